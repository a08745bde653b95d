/*
 * Starts LoginActivity from the fragment's activity and then dismisses the fragment's dialog; the
 * activity is started before the dialog closes.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.activity.LoginActivity;

//在弹出框上绑定登录事件
class FourthFragmentLoginClickListener implements View.OnClickListener {
	final FourthFragment fragment;

	FourthFragmentLoginClickListener(FourthFragment fourthfragment) {
		this.fragment = fourthfragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.activity, LoginActivity.class);
		fragment.startActivity(intent);
		fragment.dialog.dismiss();
	}
}
