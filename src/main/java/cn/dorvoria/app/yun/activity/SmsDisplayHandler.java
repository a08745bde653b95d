/*
 * Handler that copies FindmimaActivity.smsCode into codeEdit for any message, reading smsCode when
 * the message is handled rather than when it was sent.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

class SmsDisplayHandler extends Handler {

	public void handleMessage(Message msg) {
		activity.codeEdit.setText(activity.smsCode);
	}

	SmsDisplayHandler(FindmimaActivity activity) {
		super();
		this.activity = activity;
	}

	private final FindmimaActivity activity;
}
