/*
 * Holds a user's profile: contact and company details, image and social handles as Strings, plus
 * score, fans and follow as longs, an int message and a boolean change. Every field starts at its
 * Java default, null, 0 or false, until its setter runs.
 */
package cn.dorvoria.app.yun.model;

public class UserInfo {
	private String add;
	private String companyName;
	private String email;
	private String mobile;
	private String truename;
	private String userName;
	private String depart;
	private String img;
	private String weixin;
	private String weibo;
	private String cityname;
	private String company_level;
	/**
	 * These counts are longs, while UserProfile keeps score as a String, so moving a score between
	 * the two classes needs a conversion.
	 */
	private long score;
	private long fans;
	private long follow;
	/**
	 * message is an int here, not text, unlike the String message fields of the response classes.
	 */
	private int message;
	/**
	 * change reads false until setChange(true); isChange is its getter under the boolean naming
	 * rule.
	 */
	private boolean change;

	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDepart() {
		return depart;
	}
	public void setDepart(String depart) {
		this.depart = depart;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getCompany_level() {
		return company_level;
	}
	public void setCompany_level(String company_level) {
		this.company_level = company_level;
	}
	public long getScore() {
		return score;
	}
	public void setScore(long score) {
		this.score = score;
	}
	public long getFans() {
		return fans;
	}
	public void setFans(long fans) {
		this.fans = fans;
	}
	public long getFollow() {
		return follow;
	}
	public void setFollow(long follow) {
		this.follow = follow;
	}
	public int getMessage() {
		return message;
	}
	public void setMessage(int message) {
		this.message = message;
	}
	public boolean isChange() {
		return change;
	}
	public void setChange(boolean change) {
		this.change = change;
	}
}
