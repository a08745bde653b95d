/*
 * Click handler that sends a new third-party user to CompletInfoActivity to fill in a profile,
 * passing the uid and token from the ThirdLoginResult and the platform name.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.model.ThirdLoginResult;

/**
 * 新用户补全资料
 */
class CompleteInfoClickListener implements View.OnClickListener {

	final LoginActivity activity;
	/**
	 * Captured at construction, so a click uses the uid and token of that login reply, not of any
	 * later one.
	 */
	private final ThirdLoginResult info;
	
	CompleteInfoClickListener(LoginActivity activity, ThirdLoginResult info) {
		this.activity = activity;
		this.info = info;
	}
	
    @Override
    public void onClick(View view) {
    	Intent intent = new Intent();
        intent.setClass(activity, CompletInfoActivity.class);
        intent.putExtra("uid", info.getUid());
        intent.putExtra("token", info.getToken());
        intent.putExtra("oauth_from", activity.oauthName);
        activity.startActivityForResult(intent, 1);
    }
}
