/*
 * Holds seven independent String values covering a result, an account status, user details, a
 * token and a message; each is returned exactly as it was set.
 */
package cn.dorvoria.app.yun.model;

public class ThirdLoginResult {
	/**
	 * result and account_status are Strings, so their values must be compared with equals, not
	 * with == or as numbers.
	 */
	private String result;
	private String account_status;
	private String nickname;
	private String uid;
	private String token;
	private String avatar;
	private String message;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getAccount_status() {
		return account_status;
	}
	public void setAccount_status(String account_status) {
		this.account_status = account_status;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
