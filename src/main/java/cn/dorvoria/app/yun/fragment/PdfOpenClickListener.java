package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

class PdfOpenClickListener implements View.OnClickListener {

	final ZhinanDownloadCallback callback;
	private final String fileName;

	PdfOpenClickListener(ZhinanDownloadCallback callback, String fileName) {
		this.callback = callback;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		// Opens fileName from the AppFiles folder on external storage through the host's PDF
		// intent, building the path on every click.
		File parentFile = new File(Environment.getExternalStorageDirectory()+"/AppFiles");
		Intent intent = callback.fragment.getPdfFileIntent(parentFile.getAbsoluteFile()
				+ "/" + fileName);
		callback.fragment.startActivity(intent);
	}
}
