/*
 * Collects every server endpoint as a String constant built from five base addresses. Constants
 * with %s are templates: callers pass them to String.format with arguments in the order the
 * placeholders appear, and a missing argument makes format throw MissingFormatArgumentException.
 * Several names are aliases holding the very same String, so either name formats the same request.
 */
package cn.dorvoria.app.yun.tools;

/**
 * 服务器接口地址（%s 由 String.format 按调用处的参数顺序填入）
 */
public final class ApiUrls {
	/**
	 * Each constant below is a constant expression concatenated from these bases, so a base must
	 * stay declared above any constant that uses it; a forward reference does not compile.
	 */
	private static final String ACCOUNT = "http://account.example/api/";
	private static final String USER = "http://api.app.example/user/";
	private static final String NEWS = "http://api.news.example/news/";
	private static final String GUIDE = "http://edu.app.example/guide/";
	private static final String CLOUD = "http://api.clinic-platform.example/cloud/";

	// 账号
	public static final String LOGIN_URL = ACCOUNT + "login";
	public static final String OAUTH_LOGIN_URL = ACCOUNT + "oauthLogin";
	public static final String BIND_ACCOUNT_URL = ACCOUNT + "bind";
	public static final String COMPLETE_INFO_URL = ACCOUNT + "completeInfo";
	public static final String OAUTH_SKIP_URL = ACCOUNT + "oauthSkip";
	/**
	 * One placeholder, the phone number.
	 */
	public static final String SEND_CODE = ACCOUNT + "sendCode?phone=%s";
	public static final String SEND_CODE_URL = SEND_CODE;
	public static final String REGISTER = ACCOUNT + "register";
	public static final String RESET_PASSWORD_URL = ACCOUNT + "resetPassword";
	public static final String UPDATE_USER_NAME = ACCOUNT + "updateName";
	public static final String UPDATE_USER_INFO = ACCOUNT + "updateInfo";

	// 个人信息、标签、关注、点赞、签到、邀请
	public static final String USER_INFO = USER + "info?uid=%s";
	public static final String URL_USER_INFO = USER_INFO;
	public static final String TAG_LIST = USER + "tags?uid=%s";
	// 某类（0 临床 / 1 研究）的自定义标签
	public static final String CUSTOM_TAG_LIST = TAG_LIST + "&s_type=%s";
	public static final String USER_TAGS_URL = TAG_LIST;
	public static final String COMMON_TAG_URL = TAG_LIST;
	/**
	 * These fix s_type in the string instead of taking it as an argument.
	 */
	public static final String CLINICAL_TAGS = USER + "tagList?s_type=0";
	public static final String RESEARCH_TAGS = USER + "tagList?s_type=1";
	public static final String CLINICAL_TAGS_URL = CLINICAL_TAGS;
	public static final String RESEARCH_TAGS_URL = RESEARCH_TAGS;
	public static final String CLINICAL_TAG_URL = CLINICAL_TAGS_URL;
	public static final String RESEARCH_TAG_URL = RESEARCH_TAGS_URL;
	public static final String SAVE_TAGS = USER + "saveTags";
	public static final String SAVE_TAGS_URL = SAVE_TAGS;
	/**
	 * Arguments go name first, then uid.
	 */
	public static final String POST_TAG_URL = USER + "addTag?name=%s&uid=%s";
	public static final String RECOMMEND_FRIENDS = USER + "recommend?sid=%s&uid=%s";
	public static final String FOLLOWING_URL = USER + "following?uid=%s";
	public static final String FOLLOWERS_URL = USER + "fans?uid=%s";
	/**
	 * tid follows uid in FOLLOW_STATUS and UNFOLLOW, while FOLLOW takes no placeholders.
	 */
	public static final String FOLLOW_STATUS = USER + "followStatus?uid=%s&tid=%s";
	public static final String FOLLOW = USER + "follow";
	public static final String UNFOLLOW = USER + "unfollow?uid=%s&tid=%s";
	public static final String ADD_FRIEND = USER + "visit?uid=%s";
	public static final String PRAISE_INFO = USER + "praiseInfo?uid=%s&vid=%s";
	public static final String PRAISE = USER + "praise?uid=%s&vid=%s";
	public static final String RANK_FIRST_URL = USER + "rank?by=dig";
	public static final String RANK_SECOND_URL = USER + "rank?by=browse";
	public static final String URL_CHECK_QIANDAO = USER + "checkSign";
	public static final String URL_QIANDAO = USER + "sign";
	public static final String INVITATION_CODE_URL = USER + "invitation";
	/**
	 * These two spell out their full host instead of using a base, so changing CLOUD leaves them
	 * as they are.
	 */
	public static final String MESSAGE_BOARD_URL = "http://api.clinic-platform.example/message/board?uid=%s&vid=%s";
	public static final String REPLY_MESSAGE_URL = "http://api.clinic-platform.example/message/reply";

	// 资讯：第三个值首次加载是 uid，加载更多是最后一篇文章的 id
	public static final String NEWS_LIST_URL = NEWS + "NewsList?categoryId=%s&classId=%s&lastArticleId=%s";
	public static final String IMPORTANT_NEWS_URL = NEWS + "important";
	public static final String BANNER_URL = NEWS + "banner";
	public static final String ARTICLE_CONTENT_URL = NEWS + "content?id=%s";
	/**
	 * Three arguments in order: id, size, last.
	 */
	public static final String COMMENT_LIST_URL = NEWS + "comments?id=%s&size=%s&last=%s";
	/**
	 * format inserts the query text unchanged, so spaces or & in it are not escaped here.
	 */
	public static final String SEARCH_URL = NEWS + "search?q=%s&last=%s&uid=%s";
	/**
	 * These take a token rather than a uid as their first argument.
	 */
	public static final String COLLECTED_NEWS_URL = NEWS + "collections?token=%s&last=%s";
	public static final String CANCEL_COLLECTION_URL = NEWS + "cancelCollection?token=%s&id=%s";
	public static final String FAVORITE_URL = NEWS + "favorite?token=%s&id=%s";

	// 指南
	public static final String ZHINAN_LIST_URL = GUIDE + "subjects";
	/**
	 * pid first, then the page number.
	 */
	public static final String GUIDE_LIST_URL = GUIDE + "list?pid=%s&page=%s";

	// 云端：项目、模板、患者、病历
	public static final String PROJECT_LIST_URL = CLOUD + "projects";
	public static final String TEMP_LIST_URL = CLOUD + "templates";
	public static final String CREATE_PROJECT = CLOUD + "createProject";
	public static final String UPDATE_PROJECT = CLOUD + "updateProject";
	public static final String PATIENT_LIST_URL = CLOUD + "patients";
	public static final String ADD_PATIENT_URL = CLOUD + "addPatient";
	public static final String DELETE_PATIENT_URL = CLOUD + "deletePatient";
	public static final String PATHOLOGY_DETAIL = CLOUD + "record";
	public static final String UPLOAD_CASE_FILE = CLOUD + "upload";
	public static final String DELETE_FILE = CLOUD + "deleteFile";
}
