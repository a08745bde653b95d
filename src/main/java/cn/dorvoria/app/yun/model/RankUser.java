/*
 * Stores three Strings for one user, an id, a login name and an avatar; each is kept exactly as
 * given, null included.
 */
package cn.dorvoria.app.yun.model;

public class RankUser {
	private String dorvoria_uid;
	private String login_name;
	private String avatar;

	public void setDorvoria_uid(String dorvoria_uid) {
		this.dorvoria_uid = dorvoria_uid;
	}
	public String getLogin_name() {
		return login_name;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
