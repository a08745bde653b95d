package cn.dorvoria.app.yun.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LiuyanWebViewClient extends WebViewClient {

	final LiuyanActivity activity;

	LiuyanWebViewClient(LiuyanActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links of the board stay inside this WebView.
		view.loadUrl(url);
		return false;
	}

}
