package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file link of the article page to an app that can open it.
 */
class ContentDownloadListener implements DownloadListener {

	final ContentLoadCallback loadCallback;

	ContentDownloadListener(ContentLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		loadCallback.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

}
