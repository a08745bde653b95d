/*
 * Holds an int code, a message and a list of ArticleSummary; until the setters run, code is 0 and
 * getMsg and getList return null.
 */
package cn.dorvoria.app.yun.model;

import java.util.List;

public class ListResponse {
	private int code;
	private String msg;
	private List<ArticleSummary> list;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<ArticleSummary> getList() {
		return list;
	}
	public void setList(List<ArticleSummary> list) {
		this.list = list;
	}
}
