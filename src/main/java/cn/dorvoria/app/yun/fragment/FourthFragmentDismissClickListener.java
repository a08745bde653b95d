package cn.dorvoria.app.yun.fragment;

import android.view.View;

//关闭弹出框
class FourthFragmentDismissClickListener implements View.OnClickListener {
	final FourthFragment fragment;

	FourthFragmentDismissClickListener(FourthFragment fourthfragment) {
		this.fragment = fourthfragment;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog without any other action or state change.
		fragment.dialog.dismiss();
	}
}
