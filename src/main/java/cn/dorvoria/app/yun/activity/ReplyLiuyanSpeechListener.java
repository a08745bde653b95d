/*
 * Forwards the recognizer dialog's callbacks to the reply activity: each result goes to
 * handleRecognizerResult, and an error is shown as a toast of its plain description.
 */
package cn.dorvoria.app.yun.activity;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class ReplyLiuyanSpeechListener implements RecognizerDialogListener {

	final ReplyLiuyanActivity activity;
	
	ReplyLiuyanSpeechListener(ReplyLiuyanActivity activity) {
		this.activity = activity;
	}

	// 获取识别结果
	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		// isLast is ignored, so every partial and final result reaches the activity.
		activity.handleRecognizerResult(result);
	}

	@Override
	public void onError(SpeechError error) {
		activity.showToast(error.getPlainDescription(true));
	}

}
