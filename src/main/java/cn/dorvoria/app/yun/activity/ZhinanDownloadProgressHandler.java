/*
 * Shows download progress on a guide's button from message 1, whose arg1 is a percent. At 100 the
 * button is enabled again and reads as open; any other message id is ignored.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

class ZhinanDownloadProgressHandler extends Handler {

	final ZhinanDownloadCallback owner;
	private final Button button;

	ZhinanDownloadProgressHandler(ZhinanDownloadCallback owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int percent = msg.arg1;
			Log.i("JsonTo", "p==" + percent);
			button.setText(percent + "%");
			if (percent == 100) {
				button.setEnabled(true);
				button.setText("打开");
			}
			break;
		default:
			break;
		}
	}
}
