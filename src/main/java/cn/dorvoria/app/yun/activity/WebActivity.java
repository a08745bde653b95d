/*
 * Shows a web page, given by the intent's "url" extra, in a WebView under a title taken from the
 * "text" extra. JavaScript is enabled, and page navigation and downloads are handed to
 * WebUrlClient and WebDownloadListener, each given this activity. The on-screen back icon and the
 * system back key both step back through the page history, and close the activity only when there
 * is no history left. onDestroy detaches and destroys the WebView.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.WebViewWithProgress;

import com.umeng.analytics.MobclickAgent;

/**
 * 加载网页显示action
 */
public class WebActivity extends Activity{

	protected static final String TAG = "JsonTo";
	private WebViewWithProgress progressWebView;
	private WebView webView;
	private String token;
	private LinearLayout webLayout;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
        // Reads the stored login token from the private "LOGIN" preferences; empty when none is
        // saved.
        SharedPreferences sp = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        token = sp.getString("token", "");

		String title = getIntent().getStringExtra("text");
		String url = getIntent().getStringExtra("url");
		webLayout = (LinearLayout) findViewById(R.id.web_layout);
		progressWebView = (WebViewWithProgress)findViewById(R.id.webView_web);
		// The real WebView lives inside WebViewWithProgress; all settings and navigation go
		// through this inner view.
		webView= progressWebView.getWebView();
		TextView tv_top_title = (TextView) findViewById(R.id.tv_text);
		tv_top_title.setText(title);
		webView.setWebViewClient(new WebUrlClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));

		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(url);
	}

    /**
     * 界面返回键单击事件，监听回退
     * @param v
     */
	public void back(View v) {
		// Only the back icon is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.iv_jifeng_back:
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 系统返回键：网页可回退时回退，否则关闭
	 */
	@Override
	public void onBackPressed() {
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("WebActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("WebActivity");
	}

    /**
     * 销毁时移除并释放WebView
     */

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is taken out of the layout and its children are cleared, so it is no longer
		// attached when destroy runs.
		webLayout.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
	}
}
