/*
 * Carries an int code, a message and a list of Patient; getResult returns null until setResult is
 * called, not an empty list.
 */
package cn.dorvoria.app.yun.model;

import java.util.List;

public class PatientListResponse {
	private int code;
	private String message;
	private List<Patient> result;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<Patient> getResult() {
		return result;
	}
	public void setResult(List<Patient> result) {
		this.result = result;
	}
}
