/*
 * Starts a guide download when the button is tapped, passing the stored url, the file name and the
 * tapped view to the host's downloadFile; the view is cast to Button, so the listener must be set
 * on a Button.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.Button;

class ZhinanButtonClickListener implements View.OnClickListener {
	final ZhinanActivity.GuideExpandableAdapter adapter;
	private final String url;
	private final String fileName;

	ZhinanButtonClickListener(ZhinanActivity.GuideExpandableAdapter adapter, String url, String fileName) {
		this.adapter = adapter;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		// 点击下载
		adapter.host.downloadFile(url, fileName, (Button) v);
	}
}
