/*
 * Wraps a code, a message and one PathologyResult under the name bingliResult; code is a String
 * here, unlike the int codes of the list responses, so it is compared with equals, not ==.
 */
package cn.dorvoria.app.yun.model;

public class PathologyResponse {
	private String code;
	private String message;
	private PathologyResult bingliResult;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public PathologyResult getBingliResult() {
		return bingliResult;
	}
	public void setBingliResult(PathologyResult bingliResult) {
		this.bingliResult = bingliResult;
	}
}
