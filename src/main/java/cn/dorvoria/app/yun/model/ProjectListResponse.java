/*
 * Carries an int code, a message and a list of ProjectInfo, keeping the caller's list reference
 * itself; result stays null until setResult runs.
 */
package cn.dorvoria.app.yun.model;

import java.util.List;

public class ProjectListResponse {
	private int code;
	private String message;
	private List<ProjectInfo> result;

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
	public List<ProjectInfo> getResult() {
		return result;
	}
	public void setResult(List<ProjectInfo> result) {
		this.result = result;
	}
}
