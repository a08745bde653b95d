/*
 * Pairs an int position, 0 until set, with a url String.
 */
package cn.dorvoria.app.yun.model;

public class UrlPosition {
	private int position;
	private String url;

	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
