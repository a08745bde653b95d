/*
 * Shows the signed-in user's projects in a pull-to-refresh list, loaded page by page. Each load is
 * a POST carrying uid and token from the "LOGIN" preferences together with currentPage. onCreate
 * wires the list, adapter, refresh listener and item-click listener before the first load, and
 * responses go to ProjectListCallback, which receives the activity. The add button opens the
 * create-project screen for a result; returning with result code 1 or 2 resets to page 1 and
 * reloads. The latest request handle is kept so onDestroy can cancel it.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.ProjectAdapter;
import cn.dorvoria.app.yun.model.ProjectInfo;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetProjectActivity extends Activity implements
		OnClickListener {
	
	/**
	 * Shared instance from HttpHelper rather than a new one per request.
	 */
	private HttpUtils httpUtils;
	private SharedPreferences loginPrefs;
	/**
	 * Holds only the most recent request, because each initData call overwrites it, so onDestroy
	 * cancels just that one.
	 */
	private HttpHandler<String> requestHandle;

	LinearLayout emptyLayout;
	PullToRefreshListView pullRefreshList;
	private ListView listView;
	
	/**
	 * 1-based page number sent with each list request, reset to 1 whenever the list is reloaded
	 * from scratch.
	 */
	int currentPage = 1;
	private ProgressDialog progressDialog;

	List<ProjectInfo> projects;
	ProjectAdapter adapter;
	Dialog confirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_getproject);
		loginPrefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		httpUtils = HttpHelper.getHttpUtils();

		// Must run before the adapter is set, because it assigns listView, which the adapter and
		// item listener are attached to next.
		initViews();

		projects = new ArrayList<ProjectInfo>();
		adapter = new ProjectAdapter(this, projects);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProjectItemClickListener(this));
		initData();
	}

	private void initViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.ll_pro_get);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("项目删除中....");

		findViewById(R.id.back_project).setOnClickListener(this);
		findViewById(R.id.add_project).setOnClickListener(this);

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull__project);
		listView = pullRefreshList.getRefreshableView();
		// BOTH enables the pull-down and pull-up refresh gestures, and both report to the same
		// listener.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setOnRefreshListener(new GetProjectRefreshListener(this));
	}

	public void initData() {
		RequestParams params = new RequestParams();
		List<NameValuePair> nameValuePairsv = new ArrayList<NameValuePair>();
		// A missing uid or token is sent as an empty string rather than left out.
		nameValuePairsv.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
		nameValuePairsv.add(new BasicNameValuePair("token", loginPrefs.getString("token", "")));
		nameValuePairsv.add(new BasicNameValuePair("page", String.valueOf(currentPage)));
		params.addBodyParameter(nameValuePairsv);
		requestHandle = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.PROJECT_LIST_URL, params, new ProjectListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_project:
			finish();
			break;
		case R.id.add_project:
			Intent intent = new Intent();
			intent.setClass(GetProjectActivity.this, CreatXiangmuActivity.class);
			// Request code 0 is the one onActivityResult checks.
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a confirmation dialog from the shared customdialog layout that asks whether to create
	 * a project, with its secondary hint text hidden.
	 */
	final void showCreateProjectDialog() {
		confirmDialog = new Dialog(GetProjectActivity.this,R.style.customstyle);
		LayoutInflater inflater = LayoutInflater.from(GetProjectActivity.this);
		View view = inflater.inflate(R.layout.customdialog, null);

		confirmDialog.setContentView(view);
		confirmDialog.show();

		// The width is changed after show(), on the shown window's attributes. 300 dp becomes 300
		// px at density 1 and 900 px at density 3.
		Window dialogWindow = confirmDialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,300 ,getResources().getDisplayMetrics());
		confirmDialog.getWindow().setAttributes(layoutParams);
		
		Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		TextView textView = (TextView) view.findViewById(R.id.tv_shanchu);
		textView.setText("当前没有项目，是否创建项目？");
		TextView tishi = (TextView) view.findViewById(R.id.tv_panduan);
		tishi.setVisibility(View.GONE);

		confirmBtn.setOnClickListener(new CreateProjectClickListener(this));

		cancelBtn.setOnClickListener(new CancelDialogClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both result codes take the same path: show emptyLayout, reset to the first page and
		// request the list again.
		if (requestCode == 0 && resultCode == 1) {
			emptyLayout.setVisibility(View.VISIBLE);
			currentPage = 1;
			initData();
		} else if (requestCode == 0 && resultCode == 2) {
			emptyLayout.setVisibility(View.VISIBLE);
			currentPage = 1;
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null until initData has sent a request.
		if(requestHandle!=null)
		requestHandle.cancel();
	}
	
}
