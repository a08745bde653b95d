package cn.dorvoria.app.yun.fragment;

import android.view.View;
import android.widget.Button;

class ThirdFragmentButtonClickListener implements View.OnClickListener {
	final ThirdFragment.ZhinanExpandableAdapter adapter;
	private final String url;
	private final String fileName;

	ThirdFragmentButtonClickListener(
			ThirdFragment.ZhinanExpandableAdapter zhinanExpandableAdapter, String url,
			String fileName) {
		this.adapter = zhinanExpandableAdapter;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		// The cast requires this listener to sit on a Button; downloadFile receives it with url
		// and fileName.
		adapter.host.downloadFile(url, fileName, ((Button) v));
	}
}
