/*
 * Web client for AdActivity that records each started page's URL in activity.url and cancels any
 * page with an SSL error. A link equal to activity.shareUrl opens SharetoolActivity with the ad's
 * title, image and share URL instead of being loaded.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	final AdActivity activity;

	AdWebViewClient(AdActivity activity) {
		super();
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.url = url;
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
		// The load is cancelled, so the page with the certificate error is not shown.
		handler.cancel();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean overridden = true;
		// If shareUrl is null, equals returns false and every link takes the load branch.
		if (url.equals(activity.shareUrl)) {
			Intent intent;
			intent = new Intent();
			intent.setClass(activity, SharetoolActivity.class);
			intent.putExtra("title", activity.title);
			intent.putExtra("img", activity.imageUrl);
			intent.putExtra("url", activity.shareUrl);
			activity.startActivity(intent);

		} else {
			view.loadUrl(url);
			overridden = super.shouldOverrideUrlLoading(view, url);
		}
		return overridden;
	}
}
