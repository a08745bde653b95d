/*
 * Holds one article's text and metadata as received. Every field is a String, with no conversion
 * or checks, and each setter stores the given value unchanged, null included.
 */
package cn.dorvoria.app.yun.model;

public class ArticleContent {
	private String relation;
	private String id;
	private String title;
	private String content;
	private String author;
	private String tags;
	private String sTitle;
	private String updateTime;
	private String onlineurl;
	private String comment;
	private String abstrac;

	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getOnlineurl() {
		return onlineurl;
	}
	public void setOnlineurl(String onlineurl) {
		this.onlineurl = onlineurl;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getAbstrac() {
		return abstrac;
	}
	public void setAbstrac(String abstrac) {
		this.abstrac = abstrac;
	}
}
