package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

class RegisterTextHandler extends Handler {
	
	final RegisterActivity activity;
	
	RegisterTextHandler(final RegisterActivity r){
		activity=r;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any message, whatever its code, copies the current smsCode into passwordEdit.
		activity.passwordEdit.setText(activity.smsCode);
	}
}
