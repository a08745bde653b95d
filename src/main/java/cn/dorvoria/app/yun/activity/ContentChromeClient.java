/*
 * Watches page-load progress and starts a new ArticleLoadThread on the activity each time the web
 * view reports 100.
 */
package cn.dorvoria.app.yun.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ContentChromeClient extends WebChromeClient {
	final ContentActivity activity;

	ContentChromeClient(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			activity.new ArticleLoadThread().start();
		}
	}
}
