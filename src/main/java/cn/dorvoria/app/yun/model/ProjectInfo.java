/*
 * Holds one project's twelve attributes, every one a String, including its times and its
 * registration and ethics numbers. Nothing here parses or checks them, so null or an end time
 * before the start time is stored as given.
 */
package cn.dorvoria.app.yun.model;

public class ProjectInfo {
	private String pid;
	private String pname;
	private String project_info;
	/**
	 * Times are plain text; comparing them as Strings orders them correctly only when every value
	 * uses the same fixed-width format.
	 */
	private String start_time;
	private String end_time;
	private String unit;
	/**
	 * Kept as text, so leading zeros or letters in these numbers survive unchanged.
	 */
	private String reg_num;
	private String ethics_num;
	private String created_time;
	/**
	 * template_name and template_id are set separately and nothing links them, so code that
	 * switches a project's template must update both.
	 */
	private String template_name;
	private String template_id;
	private String uid;

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getProject_info() {
		return project_info;
	}
	public void setProject_info(String project_info) {
		this.project_info = project_info;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getReg_num() {
		return reg_num;
	}
	public void setReg_num(String reg_num) {
		this.reg_num = reg_num;
	}
	public String getEthics_num() {
		return ethics_num;
	}
	public void setEthics_num(String ethics_num) {
		this.ethics_num = ethics_num;
	}
	public String getCreated_time() {
		return created_time;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public String getTemplate_name() {
		return template_name;
	}
	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}
	public String getTemplate_id() {
		return template_id;
	}
	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
