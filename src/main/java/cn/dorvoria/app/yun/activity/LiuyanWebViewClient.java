/*
 * WebView client for LiuyanActivity's message board that keeps link clicks in the same WebView;
 * the activity argument is not stored.
 */
package cn.dorvoria.app.yun.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LiuyanWebViewClient extends WebViewClient {

	LiuyanWebViewClient(LiuyanActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links of the board stay inside this WebView.
		view.loadUrl(url);
		return false;
	}

}
