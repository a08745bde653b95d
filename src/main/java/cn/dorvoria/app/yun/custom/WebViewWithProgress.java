/*
 * Stacks a WebView and a 3dp horizontal progress bar in a FrameLayout, the bar over the page's top
 * edge. Callers load pages through getWebView.
 */
package cn.dorvoria.app.yun.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的WebView
 */
public class WebViewWithProgress extends FrameLayout {
	private final WebView webView;
	private final ProgressBar progressBar;

	public WebViewWithProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (3 * context.getResources().getDisplayMetrics().density)));
		// This chrome client drives the bar, so replacing the chrome client on the returned
		// WebView stops the updates.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar is hidden once progress reaches 100 and shown again when a new load
				// reports less.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
	}

	public WebView getWebView() {
		return webView;
	}
}
