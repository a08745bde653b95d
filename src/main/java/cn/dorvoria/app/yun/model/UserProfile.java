/*
 * Holds a user's profile as an int code plus Strings for a token, uid and userid, the user's
 * names, a score, an image and a message.
 */
package cn.dorvoria.app.yun.model;

public class UserProfile {
	private int code;
	private String token;
	private String uid;
	private String username;
	private String truename;
	/**
	 * score is text here, so Long.parseLong on it throws NumberFormatException when the value is
	 * not a whole number.
	 */
	private String score;
	/**
	 * userid and uid are set independently of each other.
	 */
	private String userid;
	private String img;
	private String message;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
