/*
 * Takes the ad's url, share link, title and image from the intent extras, shows the title and
 * loads the url in a JavaScript-enabled WebView. The close and share listeners and AdWebViewClient
 * all receive this activity, so they read its fields rather than copies.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows the page of a news carousel ad, with close and share buttons.
 */
public class AdActivity extends Activity {

	int flag;
	String title;
	String imageUrl;
	String shareUrl;
	/** The page currently loading, kept by AdWebViewClient. */
	String url;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ad);
		// The launching intent is expected to carry url, share_url, title and img; a key that is
		// absent reads as null.
		Bundle extras = getIntent().getExtras();
		url = extras.getString("url");
		shareUrl = extras.getString("share_url");
		title = extras.getString("title");
		imageUrl = extras.getString("img");
		((TextView) findViewById(R.id.tv_ad_title)).setText(title);
		findViewById(R.id.iv_ad_close).setOnClickListener(new AdCloseClickListener(this));
		findViewById(R.id.iv_ad_share).setOnClickListener(new AdShareClickListener(this));
		WebView webView = (WebView) findViewById(R.id.wv_ad);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl, so the first load already goes through
		// AdWebViewClient.
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This name must match the one in onPageEnd below for Umeng to pair the calls.
		MobclickAgent.onPageStart("广告页");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("广告页");
		MobclickAgent.onPause(this);
	}
}
