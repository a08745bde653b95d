/*
 * Pairs a tag's sid with its name, both as Strings.
 */
package cn.dorvoria.app.yun.model;

public class CustomTag {
	private String sid;
	private String name;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
