/*
 * Holds one list entry for an article: ids, title, comment count, update time and upfiles, all
 * kept as Strings without parsing.
 */
package cn.dorvoria.app.yun.model;

public class ArticleSummary {
	private String cid;
	/**
	 * A String here, unlike the int comment_num in ArticleDetail.
	 */
	private String comment_num;
	private String id;
	private String title;
	private String updateTime;
	private String upfiles;

	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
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
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUpfiles() {
		return upfiles;
	}
	public void setUpfiles(String upfiles) {
		this.upfiles = upfiles;
	}
}
