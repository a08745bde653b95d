// Stand-in for the iFlytek speech SDK: a recognition error (the stand-in raises none).
package com.iflytek.cloud;

public class SpeechError {

	public String getPlainDescription(boolean withCode) {
		return "";
	}
}
