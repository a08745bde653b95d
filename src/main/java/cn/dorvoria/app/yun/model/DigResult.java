/*
 * Holds a result with int status and isdig, plus msg, digdata and browsedata as Strings. Ints that
 * are never set read as 0, and Strings read as null.
 */
package cn.dorvoria.app.yun.model;

public class DigResult {
	private int status;
	private String msg;
	private String digdata;
	private String browsedata;
	private int isdig;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getDigdata() {
		return digdata;
	}
	public void setDigdata(String digdata) {
		this.digdata = digdata;
	}
	public String getBrowsedata() {
		return browsedata;
	}
	public void setBrowsedata(String browsedata) {
		this.browsedata = browsedata;
	}
	public int getIsdig() {
		return isdig;
	}
	public void setIsdig(int isdig) {
		this.isdig = isdig;
	}
}
