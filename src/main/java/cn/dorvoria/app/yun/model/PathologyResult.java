/*
 * Holds paid, pid and tmid as Strings plus a list of StepInfo. StepInfo and its ResourceItem media
 * also implement Serializable, so a whole record serializes as long as the List implementation it
 * holds is serializable too.
 */
package cn.dorvoria.app.yun.model;

import java.io.Serializable;
import java.util.List;

public class PathologyResult implements Serializable {
	private String paid;
	private String pid;
	private String tmid;
	private List<StepInfo> list;

	public String getPaid() {
		return paid;
	}
	public void setPaid(String paid) {
		this.paid = paid;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTmid() {
		return tmid;
	}
	public void setTmid(String tmid) {
		this.tmid = tmid;
	}
	public List<StepInfo> getList() {
		return list;
	}
	public void setList(List<StepInfo> list) {
		this.list = list;
	}
}
