/*
 * Pairs a template id with its name; ItemListResponse returns a list of these.
 */
package cn.dorvoria.app.yun.model;

public class TemplateInfo {
	private String temp_id;
	private String temp_name;

	public String getTemp_id() {
		return temp_id;
	}
	public void setTemp_id(String temp_id) {
		this.temp_id = temp_id;
	}
	public String getTemp_name() {
		return temp_name;
	}
	public void setTemp_name(String temp_name) {
		this.temp_name = temp_name;
	}
}
