/*
 * Describes one attached file with its type, time and three ids. It implements Serializable
 * because StepInfo, itself Serializable, keeps these items in its media list.
 */
package cn.dorvoria.app.yun.model;

import java.io.Serializable;

public class ResourceItem implements Serializable {
	private String file;
	/**
	 * An int, so it reads 0 until setType is called, and an unset item cannot be told from one of
	 * type 0.
	 */
	private int type;
	private String time;
	private String attach_id;
	private String ch_id;
	private String step_id;

	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAttach_id() {
		return attach_id;
	}
	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}
	public String getCh_id() {
		return ch_id;
	}
	public void setCh_id(String ch_id) {
		this.ch_id = ch_id;
	}
	public String getStep_id() {
		return step_id;
	}
	public void setStep_id(String step_id) {
		this.step_id = step_id;
	}
}
