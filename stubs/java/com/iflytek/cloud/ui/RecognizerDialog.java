// Stand-in for the iFlytek speech SDK: the speech dialog; with no engine it records nothing and delivers no result.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		setTitle("语音识别不可用");
		if (initListener != null) {
			initListener.onInit(ErrorCode.SUCCESS);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
	}
}
