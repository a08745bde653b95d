/*
 * Holds a tag's sid, name, an int s_type, a String type and a creation time. s_type and type are
 * separate fields of different kinds; setting one never changes the other, and s_type reads 0
 * until set.
 */
package cn.dorvoria.app.yun.model;

public class TagItem {
	private String sid;
	private String name;
	private int s_type;
	private String type;
	private String created_time;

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
	public int getS_type() {
		return s_type;
	}
	public void setS_type(int s_type) {
		this.s_type = s_type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
}
