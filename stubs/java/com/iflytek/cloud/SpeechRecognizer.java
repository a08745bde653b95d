// Stand-in for the iFlytek speech SDK: there is no speech engine; it reports a good start and ignores its parameters.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		listener.onInit(ErrorCode.SUCCESS);
		return new SpeechRecognizer();
	}

	public void setParameter(String key, String value) {
	}

	public void cancel() {
	}

	public void destroy() {
	}
}
