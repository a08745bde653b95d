/*
 * Lists the user's projects in a pull-to-refresh list that can be pulled both ways. The activity
 * owns the state: projects, pageNum and the three views. Separate listener and callback classes
 * read and change those package-private fields directly. The refresh listener sets pageNum and
 * calls initData, and ProjectEditListCallback fills projects and hides the indicators.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.ProjectAdapter;
import cn.dorvoria.app.yun.model.ProjectInfo;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历管理: the user's projects, one page at a time. A tapped project opens its patient list.
 */
public class ProjectEditActivity extends Activity implements View.OnClickListener {

	/**
	 * The same list object the adapter shows. The callback mutates it in place and then calls
	 * notifyDataSetChanged, so it must never be reassigned.
	 */
	List<ProjectInfo> projects = new ArrayList<ProjectInfo>();
	ProjectAdapter adapter;
	/**
	 * Starts at 1. The list callback treats page 1 as a replace and any higher page as an append.
	 */
	int pageNum = 1;
	View emptyView;
	View loadingView;
	PullToRefreshListView pullToRefreshView;
	private SharedPreferences loginPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_projectedit);
		loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		findViewById(R.id.iv_projectedit_back).setOnClickListener(this);
		emptyView = findViewById(R.id.tv_projectedit_empty);
		loadingView = findViewById(R.id.ll_projectedit_loading);
		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_projectedit);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshView.setOnRefreshListener(new ProjectEditRefreshListener(this));
		ListView listView = pullToRefreshView.getRefreshableView();
		// The adapter keeps a reference to projects, so the callback's changes show after it
		// notifies.
		adapter = new ProjectAdapter(this, projects);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProjectEditItemClickListener(this));
		// The first request runs with pageNum 1.
		initData();
	}

	/**
	 * Posts the page held in pageNum; ProjectEditListCallback fills the list.
	 */
	void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", loginPrefs.getString("uid", ""));
		params.addBodyParameter("token", loginPrefs.getString("token", ""));
		params.addBodyParameter("page", String.valueOf(pageNum));
		HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.PROJECT_LIST_URL, params, new ProjectEditListCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener, so any click closes the screen.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("病历管理");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("病历管理");
		MobclickAgent.onPause(this);
	}
}
