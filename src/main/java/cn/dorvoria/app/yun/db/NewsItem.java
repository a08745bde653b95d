/*
 * Holds one news entry as five plain string fields (category id, id, title, update time and
 * comment count), with a getter and setter for each. There is no validation, so any field is null
 * until it is set.
 */
package cn.dorvoria.app.yun.db;

public class NewsItem {  
	 private String cid;
	 private String id;
	 private String title;	
	 private String updateTime;
	 private String commentNum;
	 
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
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
	/**
	 * The accessors for commentNum are named getComment_num and setComment_num, not getCommentNum.
	 */
	public String getComment_num() {
		return commentNum;
	}
	public void setComment_num(String commentNum) {
		this.commentNum = commentNum;
	}
	
	 
}
