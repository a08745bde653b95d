/*
 * Holds an article's id, title, tags, body and update time as Strings, with the comment count as
 * an int.
 */
package cn.dorvoria.app.yun.model;

public class ArticleDetail {
	private String id;
	private String title;
	private String tags;
	private String content;
	private String updateTime;
	/**
	 * An int here, while ArticleSummary keeps comment_num as a String; a value never set reads as
	 * 0.
	 */
	private int comment_num;

	public String getId() {
		return id;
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
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public int getComment_num() {
		return comment_num;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
}
