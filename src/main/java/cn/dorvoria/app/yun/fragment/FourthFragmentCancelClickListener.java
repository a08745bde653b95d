/*
 * Dismisses the fragment's dialog when the bound view is clicked; no other state changes.
 */
package cn.dorvoria.app.yun.fragment;

import android.view.View;

//关闭弹出框
class FourthFragmentCancelClickListener implements View.OnClickListener {
	final FourthFragment fragment;

	FourthFragmentCancelClickListener(FourthFragment fourthfragment) {
		this.fragment = fourthfragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
	}
}
