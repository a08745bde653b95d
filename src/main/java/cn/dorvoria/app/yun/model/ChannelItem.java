/*
 * One channel: a numeric id, a name, and list_id, which is kept as a String.
 */
package cn.dorvoria.app.yun.model;

public class ChannelItem {
	private int id;
	private String name;
	private String list_id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getList_id() {
		return list_id;
	}
	public void setList_id(String list_id) {
		this.list_id = list_id;
	}
}
