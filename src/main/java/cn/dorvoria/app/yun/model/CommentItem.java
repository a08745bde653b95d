/*
 * Holds one comment as received: its id, author name and author id, text, dateandtime, avatar and
 * ip, all as Strings with no parsing.
 */
package cn.dorvoria.app.yun.model;

public class CommentItem {
	private String commentid;
	private String author;
	private String content;
	/**
	 * Kept exactly as the text given; no date parsing happens here.
	 */
	private String dateandtime;
	private String avatar;
	private String ip;
	private String authorid;

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDateandtime() {
		return dateandtime;
	}
	public void setDateandtime(String dateandtime) {
		this.dateandtime = dateandtime;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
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
