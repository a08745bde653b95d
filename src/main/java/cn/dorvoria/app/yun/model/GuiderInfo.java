/*
 * Holds one record of twenty-four fields, all Strings except file_total. Setters store each value
 * unchanged, null included, and nothing is validated or derived from it.
 */
package cn.dorvoria.app.yun.model;

public class GuiderInfo {
	private String guider_id;
	private String entitle;
	private String association_id;
	private String association_name;
	private String reference;
	private String updatetime;
	private String cn_guider;
	private String subject_id;
	private String news_id;
	private String oldguider_id;
	/**
	 * hits, comment_num and down_hits are held as Strings, not numbers.
	 */
	private String hits;
	private String comment_num;
	private String down_hits;
	private String refer_url;
	private String editor;
	private String abs;
	private String status;
	private String tags;
	private String qorder;
	private String country;
	private String title;
	private String intro;
	/**
	 * Kept as a single String, the same as upfiles in ArticleSummary.
	 */
	private String upfiles;
	/**
	 * The only int field: left unset it reads as 0, while the String fields read as null.
	 */
	private int file_total;

	public void setGuider_id(String guider_id) {
		this.guider_id = guider_id;
	}
	public void setEntitle(String entitle) {
		this.entitle = entitle;
	}
	public void setAssociation_id(String association_id) {
		this.association_id = association_id;
	}
	public void setAssociation_name(String association_name) {
		this.association_name = association_name;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public void setCn_guider(String cn_guider) {
		this.cn_guider = cn_guider;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
	public void setOldguider_id(String oldguider_id) {
		this.oldguider_id = oldguider_id;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public void setDown_hits(String down_hits) {
		this.down_hits = down_hits;
	}
	public void setRefer_url(String refer_url) {
		this.refer_url = refer_url;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public void setAbs(String abs) {
		this.abs = abs;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setQorder(String qorder) {
		this.qorder = qorder;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getUpfiles() {
		return upfiles;
	}
	public void setUpfiles(String upfiles) {
		this.upfiles = upfiles;
	}
	public int getFile_total() {
		return file_total;
	}
	public void setFile_total(int file_total) {
		this.file_total = file_total;
	}
}
