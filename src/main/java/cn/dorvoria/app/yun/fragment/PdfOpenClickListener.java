package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

class PdfOpenClickListener implements View.OnClickListener {

	final PdfListAdapter adapter;
	private final String fileName;

	PdfOpenClickListener(PdfListAdapter adapter, String fileName) {
		this.adapter = adapter;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		// Opens fileName from the AppFile folder on external storage through the host's PDF
		// intent, building the path on every click.
		File parentFile = new File(Environment.getExternalStorageDirectory()+"/AppFile");
		Intent intent = adapter.host.getPdfFileIntent(parentFile.getAbsoluteFile()
				+ "/" + fileName);
		adapter.host.startActivity(intent);
	}
}
