/*
 * Describes one step inside a PathologyResult: a name, an id, an int step number, a list of field
 * Strings and a list of ResourceItem media. It is Serializable so whole results can be serialized;
 * both lists stay null and step reads 0 until set.
 */
package cn.dorvoria.app.yun.model;

import java.io.Serializable;
import java.util.List;

public class StepInfo implements Serializable {
	private String name;
	private String id;
	private int step;
	private List<String> fields;
	private List<ResourceItem> media;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public List<String> getFields() {
		return fields;
	}
	public void setFields(List<String> fields) {
		this.fields = fields;
	}
	public List<ResourceItem> getMedia() {
		return media;
	}
	public void setMedia(List<ResourceItem> media) {
		this.media = media;
	}
}
