/*
 * Shows a user's message board as a web page and lets the page and the native screens call each
 * other. The page URL is built from two uids: the board owner's, from the launching intent, and
 * the signed-in user's, from the LOGIN preferences. Page script calls the bridge to open images,
 * profiles and the reply screen. Both the page and the native button start the reply screen with
 * request code 1, and a result of 1 reloads the board.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.WebViewWithProgress;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.umeng.analytics.MobclickAgent;

public class LiuyanActivity extends Activity implements OnClickListener {
	private WebViewWithProgress webViewWithProgress;
	private LinearLayout container;
	private WebView webView;
	private String url;
	private static final String TAG = "JsonTo";
	private SharedPreferences prefs;
	/**
	 * userId is the board owner from the intent; localUid is the signed-in user, or an empty
	 * string when none is stored.
	 */
	private String userId, localUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_liuyan);
		// initViews must run first because it assigns both url and webView, which the next line
		// uses.
		initViews();

		webView.loadUrl(url);
	}

	private void initViews() {
		userId = getIntent().getStringExtra("uid");
		prefs = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		localUid = prefs.getString("uid", "");
		container = (LinearLayout) findViewById(R.id.ll_liuyan);
		findViewById(R.id.iv_liuyan_back).setOnClickListener(this);
		findViewById(R.id.btn_liuyan).setOnClickListener(this);
		webViewWithProgress = (WebViewWithProgress) findViewById(R.id.wv_liuyan);
		webView = webViewWithProgress.getWebView();
		// The owner uid is formatted first and the signed-in uid second.
		url=String.format(ApiUrls.MESSAGE_BOARD_URL, userId,localUid);
		webView.setHorizontalScrollBarEnabled(false);
		//支持js
		webView.getSettings().setJavaScriptEnabled(true);
		// Page script reaches the WebJsBridge methods under the JavaScript name imagelistener,
		// which needs the JavaScript setting just above.
		webView.addJavascriptInterface(new WebJsBridge(this), "imagelistener");
		webView.setWebViewClient(new LiuyanWebViewClient(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_liuyan_back:
			finish();
			break;

		case R.id.btn_liuyan:
			Intent intent = new Intent();
			intent.setClass(LiuyanActivity.this, ReplyLiuyanActivity.class);
			Bundle bundle = new Bundle();
			// The parent "0" starts a new top-level message, whereas replay passes a nickname.
			bundle.putString("message_parent", "0");
			bundle.putString("uid", userId);
			intent.putExtras(bundle);
			this.startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1, so a reply screen closed with any other result leaves the page as
		// it is.
		if (requestCode == 0x1 & resultCode == 0x1) {
			webView.reload();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached and emptied before destroy releases it.
		container.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
	}

	/**
	 * Only methods marked JavascriptInterface are callable from the page; each one builds an
	 * intent and opens a native screen.
	 */
	public class WebJsBridge {
		private Context context;

		public WebJsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String imgUrlArray, int index) {
			Intent intent = new Intent();
			intent.putExtra("image_urls", imgUrlArray);
			intent.putExtra("position", index);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void openTouxiang(String uid) {
			Intent intent;
			// The stored uid is read again at each tap. A match opens the user's own profile, and
			// any other uid opens the other-user screen with that uid.
			if (uid.equals(prefs.getString("uid",""))) {
				intent = new Intent();
				intent.setClass(getApplicationContext(), MyselfActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.putExtra("uid", uid);
				intent.setClass(LiuyanActivity.this, OtherActivity.class);
				context.startActivity(intent);
			}
		}

		@JavascriptInterface
		public void replay(String nickName) {
			Intent intent;
			intent = new Intent();
			intent.setClass(LiuyanActivity.this, ReplyLiuyanActivity.class);
			Bundle bundle = new Bundle();
			// The page's nickname becomes the parent, which ties the reply to an existing message.
			bundle.putString("message_parent", nickName);
			bundle.putString("uid", userId);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		}
	}

	Dialog dialog;

	// 登录享受会员福利
	private void showLoginDialog() {
		dialog = new Dialog(LiuyanActivity.this,R.style.customstyle);
		View view = LayoutInflater.from(LiuyanActivity.this).inflate(R.layout.customdialog, null);
		dialog.setContentView(view);
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// 300 dp is converted for the current screen, e.g. 600 px at density 2.0.
		layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this
				.getResources().getDisplayMetrics());
		dialog.getWindow().setAttributes(layoutParams);
		Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);
		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		TextView title = (TextView) view.findViewById(R.id.tv_shanchu);
		title.setText("登录");
		TextView content = (TextView) view.findViewById(R.id.tv_panduan);
		content.setText("登录享受会员福利,请先登录!");
		confirmButton.setOnClickListener(new LiuyanLoginConfirmListener(this));
		cancelButton.setOnClickListener(new LiuyanLoginCancelListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and resume are paired with the end and pause calls in onPause.
		MobclickAgent.onPageStart("留言");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("留言");
		MobclickAgent.onPause(this);
	}
}
