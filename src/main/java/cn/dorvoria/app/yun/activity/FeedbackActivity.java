/*
 * Shows a feedback text box with back and send buttons and reports the page to Umeng analytics.
 * Sending only checks that the trimmed text is non-empty and shows a matching toast. The box is
 * cleared in both cases.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 反馈页面
 */
public class FeedbackActivity extends Activity implements OnClickListener {

	private ImageView backButton;
	private EditText feedbackEdit;
	private ImageView sendButton;
	private SharedPreferences prefs;
	private String feedbackText="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		this.prefs = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		// initViews must run before initListeners, which attaches listeners to the views it finds.
		initViews();
		initListeners();
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // The page name has to match the one passed to onPageEnd in onPause.
	    MobclickAgent.onPageStart("反馈页"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("反馈页");
	    MobclickAgent.onPause(this);
	}
	/**
	 * 监听事件
	 */
	private void initListeners() {
		this.backButton.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.backButton = (ImageView) this.findViewById(R.id.iv_feed_back);
		this.feedbackEdit = (EditText) this
				.findViewById(R.id.editText_feedback);
		this.sendButton=(ImageView) this.findViewById(R.id.iv_send_feedback);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_feed_back:
			finish();
			break;
		case R.id.iv_send_feedback:
			// Text that is only whitespace counts as empty.
			if (feedbackEdit.getText().toString().trim().equals("")) {
				ToastUtils.showTextToast(FeedbackActivity.this, "请输入反馈内容");
			} else {
				ToastUtils.showTextToast(FeedbackActivity.this, "发送成功");
			}
			// Runs on both branches, so even an empty submission clears the box.
			feedbackEdit.setText("");
			break;
		default:
			break;
		}
	}

}
