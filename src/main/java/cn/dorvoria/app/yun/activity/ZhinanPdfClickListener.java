/*
 * Opens a guide PDF saved earlier, building its path from the external storage root, the
 * DorvoRiaFile folder and the stored file name, then starting the host's PDF intent.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * pdf点击浏览
 */
class ZhinanPdfClickListener implements View.OnClickListener {
	/**
	 * Shows a guide PDF already saved under DorvoRiaFile.
	 */
	final ZhinanActivity.GuideExpandableAdapter adapter;
	private final String fileName;

	ZhinanPdfClickListener(ZhinanActivity.GuideExpandableAdapter adapter, String fileName) {
		this.adapter = adapter;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		File file = new File(Environment.getExternalStorageDirectory() + "/DorvoRiaFile");
		// Example: "b.pdf" resolves to <external root>/DorvoRiaFile/b.pdf.
		Intent intent = adapter.host.getPdfFileIntent(file.getAbsoluteFile() + "/" + fileName);
		// The tapped view plays no part; only fileName decides which file opens.
		adapter.host.startActivity(intent);
	}
}
