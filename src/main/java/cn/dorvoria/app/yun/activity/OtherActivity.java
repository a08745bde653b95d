/*
 * Shows another user's profile, chosen by the "uid" intent extra, to the signed-in viewer whose
 * uid comes from the LOGIN prefs. onCreate builds a copy popup, binds the views, and makes the
 * follow button clickable only when the "flag" preference is true. For a real uid it then requests
 * follow status, profile info and tags; praise info and an ADD_FRIEND request are sent in every
 * case. Requests use the shared client, except loadTags(), which builds its own. Each response
 * goes to a callback object handed this activity. guanzhu() and cancle() send FOLLOW and UNFOLLOW
 * requests for the myUid and otherUid pair.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.ArrowKeyMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CircleImageView;
import cn.dorvoria.app.yun.custom.MyViewGroup;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OtherActivity extends Activity implements View.OnClickListener {

	TextView usernameView;// 姓名

	String shareTitle;// 分享标题

	TextView wechatView;// 微信

	TextView weiboView;// 微博

	/**
	 * Starts as "" rather than null, so the share intent carries an empty image value until it is
	 * set.
	 */
	String shareImageUrl = "";// 分享图片

	/**
	 * Replaced in onCreate by the intent's "uid" extra. A value of "" or "0" means there is no
	 * profile to load.
	 */
	private String otherUid = "";

	/**
	 * Shared client, constructed with 10 * 1000 = 10000, which xUtils HttpUtils takes as its
	 * connection timeout in ms.
	 */
	private HttpUtils httpClient = new HttpUtils(10 * 1000);

	BitmapUtils avatarLoader;

	CircleImageView avatarView;

	private SharedPreferences loginPrefs;

	Button followButton;// 关注

	boolean isFollowed = false;

	PopupWindow copyPopup;

	private View copyView;

	Button copyButton;

	MyViewGroup clinicTagGroup;

	MyViewGroup researchTagGroup;

	/**
	 * Research and clinic tag names. The share click reads the first of each directly, with no
	 * null check, so these lists must stay non-null.
	 */
	ArrayList<String> researchTags = new ArrayList<String>();

	ArrayList<String> clinicTags = new ArrayList<String>();

	ArrayList<String> clinicTagIds = new ArrayList<String>();

	ArrayList<String> researchTagIds = new ArrayList<String>();

	TextView clinicLabel;

	TextView researchLabel;

	TextView scoreView;

	TextView followView;// 关注

	TextView fansView;// 粉丝

	TextView viewCountView;// 浏览

	/**
	 * Praise count as text. A tap on the like entry parses it with Long.parseLong, which throws
	 * NumberFormatException unless the value is all digits.
	 */
	String zanCount = "0";

	TextView zanView;

	ImageView zanIcon;

	LinearLayout zanLayout;

	private String myUid;

	/**
	 * Fan and follow counts. A value of 0 makes the matching list entry ignore taps.
	 */
	long fans;

	long follows;

	private static final String logTag = "JsonTo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_others);

		loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		// The copy popup is inflated once. Its button is wired after initViews().
		copyView = getLayoutInflater().inflate(R.layout.copy, null);
		copyButton = (Button) copyView.findViewById(R.id.bt_copy);
		copyPopup = new PopupWindow(copyView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		copyPopup.setFocusable(true);

		// A focusable PopupWindow with a background drawable closes when the user touches outside
		// it, which is the usual Android requirement for outside-touch dismissal.
		copyPopup.setBackgroundDrawable(new BitmapDrawable());

		// Viewer uid, "" when the LOGIN prefs hold none. It is sent as the second id in the
		// follow, praise and unfollow URLs.
		myUid = loginPrefs.getString("uid", "");

		otherUid = getIntent().getStringExtra("uid");// 在这里获取传递过来的数据

		// initViews() binds followButton and the other views, so it must run before setClickable.
		initViews();
		copyButton.setOnClickListener(new CopyClickListener(this));

		// The same "flag" preference gates messaging in onClick. Here, false leaves the follow
		// button not clickable.
		boolean flag = loginPrefs.getBoolean("flag", false);

		followButton.setClickable(flag);
		// "" and "0" both mean no user. Follow status, info and tags are then skipped, but loadPraiseInfo() and
		// recordVisit() are still sent.
		if (otherUid.equals("") || otherUid.equals("0")) {
			ToastUtils.showTextToast(OtherActivity.this, "该用户暂无资料");
		} else {
			loadFollowStatus();// 判断是否已关注
			loadUserInfo();// 人信息
			loadTags();// 标签
		}

		loadPraiseInfo();
		recordVisit();

	}

	/**
	 * Sends a GET to ADD_FRIEND with only otherUid. It runs on every create, including the "" and
	 * "0" cases.
	 */
	private void recordVisit() {

		httpClient.send(HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.ADD_FRIEND, otherUid),
				new AddFriendCallback(this));

	}

	/**
	 * Formats PRAISE_INFO with the viewed uid first and the viewer uid second.
	 */
	private void loadPraiseInfo() {

		httpClient.send(HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.PRAISE_INFO, otherUid, myUid),
				new OtherPraiseCallback(this));

	}

	private void loadTags() {
		// This local client shadows the field, so the zero cache expiry applies only to this tag
		// request and leaves the shared client as it was.
		HttpUtils httpClient = new HttpUtils();
		httpClient.configCurrentHttpCacheExpiry(0);
		httpClient.configDefaultHttpCacheExpiry(0);
		httpClient.send(HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.TAG_LIST, otherUid),
				new OtherTagListCallback(this));
	}

	/**
	 * Same chip layout as in MyselfActivity: 10dp and 8dp padding, e.g. 20px and 16px at density
	 * 2.0. makeTagView() and makeLinkTagView() differ only in their click listeners.
	 */
	final TextView makeTagView(String str, String id, int index) {
		TextView textView = new TextView(getApplicationContext());
		ViewGroup.LayoutParams lp;
		int l = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10, this.getResources().getDisplayMetrics());
		int t = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8, this.getResources().getDisplayMetrics());
		lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		textView.setPadding(l, t, l, t);

		textView.setBackgroundColor(Color.rgb(40, 153, 216));

		textView.setTextColor(Color.WHITE);
		textView.setTextSize(14);
		textView.setLayoutParams(lp);

		textView.setText(str);
		textView.setTag(index);
		textView.setOnClickListener(new OpenFriendClickListener(this, id,
				str));

		return textView;
	}

	final TextView makeLinkTagView(String str, String id, int index) {
		TextView textView = new TextView(getApplicationContext());
		ViewGroup.LayoutParams lp;
		int l = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10, this.getResources().getDisplayMetrics());
		int t = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8, this.getResources().getDisplayMetrics());
		lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		textView.setPadding(l, t, l, t);

		textView.setBackgroundColor(Color.rgb(40, 153, 216));

		textView.setTextColor(Color.WHITE);
		textView.setTextSize(14);
		textView.setLayoutParams(lp);

		textView.setText(str);
		textView.setTag(index);
		textView.setOnClickListener(new OpenFriendTapListener(this, id,
				str));

		return textView;
	}

	/**
	 * Orders FOLLOW_STATUS as viewer then viewed user, the same order guanzhu() and cancle() use.
	 */
	private void loadFollowStatus() {

		httpClient.send(HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.FOLLOW_STATUS, myUid, otherUid),
				new FollowStatusCallback(this));

	}

	private void loadUserInfo() {

		httpClient.send(HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.USER_INFO, otherUid),
				new PersonInfoCallback(this));

	}

	@SuppressLint("NewApi")
	private void initViews() {

		avatarLoader = new BitmapUtils(this);
		// The toux drawable is shown both while the avatar loads and when loading fails.
		avatarLoader.configDefaultLoadFailedImage(R.drawable.toux);
		avatarLoader.configDefaultLoadingImage(R.drawable.toux);
		findViewById(R.id.btn_liuyan).setOnClickListener(this);
		findViewById(R.id.ll_guanzhu).setOnClickListener(this);
		findViewById(R.id.ll_fans).setOnClickListener(this);
		scoreView = (TextView) findViewById(R.id.tv_score);
		followView = (TextView) findViewById(R.id.tv_guanzhu);
		fansView = (TextView) findViewById(R.id.tv_fans);

		clinicLabel = (TextView) findViewById(R.id.tv_linchuang_other);
		researchLabel = (TextView) findViewById(R.id.tv_yanjiu_other);
		clinicTagGroup = (MyViewGroup) findViewById(R.id.vg_linchuang);
		researchTagGroup = (MyViewGroup) findViewById(R.id.vg_yanjiu);

		findViewById(R.id.imageView_back_other).setOnClickListener(this);
		findViewById(R.id.iv_share_personal).setOnClickListener(this);
		findViewById(R.id.lin_dongtai).setOnClickListener(this);
		findViewById(R.id.lin_article_chinese).setOnClickListener(this);
		findViewById(R.id.lin_article_english).setOnClickListener(this);

		weiboView = (TextView) findViewById(R.id.textView_other_weibo);

		usernameView = (TextView) findViewById(R.id.textView_other_username);
		wechatView = (TextView) findViewById(R.id.textView_other_weixing);
		avatarView = (CircleImageView) findViewById(R.id.imageView2);

		followButton = (Button) findViewById(R.id.toggleButton_other);

		// Follow taps go to FollowToggleListener instead of onClick(). Its clickability is set
		// afterwards in onCreate.
		followButton.setOnClickListener(new FollowToggleListener(this));

		// Selectable, focusable, long-clickable text with an arrow-key movement method lets users
		// select and copy the WeChat and Weibo values.
		wechatView.setTextIsSelectable(true);
		wechatView.setFocusableInTouchMode(true);
		wechatView.setFocusable(true);
		wechatView.setLongClickable(true);
		wechatView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
		weiboView.setTextIsSelectable(true);
		weiboView.setFocusableInTouchMode(true);
		weiboView.setFocusable(true);
		weiboView.setLongClickable(true);
		weiboView.setMovementMethod(ArrowKeyMovementMethod.getInstance());

		zanView = (TextView) findViewById(R.id.tv_zan);

		viewCountView = (TextView) findViewById(R.id.tv_liulan);

		zanLayout = (LinearLayout) findViewById(R.id.ll_zan);
		zanLayout.setOnClickListener(this);

		zanIcon = (ImageView) findViewById(R.id.iv_zan);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_liuyan:

			// The flag is read again on each tap, so the value at tap time decides between opening
			// messages and showing the login dialog.
			boolean flag = loginPrefs.getBoolean("flag", false);

			if (flag) {
				Intent intent = new Intent();
				intent.setClass(this, LiuyanActivity.class);
				intent.putExtra("uid", otherUid);
				startActivity(intent);

			} else {
				showLoginDialog();

			}

			break;

		case R.id.iv_share_personal:
			Intent shareIntent = new Intent();
			shareIntent.setClass(this, SharetoolActivity.class);

			String conText = "";
			// Example: clinic [A] and research [C] give ",临床擅长:A等;研究擅长:C等". With only research
			// tags, the text starts with ";".
			if (clinicTags.size() != 0) {
				conText = ",临床擅长:" + clinicTags.get(0) + "等";
			}
			if (researchTags.size() != 0) {
				conText = conText + ";研究擅长:" + researchTags.get(0) + "等";
			}

			shareIntent.putExtra("title", "特别推荐" + shareTitle);
			shareIntent.putExtra("img", shareImageUrl);
			shareIntent.putExtra("url", "http://profile.example/personcenter/pcenter/index"
					+"?uid=" + otherUid);
			shareIntent.putExtra("content", conText);
			startActivity(shareIntent);
			break;

		case R.id.ll_zan:

			// For example, "5" shows 6. zanCount itself is left unchanged.
			long s = Long.parseLong(zanCount);
			s += 1;
			zanView.setText(s + "");
			zanIcon.setBackgroundResource(R.drawable.esq);
			sendPraise();
			break;
		case R.id.ll_guanzhu:

			// With 0 follows the tap does nothing; otherwise the follow list opens for the viewed
			// user, not the viewer.
			if (follows != 0) {

				Intent followsIntent = new Intent();
				followsIntent.setClass(OtherActivity.this, MyFriendActivity.class);
				followsIntent.putExtra("type", 1);
				followsIntent.putExtra("uid", otherUid);
				startActivity(followsIntent);
			}

			break;
		case R.id.ll_fans:

			if (fans != 0) {
				Intent fansIntent = new Intent();
				fansIntent.setClass(OtherActivity.this, MyFriendActivity.class);
				fansIntent.putExtra("type", 2);
				fansIntent.putExtra("uid", otherUid);
				startActivity(fansIntent);
			}

			break;
		// The two article entries differ only in type=1 or type=2 and in the title text.
		case R.id.lin_article_chinese:// 中文文章

			Intent chineseArticlesIntent = new Intent();
			chineseArticlesIntent.setClass(this, WebActivity.class);
			chineseArticlesIntent.putExtra("text", "中文文章");
			chineseArticlesIntent.putExtra("url", "http://profile.example/personcenter/pcenter/wenxian?type=1&uid=" + otherUid+"&isapp=1");
			startActivity(chineseArticlesIntent);
			break;
		case R.id.lin_article_english:// 英文文章

			Intent englishArticlesIntent = new Intent();
			englishArticlesIntent.setClass(this, WebActivity.class);
			englishArticlesIntent.putExtra("text", "英文文章");
			englishArticlesIntent.putExtra("url", "http://profile.example/personcenter/pcenter/wenxian?type=2&uid=" + otherUid+"&isapp=1");
			startActivity(englishArticlesIntent);
			break;
		case R.id.imageView_back_other:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Sends PRAISE with otherUid first and myUid second, the same order loadPraiseInfo() uses.
	 */
	private void sendPraise() {

		// 点赞
		httpClient
				.send(HttpRequest.HttpMethod.GET,
						String.format(ApiUrls.PRAISE, otherUid,
								myUid),new OtherLikeCallback(this));
	}

	/**
	 * A plain chip with no click listener or view tag. Its padding of 6 is in raw pixels, not
	 * converted from dp like the chips from makeTagView().
	 */
	public TextView makeTextView(String str) {
		TextView textView = new TextView(getApplicationContext());
		ViewGroup.LayoutParams lp;
		lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setPadding(6, 6, 6, 6);
		textView.setBackgroundColor(Color.rgb(40, 153, 216));
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(14);
		textView.setLayoutParams(lp);
		textView.setText(str);
		return textView;
	}

	/**
	 * The only POST here: myUid goes as "uid" and otherUid as "tid" in the request body, while the
	 * other requests carry their ids in GET URLs.
	 */
	public void guanzhu() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", myUid));
		params.add(new BasicNameValuePair("tid", otherUid));

		RequestParams params2 = new RequestParams();
		params2.addBodyParameter(params);
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.FOLLOW,
				params2, new FollowCallback(this));

	}

	/**
	 * Sends UNFOLLOW as a GET with myUid and otherUid in the URL. UnfollowCallback receives the
	 * result.
	 */
	public void cancle() {

		httpClient.send(HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.UNFOLLOW, myUid, otherUid),
				new UnfollowCallback(this));
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("查看他人页");
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("查看他人页");
	}

	/**
	 * Reuses the customdialog layout, setting its title to "登录" and its message to a login prompt.
	 */
	private void showLoginDialog() {

		Dialog alertDialog = new Dialog(this, R.style.customstyle);

		View view = LayoutInflater.from(this).inflate(R.layout.customdialog,
				null);

		alertDialog.setContentView(view);

		alertDialog.show();

		// The width is changed after show() by reading the window attributes and writing them
		// back. 300dp becomes 600px at density 2.0.
		WindowManager.LayoutParams param = alertDialog.getWindow().getAttributes(); // 获取对话框当前的参数值

		param.width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300, getResources()
						.getDisplayMetrics());

		alertDialog.getWindow().setAttributes(param);

		Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);

		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);

		TextView text = (TextView) view.findViewById(R.id.tv_shanchu);

		text.setText("登录");

		TextView textView = (TextView) view.findViewById(R.id.tv_panduan);

		textView.setText("登录享受会员福利,请先登录!");

		// Both listeners receive this activity and the dialog instance.
		confirmButton.setOnClickListener(new OtherLoginConfirmListener(this, alertDialog));

		cancelButton.setOnClickListener(new OtherLoginCancelListener(this, alertDialog));

	}

}
