/*
 * Lets a WebView hand each download link to the system as an ACTION_VIEW intent instead of
 * fetching the file itself.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file link of the page to an app that can open it.
 */
class WebDownloadListener implements DownloadListener {

	final Context context;

	WebDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used. The user agent, disposition, mime type and length are not read.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

}
