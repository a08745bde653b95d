/*
 * On click, logs the user out through the fragment and then dismisses the fragment's shared
 * dialog, in that order.
 */
package cn.dorvoria.app.yun.fragment;

import android.view.View;

//绑定用户退出事件
class FourthFragmentActionClickListener implements View.OnClickListener {
	final FourthFragment fragment;

	FourthFragmentActionClickListener(FourthFragment fourthfragment) {
		this.fragment = fourthfragment;
	}

	@Override
	public void onClick(View v) {
		fragment.logout();
		fragment.dialog.dismiss();
	}
}
