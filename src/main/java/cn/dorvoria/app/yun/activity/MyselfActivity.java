/*
 * Shows the signed-in user's own profile page. onCreate binds the views, reads the uid from the
 * LOGIN prefs, clears the tag lists and chip groups, then requests the tag list and praise info;
 * onStart requests profile info each time the page starts. Every request goes through one shared
 * HttpUtils client, and each response is handed to a callback object that receives this activity.
 * loadUserInfo() and loadTags() change the client's cache expiry, and that setting carries over to
 * whatever is sent next. A single onClick() routes taps to the tag editor, sharing, liking, the
 * follow and fan lists, profile editing and the article pages.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.MyViewGroup;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyselfActivity extends Activity implements View.OnClickListener {



	private SharedPreferences loginPrefs;

	private String uid;

	/**
	 * Clinic and research tag names. Both are cleared before every tag reload, passed to the tag
	 * editor, and the first entry of each goes into the share text.
	 */
	ArrayList<String> researchTags = new ArrayList<String>();

	ArrayList<String> clinicTags = new ArrayList<String>();

	/**
	 * Tag ids, kept beside the name lists so that a chip built by makeTagView() or
	 * makeLinkTagView() can pass its id to its click listener.
	 */
	ArrayList<String> clinicTagIds = new ArrayList<String>();

	ArrayList<String> researchTagIds = new ArrayList<String>();


	TextView clinicLabel;
	private HttpUtils httpClient;
	TextView researchLabel;
	ImageView avatarView;
	TextView usernameView;
	TextView scoreView;
	TextView followView;
	MyViewGroup clinicTagGroup;
	MyViewGroup researchTagGroup;
	TextView fansView;// 粉丝数

	private RelativeLayout fansLayout;// 粉丝

	Button newFansButton;// 新粉丝

	/**
	 * Number of users followed. While it is 0, a tap on the follow entry does nothing.
	 */
	long followCount = 0;// 关注数

	String shareTitle;// 分享标题

	String shareImageUrl;// 分享图片

	/**
	 * The "dorvoria" prefs. When the fans entry is opened, the current fan count is stored here
	 * under "fans".
	 */
	SharedPreferences fansPrefs;

	/**
	 * Fan count. It gates the fans entry in onClick and is the value stored under "fans".
	 */
	long fansCount = 0;

	TextView zanView;

	TextView viewCountView;

	/**
	 * Praise count as text. The like click parses it with Long.parseLong, so it must be empty or
	 * hold only digits; an empty value is reset to "0" first.
	 */
	String zanCount = "0";

	ImageView zanIcon;

	LinearLayout zanLayout;

	long savedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android rejects the
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myself);

		// initViews() binds the views and the HTTP client, so it must run before the tag groups are
		// cleared and any request is sent.
		initViews();
		// Lists and chip views are emptied before loadTags() reloads the tags, so new entries are not
		// appended to old ones.
		if(clinicTags!=null){
			clinicTags.clear();
		}
		if(researchTags!=null){
			researchTags.clear();
		}
		clinicTagGroup.removeAllViews();
		researchTagGroup.removeAllViews();
		loadTags();

		loadPraiseInfo();

	}

	/**
	 * Binds the prefs, the HTTP client and all views. The uid defaults to "" when LOGIN holds
	 * none, and every URL built from it is then formatted with an empty id. Ten views register
	 * this activity as their click listener, and onClick() handles all of them.
	 */
	private void initViews() {

		// Opens the same "dorvoria" prefs file that the fans click writes to.
		fansPrefs = getSharedPreferences("dorvoria", MODE_PRIVATE);
		httpClient = new HttpUtils();
		loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		uid = loginPrefs.getString("uid", "");
		clinicLabel = (TextView) findViewById(R.id.tv_linchuang_personal);// 临床擅长
		researchLabel = (TextView) findViewById(R.id.tv_yanjiu_personal);// 研究擅长
		findViewById(R.id.iv_person_back).setOnClickListener(this);// 返回
		clinicTagGroup = (MyViewGroup) findViewById(R.id.vg_linchuang);// 临床擅长标签
		researchTagGroup = (MyViewGroup) findViewById(R.id.vg_yanjiu);// 研究擅长标签
 		findViewById(R.id.tv_edit1).setOnClickListener(this);// 临床擅长标签编辑入口
		findViewById(R.id.tv_edit2).setOnClickListener(this);// 研究擅长标签编辑入口
		findViewById(R.id.iv_share_personal).setOnClickListener(this);// 分享
		avatarView = (ImageView) findViewById(R.id.imageView2);
		usernameView = (TextView) findViewById(R.id.textView_username);
		scoreView = (TextView) findViewById(R.id.tv_score);
		followView = (TextView) findViewById(R.id.tv_guanzhu);// 关注
		fansView = (TextView) findViewById(R.id.tv_fans);// 粉丝
		findViewById(R.id.ll_personal).setOnClickListener(this);
		findViewById(R.id.ll_guan).setOnClickListener(this);//用户关注的人
		findViewById(R.id.lin_article_chinese).setOnClickListener(this);
		findViewById(R.id.lin_article_english).setOnClickListener(this);

		fansLayout = (RelativeLayout)findViewById(R.id.ll_fans);// 粉丝
		fansLayout.setOnClickListener(this);// 粉丝

	    // Badge that onClick hides once the fan list is opened.
	    newFansButton = (Button) findViewById(R.id.tv_newfans);


		zanView = (TextView) findViewById(R.id.tv_zan);

		viewCountView = (TextView)findViewById(R.id.tv_liulan);

		zanLayout = (LinearLayout) findViewById(R.id.ll_zan);

		zanLayout.setOnClickListener(this);

		zanIcon = (ImageView) findViewById(R.id.iv_zan);

	}

	/**
	 * Sets the shared client's cache expiry to 1 * 1000 = 1000 ms. The setting stays on the client
	 * for every later request until loadTags() changes it.
	 */
	private void loadUserInfo() {
	
		httpClient.configCurrentHttpCacheExpiry(1 * 1000);
		httpClient.configDefaultHttpCacheExpiry(1 * 1000);
		httpClient.send(
				HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.USER_INFO,
						uid), new MyselfInfoCallback(this));

	}

	/**
	 * Passes uid for both format arguments. OtherActivity fills the same pair with the viewed uid
	 * and the login uid, in that order.
	 */
	private void loadPraiseInfo() {


		// Sent right after loadTags(), so it still runs with the zero cache expiry that loadTags()
		// set.
		httpClient.send(
				HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.PRAISE_INFO, uid,uid),new PraiseCallback(this));

	}

	/**
	 * Cache expiry 0 also applies to loadPraiseInfo(), which onCreate sends right after this request.
	 */
	private void loadTags() {

		httpClient.configCurrentHttpCacheExpiry(0);
		httpClient.configDefaultHttpCacheExpiry(0);

		httpClient.send(
				HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.TAG_LIST,
						uid), new MyselfTagListCallback(this));

	}

	@Override
	protected void onStart() {

		// Runs on every start, not only the first, so profile info is requested again each time
		// the page becomes visible. On first launch it is sent after the two requests from
		// onCreate.
		loadUserInfo();
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_edit1:// 临床擅长标签编辑入口
			Intent intent = new Intent();
			intent.setClass(MyselfActivity.this, BiaoqianActivity.class);
			if (clinicTags != null) {

				intent.putStringArrayListExtra("biaoqian", clinicTags);
			}
			// key 1 here and key 2 in the research branch tell the two edits apart, since both
			// open the same BiaoqianActivity. The name lists also use different extra names,
			// "biaoqian" and "yanjiu".
			intent.putExtra("key", 1);
			// Request code 0 is the value onActivityResult checks before it reloads the tags.
			startActivityForResult(intent, 0);
			break;
		case R.id.tv_edit2:// 研究擅长标签编辑入口
			Intent researchTagsIntent = new Intent();
			researchTagsIntent.setClass(MyselfActivity.this, BiaoqianActivity.class);
			if (researchTagsIntent != null) {
				researchTagsIntent.putStringArrayListExtra("yanjiu", researchTags);
			}
			researchTagsIntent.putExtra("key", 2);
			// Request code 0 is the one onActivityResult checks before reloading tags.
			startActivityForResult(researchTagsIntent, 0);
			break;
		case R.id.iv_person_back:// 返回
			finish();
			break;
		case R.id.iv_share_personal:// 分享
			Intent shareIntent = new Intent();
			shareIntent.setClass(this, SharetoolActivity.class);

			// Example: clinic tags [A, B] and research tags [C] give "临床擅长:A等;研究擅长:C等". With only
			// research tags, the text starts with ";".
			String conText = "";
			if (clinicTags != null && clinicTags.size() != 0) {
				conText = "临床擅长:" + clinicTags.get(0) + "等";
			}
			if (researchTags != null && researchTags.size() != 0) {
				conText = conText + ";研究擅长:" + researchTags.get(0) + "等";
			}
			shareIntent.putExtra("title", "特别推荐" + shareTitle);
			shareIntent.putExtra("img", shareImageUrl);
			// The shared link points to the public profile page for this uid.
			shareIntent.putExtra("url", "http://profile.example/personcenter/pcenter/index?uid="
					+uid);
			shareIntent.putExtra("content", conText);
			startActivity(shareIntent);
			break;
		case R.id.ll_zan:

			// Changes only the displayed number. zanCount itself stays as it was, so repeated taps
			// keep showing the same value plus one; for example, "12" shows 13 each time. The
			// request itself is sent by sendPraise().
			if(zanCount.equals("")){
				zanCount="0";
			}
			long s= Long.parseLong(zanCount);
			s += 1;
			zanView.setText(s+"");
			// Switches the icon to the esq drawable to show that a like was sent.
			zanIcon.setBackgroundResource(R.drawable.esq);
			sendPraise();

			break;
		case R.id.ll_guan://用户关注的人
			// A count of 0 leaves the tap with no effect.
			if(followCount!=0){
			Intent followsIntent = new Intent();
			followsIntent.setClass(MyselfActivity.this, MyFriendActivity.class);
			followsIntent.putExtra("type", 1);
			followsIntent.putExtra("uid", uid);
			startActivity(followsIntent);
			}

			break;
		case R.id.ll_fans://新增粉丝

			if(fansCount!=0){

				// Runs only for a non-zero count. It stores the current count under "fans" in the
				// dorvoria prefs and hides the new-fans badge. commit() writes synchronously before
				// the list opens.
				SharedPreferences.Editor editor = fansPrefs.edit();
				editor.putLong("fans", fansCount);
				editor.commit();
				newFansButton .setVisibility(View.GONE);

				Intent fansIntent = new Intent();
				fansIntent.setClass(MyselfActivity.this, MyFriendActivity.class);
				fansIntent.putExtra("type", 2);
				fansIntent.putExtra("uid", uid);
				startActivity(fansIntent);
			}

			break;
		// Opens PersonalActivity with no extras.
		case R.id.ll_personal:
			Intent personalIntent = new Intent();
			personalIntent.setClass(MyselfActivity.this, PersonalActivity.class);
			startActivity(personalIntent);
			break;
			// The Chinese and English article pages differ only in type=1 or type=2 and in their
			// title text; isapp=1 is sent with both.
			case R.id.lin_article_chinese://中文文章

				Intent chineseArticlesIntent= new Intent();
				chineseArticlesIntent.setClass(this, WebActivity.class);
				chineseArticlesIntent.putExtra("text", "中文文章");
				chineseArticlesIntent.putExtra("url", "http://profile.example/personcenter/pcenter/wenxian?type=1&uid=" + uid+"&isapp=1");
				startActivity(chineseArticlesIntent);
				break;
		case R.id.lin_article_english:

			Intent englishArticlesIntent= new Intent();
			englishArticlesIntent.setClass(this, WebActivity.class);
			englishArticlesIntent.putExtra("text", "英文文章");
			englishArticlesIntent.putExtra("url", "http://profile.example/personcenter/pcenter/wenxian?type=2&uid=" + uid+"&isapp=1");
			startActivity(englishArticlesIntent);

			break;
		default:
			break;
		}

	}


	/**
	 * Sends PRAISE with uid in both slots. It uses whatever cache expiry loadUserInfo() or
	 * loadTags() set last, which is 1000 ms once onStart has run.
	 */
	private void sendPraise() {

		httpClient.send(
				HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.PRAISE, uid,uid),new LikeCallback(this));
	}

	/**
	 * Builds a tag chip with 10dp horizontal and 8dp vertical padding, converted to pixels and
	 * truncated: 20px and 16px at density 2.0. The view tag holds index. makeLinkTagView() differs only in its
	 * click listener.
	 */
	final TextView makeTagView(String str, String id, int index) {
		// Uses the application context, so the chip is not tied to this activity's theme.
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
		// The listener receives the tag id and text, so a tap can act on that tag.
		textView.setOnClickListener(new RecommendClickListener(this, id, str));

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
		textView.setOnClickListener(new RecommendFriendClickListener(this, id, str));

		return textView;
	}

	@Override
	protected void onResume() {

		super.onResume();
		// The page start and end calls share the name "个人页" so the analytics can pair this resume
		// with the pause in onPause().
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("个人页");
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("个人页");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Calls super first so the base Activity handles the result before the tags are reloaded.
		super.onActivityResult(requestCode, resultCode, data);


		// resultCode is not checked, so returning from a tag editor reloads tags even when
		// nothing was saved.
		if (requestCode == 0) {

			if(clinicTags!=null){
				clinicTags.clear();
			}
			if(researchTags!=null){
				researchTags.clear();
			}

			// Chips must be removed as well as the lists cleared, or loadTags() would add its
			// results next to the old chips.
			clinicTagGroup.removeAllViews();
			researchTagGroup.removeAllViews();
			loadTags();

		}
	}
}
