/*
 * Click handler on the login screen that opens BindDorvoriaActivity to link the third-party
 * identity to an account, passing the openid and platform name held by LoginActivity.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

/**
 * 绑定账号
 */
class BindDorvoriaClickListener implements View.OnClickListener {

	
	final LoginActivity activity;
	
	BindDorvoriaClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	Intent intent = new Intent();
        intent.setClass(activity, BindDorvoriaActivity.class);
        intent.putExtra("openid", activity.openid);
        intent.putExtra("oauth_from", activity.oauthName);
        // The result comes back to LoginActivity under request code 1, the same code the
        // complete-info screen uses.
        activity.startActivityForResult(intent, 1);
    }
}
