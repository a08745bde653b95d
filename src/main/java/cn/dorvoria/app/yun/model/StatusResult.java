/*
 * Pairs a boolean status, false until setStatus(true), with a message String.
 */
package cn.dorvoria.app.yun.model;

public class StatusResult {
	private boolean status;
	private String msg;

	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
