/*
 * Lets a new third-party user skip completing a profile: the activity's skip receives the stored
 * login result, then the choice dialog is dismissed.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.model.ThirdLoginResult;

class SkipClickListener implements View.OnClickListener {

	final LoginActivity activity;
	private final ThirdLoginResult info;
	
	SkipClickListener(LoginActivity activity, ThirdLoginResult info) {
		this.activity = activity;
		this.info = info;
	}
	
    @Override
    public void onClick(View view) {
		activity.skip(info);
        activity.dialog.dismiss();
    }
}
