/*
 * Binds WebDownloadListener to the activity held by the given ContentLoadCallback, read once at
 * construction.
 */
package cn.dorvoria.app.yun.activity;

/**
 * Hands a file link of the article page to an app that can open it.
 */
class ContentDownloadListener extends WebDownloadListener {

	ContentDownloadListener(ContentLoadCallback loadCallback) {
		super(loadCallback.activity);
	}

}
