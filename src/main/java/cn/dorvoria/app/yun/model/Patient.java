/*
 * Keeps a patient's id, name and creation time as plain Strings; the time is stored as given and
 * is never parsed or checked here.
 */
package cn.dorvoria.app.yun.model;

public class Patient {
	private String id;
	private String patient_name;
	private String created_time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPatient_name() {
		return patient_name;
	}
	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}
	public String getCreated_time() {
		return created_time;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
}
