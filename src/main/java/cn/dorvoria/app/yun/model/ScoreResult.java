/*
 * Pairs an int code with a score kept as a String, not a number.
 */
package cn.dorvoria.app.yun.model;

public class ScoreResult {
	private int code;
	private String score;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
