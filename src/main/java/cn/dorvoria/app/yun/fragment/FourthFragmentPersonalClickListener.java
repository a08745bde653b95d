/*
 * Starts PersonalActivity from the fragment's activity and then dismisses the fragment's dialog;
 * the activity is started before the dialog closes.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.activity.PersonalActivity;

class FourthFragmentPersonalClickListener implements View.OnClickListener {
	final FourthFragment fragment;

	FourthFragmentPersonalClickListener(FourthFragment fourthfragment) {
		this.fragment = fourthfragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.activity, PersonalActivity.class);
		fragment.startActivity(intent);
		fragment.dialog.dismiss();
	}
}
