package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

class RegisterTextHandler extends Handler {
	
	final RegisterActivity activity;
	
	RegisterTextHandler(final RegisterActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any message, whatever its code, copies the current smsCode into codeEdit.
		activity.codeEdit.setText(activity.smsCode);
	}
}
