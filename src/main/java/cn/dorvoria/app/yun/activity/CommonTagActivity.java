/*
 * Shows the user's common tags in two groups and opens an editing screen for either group.
 * onCreate first shows a progress dialog and reads the uid from the LOGIN preferences. It then
 * finds the views and requests the tag list with caching turned off, and CommonTagLoadCallback
 * receives this activity. The two tag factory methods build labels that carry their index both as
 * the view tag and as a listener argument.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.custom.MyViewGroup;
import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CommonTagActivity extends Activity implements OnClickListener {

	protected static final String jsonTag = "JsonTo";
	/**
	 * Each group has a list of items and a parallel list of names; all four lists start empty.
	 */
	ArrayList<TagItem> linchuangItems = new ArrayList<TagItem>();
	ArrayList<TagItem> yanjiuItems = new ArrayList<TagItem>();
	ArrayList<String> linchuangNames = new ArrayList<String>();
	ArrayList<String> yanjiuNames = new ArrayList<String>();
	MyViewGroup linchuangGroup;
	MyViewGroup yanjiuGroup;
	TextView yanjiuTextView;
	TextView linchuangTextView;
	private SharedPreferences loginPrefs;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commontag);
		// Shown before loading starts; nothing in this class dismisses it.
		CustomProgress.show(CommonTagActivity.this, "正在加载...", true, null);

		loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		// When no uid is stored, the empty string is formatted into the tag URL unchanged.
		userId = loginPrefs.getString("uid", "");

		initViews();
		loadTags();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("commonTag");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("commonTag");
		MobclickAgent.onPause(this);
	}

	/**
	 * Fetch common tag items.
	 */
	private void loadTags() {
		HttpUtils httpUtils = new HttpUtils();
		// Both expiries are zero, so this GET is not answered from the HttpUtils cache.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(
				HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.COMMON_TAG_URL, userId),
				new CommonTagLoadCallback(this)
			);
	}

	/**
	 * Makes a wrap-content label with 10 dp horizontal and 8 dp vertical padding, which is 20 px
	 * and 16 px at density 2.0. Text size 14 is in sp, setTextSize's default unit. The index is
	 * stored as a boxed Integer tag and is also given to CommonTagLinchuangClickListener.
	 */
	final TextView createTagView(String tagName, int index) {
		TextView tagLink = new TextView(getApplicationContext());
		int hPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()
				);
		int vPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()
				);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
			);
		tagLink.setPadding(hPadding, vPadding, hPadding, vPadding);
		tagLink.setBackgroundColor(Color.rgb(40, 153, 216));
		tagLink.setTextColor(Color.WHITE);
		tagLink.setTextSize(14);
		tagLink.setLayoutParams(params);
		tagLink.setText(tagName);
		tagLink.setTag(index);
		tagLink.setOnClickListener(new CommonTagLinchuangClickListener(this,
				index));

		return tagLink;
	}

	/**
	 * Same styling as createTagView. The only difference is that it attaches
	 * CommonTagYanjiuClickListener.
	 */
	final TextView createTagButton(String buttonName, int index) {
		TextView tagSelector = new TextView(getApplicationContext());
		int hPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()
				);
		int vPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()
				);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
			);
		tagSelector.setPadding(hPadding, vPadding, hPadding, vPadding);
		tagSelector.setBackgroundColor(Color.rgb(40, 153, 216));
		tagSelector.setTextColor(Color.WHITE);
		tagSelector.setTextSize(14);
		tagSelector.setLayoutParams(params);
		tagSelector.setText(buttonName);
		// The tag is a boxed Integer, so code reading getTag() must cast it to Integer.
		tagSelector.setTag(index);
		tagSelector.setOnClickListener(new CommonTagYanjiuClickListener(this,
				index));

		return tagSelector;
	}

	/**
	 * findviewbyid
	 */
	private void initViews() {

		findViewById(R.id.tv_edit1).setOnClickListener(this);
		findViewById(R.id.tv_edit2).setOnClickListener(this);
		linchuangGroup = (MyViewGroup) findViewById(R.id.vg_linchuang);
		yanjiuGroup = (MyViewGroup) findViewById(R.id.vg_yanjiu);
		yanjiuTextView = (TextView) findViewById(R.id.tv_yanjiu);
		linchuangTextView = (TextView) findViewById(R.id.tv_linchuang);
		findViewById(R.id.iv_common_back).setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit1:

			// Both edit buttons open the same activity; only the "type" extra differs, 0 here and
			// 1 for tv_edit2.
			Intent linchuangIntent = new Intent();
			linchuangIntent.setClass(CommonTagActivity.this, LinchuangActivity.class);
			linchuangIntent.putExtra("type", 0);
			startActivity(linchuangIntent);

			break;

		case R.id.tv_edit2:
			Intent yanjiuIntent = new Intent();
			yanjiuIntent.setClass(CommonTagActivity.this, LinchuangActivity.class);
			yanjiuIntent.putExtra("type", 1);
			startActivity(yanjiuIntent);

			break;
		case R.id.iv_common_back:

			CommonTagActivity.this.finish();
			break;
		default:
			break;

		}
	}
}
