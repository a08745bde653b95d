/*
 * Holds one comment's author details, text, creation time, topic id and ip, all as Strings that
 * are set and read independently.
 */
package cn.dorvoria.app.yun.model;

public class TopicComment {
	private String nickname;
	private String avatar;
	/**
	 * create_time is text only; no date parsing or ordering happens here.
	 */
	private String create_time;
	private String content;
	private String topic_id;
	private String ip;
	/**
	 * authorid and nickname are separate fields, so changing the nickname does not touch authorid.
	 */
	private String authorid;

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
}
