/*
 * Same download trigger as the button listener: a tap hands url, fileName and the tapped view to
 * the host's downloadFile, and the view must be a Button for the cast.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.Button;

class ZhinanTagClickListener implements View.OnClickListener {
	final ZhinanActivity.GuideExpandableAdapter adapter;
	private final String url;
	private final String fileName;

	ZhinanTagClickListener(ZhinanActivity.GuideExpandableAdapter adapter, String url, String fileName) {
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
