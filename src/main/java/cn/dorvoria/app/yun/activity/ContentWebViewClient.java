/*
 * Intercepts link taps in the article web view. Search links open SearchActivity with the decoded
 * keyword, and article links open another ContentActivity with the id from the URL. All other URLs
 * fall through to the default WebViewClient handling.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ContentWebViewClient extends WebViewClient {

	final ContentLoadCallback loadCallback;

	ContentWebViewClient(ContentLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// For search links, the text between the first and second '=' is URL-decoded as the key.
		// An empty query, or a failed decoding, leaves the key empty.
		if (url.startsWith("http://m.articles.example/article/list.do?q=")) {
			// 关键字搜索
			String[] array = url.split("=", -1);
			String key = "";
			try {
				// Example: for "...list.do?q=heart%20rate" the key is "heart rate".
				key = URLDecoder.decode(array[1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClass(loadCallback.activity, SearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("key", key);
			intent.putExtras(bundle);
			loadCallback.activity.startActivity(intent);
			// Returning true stops the web view from loading the intercepted URL itself.
			return true;
		} else if (url
				.startsWith("http://m.articles.example/article/show_article.asp?id=")) {
			// 相关新闻
			int j = url.indexOf("=");
			// The id is everything after the first '='. For "...show_article.asp?id=123" it is
			// "123", and any later parameters stay in it.
			String articleId = url.substring(j + 1);
			Intent intent = new Intent();
			intent.setClass(loadCallback.activity, ContentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", articleId);
			intent.putExtras(bundle);
			loadCallback.activity.startActivity(intent);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

}
