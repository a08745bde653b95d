/*
 * Pairs an int status code with a list of TemplateInfo; the list reference is stored and returned
 * as given, not copied.
 */
package cn.dorvoria.app.yun.model;

import java.util.List;

public class ItemListResponse {
	private int code;
	private List<TemplateInfo> result;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public List<TemplateInfo> getResult() {
		return result;
	}
	public void setResult(List<TemplateInfo> result) {
		this.result = result;
	}
}
