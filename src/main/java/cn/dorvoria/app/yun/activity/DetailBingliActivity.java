/*
 * Shows a case record identified by the "id" intent extra: onCreate reads it, builds the views,
 * and posts it with the stored uid and token to the detail endpoint. DetailInfoCallback receives
 * the response along with this activity. addHeader, addSectionTitle and addImageList each append
 * to infoLayout, so the order in which they are called sets the order on screen. The add button
 * opens BianjiBingliActivity with pathologyResult, and a result code of 1 recreates the screen so
 * the detail is fetched again. showDeleteConfirm and deleteFile provide the confirm-then-POST
 * steps for removing a photo.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.PhotoAdapter;
import cn.dorvoria.app.yun.custom.HorizontalListView;
import cn.dorvoria.app.yun.model.PathologyResult;
import cn.dorvoria.app.yun.model.ResourceItem;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 病例详情页面
 */
public class DetailBingliActivity extends Activity implements OnClickListener {
	/**
	 * Replaced by each call to showDeleteConfirm.
	 */
	Dialog dialog;
	private HttpUtils http;
	ImageView addButton;
	private String id;
	LinearLayout proLayout;
	private LinearLayout infoLayout;
	private SharedPreferences prefs;
	/**
	 * Sent as a Serializable extra to the editing screen.
	 */
	PathologyResult pathologyResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail_bingli);
		this.http = HttpHelper.getHttpUtils();
		this.prefs = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

		// Sent to the server as "paid".
		id = this.getIntent().getStringExtra("id");
		initViews();
		loadDetail();
	}

	/**
	 * 向服务器发送请求，获取病例详情
	 */
	private void loadDetail() {
		RequestParams params = new RequestParams();
		List<BasicNameValuePair> BasicNameValuePairs = new ArrayList<BasicNameValuePair>();
		// Missing preference keys are sent as empty strings.
		BasicNameValuePairs.add(new BasicNameValuePair("paid", this.id));
		BasicNameValuePairs.add(new BasicNameValuePair("uid", this.prefs
				.getString("uid", "")));
	    BasicNameValuePairs.add(new BasicNameValuePair("token",this.prefs.getString("token", "")));
		params.addBodyParameter(BasicNameValuePairs);
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.PATHOLOGY_DETAIL,
				params, new DetailInfoCallback(DetailBingliActivity.this));
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		proLayout = (LinearLayout) findViewById(R.id.ll_pro_detail);

		this.findViewById(R.id.iv_detail_back).setOnClickListener(this);
		
		infoLayout = (LinearLayout) this.findViewById(R.id.info_detial_bingli);
		addButton = (ImageView) this.findViewById(R.id.iv_add);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_detail_back:
			finish();
			break;
		case R.id.iv_add:
			Intent intent = new Intent();
			intent.setClass(this, BianjiBingliActivity.class);
			Bundle bundle = new Bundle();
			// Request code 1 is matched in onActivityResult.
			bundle.putSerializable("BingliResult", pathologyResult);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * 添加小标题及分隔线
	 * @param title
	 */
	void addSectionTitle(String title) {
		TextView sectionTitle = new TextView(DetailBingliActivity.this);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels, not dp.
		lps.leftMargin = 20;
		lps.rightMargin = 20;
		lps.topMargin = 20;
		lps.bottomMargin = 20;
		sectionTitle.setTextColor(this.getResources().getColor(R.color.xiaotitle));
		sectionTitle.setTextSize(16);
		sectionTitle.setText(title);
		infoLayout.addView(sectionTitle, lps);
		View lineView = new View(DetailBingliActivity.this);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lineView.setBackgroundResource(R.drawable.line1px);
		infoLayout.addView(lineView, lineParams);

	}

	/**
	 * 添加标题
	 * @param title
	 */
	final void addHeader(String title) {
		TextView titleView = new TextView(this);

		// Padding is raw pixels, not dp.
		titleView.setPadding(10, 15, 10, 15);
		titleView.setBackgroundResource(R.color.bingli_blue);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setText(title);
		infoLayout.addView(titleView, lps);
	}

	final void showDeleteConfirm(final ResourceItem item,
			final PhotoAdapter adapter, final int position) {
		dialog = new Dialog(DetailBingliActivity.this, R.style.customstyle);
		View view = LayoutInflater.from(this).inflate(R.layout.customdialog,
				null);
		dialog.setContentView(view);
		dialog.show();
		WindowManager.LayoutParams windowParams = dialog.getWindow()
				.getAttributes();
		// 300 dp converted to pixels; attributes are set after show.
		windowParams.width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300, getResources()
						.getDisplayMetrics());
		dialog.getWindow().setAttributes(windowParams); // 设置window的属性，注意，设置属性必须在，show()方法之后
		Button confirm = (Button) view.findViewById(R.id.confirm_btn);
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		TextView textView = (TextView) view.findViewById(R.id.tv_shanchu);
		// Question goes in tv_shanchu and the second text view is hidden.
		textView.setText("是否确定删除？");
		TextView tv_panduan = (TextView) view.findViewById(R.id.tv_panduan);
		tv_panduan.setVisibility(View.GONE);
		// The listener gets the item, adapter and position of the chosen photo, plus this
		// activity.
		confirm.setOnClickListener(new DetailBingliPhotoDeleteClickListener(this, item,adapter, position));
		cancel.setOnClickListener(new DismissClickListener(DetailBingliActivity.this));
	}

	/**
	 * 添加水平滑动条
	 * @param list
	 */
	void addImageList(final List<ResourceItem> list) {
		final PhotoAdapter adapter;
		View lay = this.getLayoutInflater().inflate(R.layout.horizontallistview,
				null);
		HorizontalListView horLv = (HorizontalListView) lay
				.findViewById(R.id.horListview);

		horLv.setPadding(10, 15, 10, 15);
		// The same list backs the adapter and both item listeners, so a position indexes the same
		// data everywhere.
		adapter = new PhotoAdapter(this, list);
		horLv.setAdapter(adapter);
		horLv.setOnItemLongClickListener(new BingliLongClickListener(this, list, adapter));
		horLv.setOnItemClickListener(new BingliItemClickListener(this, list));
		// The row is inflated without a parent and appended at the end of infoLayout.
		infoLayout.addView(lay);
	}

	/**
	 * 向服务器请求删除图片
	 * @param resourceItem
	 */
	public void deleteFile(ResourceItem resourceItem) {
		RequestParams params = new RequestParams();
		// Attachment id, record id and step id are taken from the item, and the login uid and
		// token are added.
		params.addBodyParameter("imgIds", resourceItem.getAttach_id());
		params.addBodyParameter("id", resourceItem.getCh_id());
		params.addBodyParameter("sid", resourceItem.getStep_id());
		params.addBodyParameter("uid", this.prefs.getString("uid", ""));
		params.addBodyParameter("token", this.prefs.getString("token", ""));
		this.http.send(HttpRequest.HttpMethod.POST,
				ApiUrls.DELETE_FILE, params,
				new ErrorToastCallback(DetailBingliActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			// recreate runs onCreate again, which fetches the detail again.
			this.recreate();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

}
