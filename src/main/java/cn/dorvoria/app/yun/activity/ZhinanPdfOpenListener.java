package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Opens a guide PDF from a list row, using the same DorvoRiaFile folder as the download callback's
 * listener.
 */
class ZhinanPdfOpenListener implements View.OnClickListener{
	final ZhinanActivity.GuideExpandableAdapter adapter;
	private final String fileName;

	ZhinanPdfOpenListener(ZhinanActivity.GuideExpandableAdapter adapter, String fileName){
		this.adapter = adapter;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		File file = new File(Environment.getExternalStorageDirectory() + "/DorvoRiaFile");
		// The adapter's enclosing activity builds the viewer intent and starts it.
		Intent intent = adapter.host.getPdfFileIntent(file.getAbsoluteFile() + "/" + fileName);
		adapter.host.startActivity(intent);
	}
}
