/*
 * Searches by keyword and lists ArticleDetail results: the query text, lastId and the logged-in
 * user id are formatted into ApiUrls.SEARCH_URL and sent as a GET request whose response goes to
 * SearchResultCallback. A non-empty key extra fills the search box and starts a search at once, by
 * calling clickButton with the search icon. Results appear in a pull-to-refresh list backed by
 * searchResults through SearchAdapter, and refreshes are handled by SearchRefreshListener.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.SearchAdapter;
import cn.dorvoria.app.yun.model.ArticleDetail;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 * 
 */
public class SearchActivity extends Activity{
	EditText searchEdit;// 搜索框编辑
	List<ArticleDetail> searchResults;// 搜索结果集
	PullToRefreshListView resultListView;// 搜索结果列表
	LinearLayout progressLayout;// 进度条布局
	SearchAdapter searchAdapter;// 数据适配器
	/**
	 * Second argument of SEARCH_URL.
	 */
	String lastId = "";// 类型关键字
	protected static final String logTag = "JsonTo";
	private String searchUrl;
	private String userId;
	private ImageView searchIcon;
	private LinearLayout listLayout;
	/**
	 * Key from the launching intent; an empty key skips the automatic search.
	 */
	private String searchKey = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_serach);
		// Empty when no user id is stored, and it is still put into the URL.
		userId = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("uid", "");
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, or getString throws on a null bundle.
		searchKey = bundle.getString("key");
		progressLayout = (LinearLayout) findViewById(R.id.Progress_search);
		resultListView = (PullToRefreshListView) findViewById(R.id.listView_serach);
		searchEdit = (EditText) findViewById(R.id.editText_search);
		listLayout = (LinearLayout)findViewById(R.id.ll_listview);
		searchIcon = (ImageView)findViewById(R.id.iv_search);
		// Any failure of the automatic search is only logged, and setup continues.
		if(!"".equals(searchKey))
			try {
				searchEdit.setText(searchKey);
				progressLayout.setVisibility(View.VISIBLE);
				searchUrl = String.format(ApiUrls.SEARCH_URL,searchKey,lastId, userId );
				clickButton(searchIcon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		// 设置刷新的模式，是否允许上下拉动刷新
		resultListView.setMode(resultListView.getMode() == Mode.BOTH ? Mode.PULL_FROM_START
				: Mode.BOTH);
		// 设置刷新监听器
		resultListView.setOnRefreshListener(new SearchRefreshListener(this));
		// 设置实际需要展示内容的ListView
		ListView listView = resultListView.getRefreshableView();
		searchResults = new ArrayList<ArticleDetail>();
		searchAdapter = new SearchAdapter(searchResults, this);
		listView.setAdapter(searchAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchActivity");
		MobclickAgent.onPause(this);
	}
	/**
	 * 执行搜索
	 * 
	 */
	final void search() {
		// A new client for each search, with a 20000 ms timeout.
		HttpUtils http = new HttpUtils(20000);
		// The format arguments go in order: trimmed search text (URL-encoded), lastId, user id.
		try {
			// URLEncoder turns spaces into plus signs, so heart rate is sent as heart+rate; if
			// encoding failed, searchUrl would keep its earlier value.
			searchUrl = String.format(ApiUrls.SEARCH_URL, URLEncoder.encode(searchEdit.getText()
					.toString().trim(), "UTF-8"), lastId, userId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpMethod.GET, searchUrl, new SearchResultCallback(SearchActivity.this));
	}

	/**
	 * 按钮 返回键和 搜索按钮
	 * 
	 * @param v
	 */

	public void clickButton(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.iv_search_back:
			finish();
			break;
		// 搜索按钮
		case R.id.iv_search:
			// The list area is shown before the empty check, so it appears even when the search is
			// refused.
			listLayout.setVisibility(View.VISIBLE);
			// Whitespace-only text counts as empty: a toast is shown and no request is made.
			if (searchEdit.getText().toString().trim().equals(""))
				ToastUtils.showTextToast(this, "关键字不能为空");
			else {
				progressLayout.setVisibility(View.VISIBLE);
				// A search started from the button always clears lastId.
				lastId = "";
				search();
			}
			break;
		}
	}

}
