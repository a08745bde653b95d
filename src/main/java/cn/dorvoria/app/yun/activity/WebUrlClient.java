package cn.dorvoria.app.yun.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlClient extends WebViewClient {

	final WebActivity activity;
	
	WebUrlClient(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 使Webview加载url
		view.loadUrl(url);
		// Links open inside this WebView instead of an outside app, loaded once by the call above.
		return true;
	};
	
}
