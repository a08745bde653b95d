/*
 * Drives codeButton from countdown messages. Each message's obj supplies the button text,
 * COUNTDOWN_END also re-enables the button, and other codes are ignored.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

import cn.dorvoria.app.yun.tools.HandlerCodes;

class RegisterMessageHandler extends Handler {
	
	final RegisterActivity activity;
	
	RegisterMessageHandler(final RegisterActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// COUNTDOWN_TICK updates the countdown text on the button.
		if (msg.what == HandlerCodes.COUNTDOWN_TICK) {
			// msg.obj must be set, since toString is called on it.
			activity.codeButton.setText(msg.obj.toString());
		} else if (msg.what == HandlerCodes.COUNTDOWN_END) {
			activity.codeButton.setEnabled(true);
			activity.codeButton.setText(msg.obj.toString());
		}
	}
}
