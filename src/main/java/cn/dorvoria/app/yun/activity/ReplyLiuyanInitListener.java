/*
 * Reports the speech recognizer's init result: every code is logged, and any code other than
 * ErrorCode.SUCCESS is also shown to the user in a toast with that code.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class ReplyLiuyanInitListener implements InitListener {

	final ReplyLiuyanActivity activity;
	
	ReplyLiuyanInitListener(ReplyLiuyanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int code) {
		Log.d("JsonTo", "SpeechRecognizer init() code = " + code);
		if (code != ErrorCode.SUCCESS) {
			activity.showToast("初始化失败，错误码：" + code);
		}
	}
}
