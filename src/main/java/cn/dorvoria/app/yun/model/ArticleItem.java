/*
 * Pairs an article's id with its title; both stay null until set.
 */
package cn.dorvoria.app.yun.model;

public class ArticleItem {
	private String articleID;
	private String title;

	public String getArticleID() {
		return articleID;
	}
	public void setArticleID(String articleID) {
		this.articleID = articleID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
