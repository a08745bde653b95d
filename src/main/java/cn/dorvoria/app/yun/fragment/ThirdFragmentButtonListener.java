package cn.dorvoria.app.yun.fragment;

import android.view.View;
import android.widget.Button;

class ThirdFragmentButtonListener implements View.OnClickListener {
	final ThirdFragment.ZhinanExpandableAdapter adapter;
	private final String label;
	private final String value;

	ThirdFragmentButtonListener(ThirdFragment.ZhinanExpandableAdapter zhinanExpandableAdapter,
			String label, String value) {
		this.adapter = zhinanExpandableAdapter;
		this.label = label;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		// The cast requires this listener to sit on a Button; downloadFile receives it with label
		// and value.
		adapter.host.downloadFile(label, value, ((Button) v));
	}
}
