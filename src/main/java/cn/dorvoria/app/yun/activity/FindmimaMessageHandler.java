package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

import cn.dorvoria.app.yun.tools.HandlerCodes;

class FindmimaMessageHandler extends Handler {

	/**
	 * COUNTDOWN_TICK only updates the send-code button text. COUNTDOWN_END also re-enables the button. Both
	 * need a non-null msg.obj.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == HandlerCodes.COUNTDOWN_TICK) {
			activity.sendCodeButton.setText(msg.obj.toString());
		} else if(msg.what == HandlerCodes.COUNTDOWN_END){
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(msg.obj.toString());
		}
	}

	FindmimaMessageHandler(FindmimaActivity activity) {
		 super();
		this.activity = activity;
	}

	private final FindmimaActivity activity;
}
