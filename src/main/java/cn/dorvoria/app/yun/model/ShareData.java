/*
 * Holds a title, a url, a path and a separate share_url; all four are independent Strings, so
 * setting url leaves share_url unchanged.
 */
package cn.dorvoria.app.yun.model;

public class ShareData {
	private String title;
	private String url;
	private String path;
	private String share_url;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
}
