/*
 * Loads the signed-in user's profile with a GET keyed by the uid in the "LOGIN" preferences and
 * shows each value in its own TextView. Tapping a value opens a separate edit screen. The edit
 * comes back through onActivityResult with a request code equal to the field's index in itemViews,
 * so itemViews and ITEMS must stay in the same order. Saving reads the current texts back out of
 * the views, posts them, and sets pendingSaves to the number of requests sent.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * Edits the own profile. Each item opens ChangeInfoActivity with its label, request code = its
 * index in ITEMS; 职位 (company_level) is chosen in ChangleZhiweiActivity. 保存 sends the form.
 */
public class PersonalActivity extends Activity implements View.OnClickListener {

	/**
	 * Sent as the "name" extra and indexed like itemViews; index 10 is the tag field. itemViews
	 * has one more entry, the level view, which never reaches this lookup because its case in
	 * onClick returns before the loop.
	 */
	private static final String[] ITEMS = {"用户名", "真实姓名", "单位", "科室", "工作地址",
			"手机", "邮箱", "微信", "微博", "城市", "标签"};

	Context context;
	String userName;
	/** The user name was changed once already and is locked. */
	boolean changed;
	TextView usernameView, truenameView, companyView, departView, addressView, mobileView,
			emailView, weixinView, weiboView, cityView, companyLevelView, nicknameView, scoreView;
	ImageView avatarView;
	SharedPreferences prefs;
	String savedUsername;
	int pendingSaves;
	String selectedValue;
	Dialog pickerDialog;
	private TextView[] itemViews;
	/**
	 * A 10 000 ms timeout shared by the profile GET and both save POSTs.
	 */
	private HttpUtils httpUtils = new HttpUtils(10 * 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal);
		context = this;
		prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		findViewById(R.id.iv_personal_back).setOnClickListener(this);
		findViewById(R.id.tv_personal_save).setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.iv_personal_avatar);
		nicknameView = (TextView) findViewById(R.id.tv_personal_nickname);
		scoreView = (TextView) findViewById(R.id.tv_personal_score);
		usernameView = (TextView) findViewById(R.id.tv_personal_username);
		truenameView = (TextView) findViewById(R.id.tv_personal_truename);
		companyView = (TextView) findViewById(R.id.tv_personal_company);
		departView = (TextView) findViewById(R.id.tv_personal_depart);
		addressView = (TextView) findViewById(R.id.tv_personal_address);
		mobileView = (TextView) findViewById(R.id.tv_personal_mobile);
		emailView = (TextView) findViewById(R.id.tv_personal_email);
		weixinView = (TextView) findViewById(R.id.tv_personal_weixin);
		weiboView = (TextView) findViewById(R.id.tv_personal_weibo);
		cityView = (TextView) findViewById(R.id.tv_personal_city);
		companyLevelView = (TextView) findViewById(R.id.tv_personal_level);
		// Order matters: position i is both the request code sent to the edit screen and the slot
		// onActivityResult writes back to. The level view is last, at index 11.
		itemViews = new TextView[] {usernameView, truenameView, companyView, departView,
				addressView, mobileView, emailView, weixinView, weiboView, cityView,
				(TextView) findViewById(R.id.tv_personal_tag), companyLevelView};
		for (TextView view : itemViews) {
			view.setOnClickListener(this);
		}
		// An expiry of 0 stops the xUtils GET cache from serving an older profile, so each visit
		// fetches it again.
		httpUtils.configCurrentHttpCacheExpiry(0);
		// With no saved uid, the URL is formatted with an empty string.
		httpUtils.send(HttpRequest.HttpMethod.GET,
				String.format(ApiUrls.USER_INFO, prefs.getString("uid", "")),
				new PersonalInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_personal_back:
			finish();
			return;
		case R.id.tv_personal_save:
			save();
			return;
		case R.id.tv_personal_level:
			// Request code 11 is the level view's slot in itemViews, so the chosen 职位 lands in
			// companyLevelView.
			startActivityForResult(new Intent(this, ChangleZhiweiActivity.class), itemViews.length - 1);
			return;
		// When the name is not locked, this case falls out of the switch into the loop below,
		// which opens the editor for index 0.
		case R.id.tv_personal_username:
			if (changed) {
				ToastUtils.showTextToast(this, "用户名只能修改一次");
				return;
			}
		}
		// Views are matched by identity. The back and save buttons never get here because their
		// cases return.
		for (int i = 0; i < itemViews.length; i++) {
			if (v == itemViews[i]) {
				Intent intent = new Intent(this, ChangeInfoActivity.class);
				intent.putExtra("name", ITEMS[i]);
				// The current text becomes the hint, so the editor starts from the value on
				// screen.
				intent.putExtra("hint", itemViews[i].getText().toString());
				startActivityForResult(intent, i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChangeInfoActivity and ChangleZhiweiActivity return result 1 with the new text under "change".
		if (resultCode == 1 && requestCode < itemViews.length) {
			itemViews[requestCode].setText(data.getStringExtra("change"));
		}
	}

	/**
	 * Sends the user name (only when it was changed) and the other items as two parallel requests;
	 * pendingSaves counts them down.
	 */
	private void save() {
		CustomProgress.show(this, "正在保存...", true, null);
		String uid = prefs.getString("uid", "");
		String token = prefs.getString("token", "");
		// Kept in a field so the value that was sent is still known after this method returns.
		savedUsername = usernameView.getText().toString();
		// Example: an unchanged name sends 1 request and leaves pendingSaves at 1; a changed name
		// sends 2 and sets it to 2.
		pendingSaves = 1;
		// savedUsername comes from getText and is never null, so a null userName always counts as
		// a change.
		if (!savedUsername.equals(userName)) {
			pendingSaves = 2;
			RequestParams nameParams = new RequestParams();
			nameParams.addBodyParameter("uid", uid);
			nameParams.addBodyParameter("token", token);
			nameParams.addBodyParameter("username", savedUsername);
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.UPDATE_USER_NAME, nameParams,
					new SavePrefsCallback(this));
		}
		// Every field is sent on each save, edited or not, under the server's own parameter names.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("truename", truenameView.getText().toString());
		params.addBodyParameter("CompanyName", companyView.getText().toString());
		params.addBodyParameter("company_level", companyLevelView.getText().toString());
		params.addBodyParameter("depart", departView.getText().toString());
		params.addBodyParameter("cityname", cityView.getText().toString());
		params.addBodyParameter("Add", addressView.getText().toString());
		params.addBodyParameter("Mobile", mobileView.getText().toString());
		params.addBodyParameter("Email", emailView.getText().toString());
		params.addBodyParameter("weixin", weixinView.getText().toString());
		params.addBodyParameter("weibo", weiboView.getText().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.UPDATE_USER_INFO, params,
				new SaveProgressCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("个人资料");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人资料");
		MobclickAgent.onPause(this);
	}
}
