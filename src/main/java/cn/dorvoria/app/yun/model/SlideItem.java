/*
 * Exposes four public String fields directly, with no getters or setters.
 */
package cn.dorvoria.app.yun.model;

public class SlideItem {
	public String toUser;
	public String img;
	public String username;
	public String address;
}
