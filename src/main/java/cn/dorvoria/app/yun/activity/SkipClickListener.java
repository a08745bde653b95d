package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.model.LoginResult2;

class SkipClickListener implements View.OnClickListener {

	final LoginActivity activity;
	private final LoginResult2 info;
	
	SkipClickListener(LoginActivity activity, LoginResult2 info) {
		this.activity = activity;
		this.info = info;
	}
	
    @Override
    public void onClick(View view) {
		// Hands the pending login result to skip, then closes the activity's dialog.
		activity.skip(info);
        activity.dialog.dismiss();
    }
}
