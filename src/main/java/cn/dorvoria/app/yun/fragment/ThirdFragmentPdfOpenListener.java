/*
 * Opens a stored PDF on click: the path is rebuilt from external storage and fileName each time,
 * turned into an intent by the host fragment and started.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

class ThirdFragmentPdfOpenListener implements View.OnClickListener {

	final ThirdFragment.ZhinanExpandableAdapter adapter;
	private final String fileName;

	ThirdFragmentPdfOpenListener(ThirdFragment.ZhinanExpandableAdapter zhinanExpandableAdapter, String fileName) {
		this.adapter = zhinanExpandableAdapter;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		// Builds external storage + /AppFiles/ + fileName; for a.pdf this gives
		// <storage>/AppFiles/a.pdf, which goes to getPdfFileIntent.
		File parentFile = new File(Environment.getExternalStorageDirectory()
				+ "/AppFiles");
		Intent intent = adapter.host.getPdfFileIntent(parentFile.getAbsoluteFile() + "/"
				+ fileName);
		// startActivity throws ActivityNotFoundException when no installed app handles the intent.
		adapter.host.startActivity(intent);
	}
}
