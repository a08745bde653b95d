/*
 * Signs a user in with a username and password, or through QQ or WeChat authorization, and stores
 * the account in the LOGIN preferences that other screens read. The password path posts a form and
 * passes the response to a callback. The third-party path records the platform name, lets the
 * share SDK authorize through listeners, and posts the collected identity; showMyDialog then
 * offers bind, complete or skip for the server's result. The screen stays registered on the
 * default EventBus from onCreate until onDestroy and finishes whenever a LoginEvent arrives.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.LoginEvent;
import cn.dorvoria.app.yun.model.ThirdLoginResult;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends Activity implements OnClickListener {
	private Button registerButton;
	private TextView loginButton;
	private EditText usernameInput;
	private EditText passwordInput;

	private String username;
	private HttpUtils httpUtils;
	/**
	 * The field is static, so all instances share it, and each onCreate reassigns it.
	 */
	static UMShareAPI shareApi;
	Handler handler = new LoginHandler(this);

	private UMAuthListener authListener = new TokenAuthListener(this);

	/**
	 * These fields hold the third-party identity that isShowDialog posts. oauthName is set by the
	 * QQ or WeChat click; the other fields must be filled before that request is sent.
	 */
	String oauthName, openid, nickname, accessToken, avatar;
	UMAuthListener userInfoAuthListener = new UserInfoAuthListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		httpUtils = HttpHelper.getHttpUtils();
		shareApi = UMShareAPI.get(this);
		initViews();
		EventBus.getDefault().register(this);

	}

	private void initViews() {
		registerButton = (Button) findViewById(R.id.textView_login_register);
		loginButton = (TextView) findViewById(R.id.button_login_login);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		usernameInput = (EditText) findViewById(R.id.editText_username_login);
		passwordInput = (EditText) findViewById(R.id.editText_passworld_login);
		findViewById(R.id.imageView_login_back).setOnClickListener(this);

		findViewById(R.id.tv_mima).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_wechat).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_login_back:
			finish();

			break;

		case R.id.button_login_login:
			// This is kept in a field, not a local, because save later returns it as the phone
			// extra.
			username = usernameInput.getText().toString().trim();
			// Both inputs are trimmed, so an entry of only spaces counts as empty and stops with a
			// toast before any request.
			if (username.isEmpty()) {
				ToastUtils.showTextToast(this, "用户名不能为空！");
				break;
			}
			String password = passwordInput.getText().toString().trim();
			if (password.isEmpty()) {
				ToastUtils.showTextToast(this, "密码不能为空！");
				break;
			}
			login(username, password);
			break;

		case R.id.textView_login_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_qq:
			SHARE_MEDIA qq = SHARE_MEDIA.QQ;
			// The enum name, QQ or WEIXIN, is kept as the platform value sent in later requests.
			oauthName = qq.name();
			shareApi.doOauthVerify(this, qq, authListener);
			break;
		case R.id.login_wechat:
			SHARE_MEDIA wechat = SHARE_MEDIA.WEIXIN;
			oauthName = wechat.name();
			shareApi.doOauthVerify(this, wechat, authListener);
			break;
		case R.id.tv_mima:
			Intent findPasswordIntent = new Intent();
			findPasswordIntent.setClass(this, FindmimaActivity.class);
			startActivity(findPasswordIntent);
			break;
		default:
			break;
		}
	}

	private void login(String name, String password) {

		CustomProgress.show(this, "正在登录中...", false, null);
		// This request uses its own client with a 20 s timeout (20 * 1000 ms) instead of the
		// shared httpUtils.
		HttpUtils httpUntils = new HttpUtils(20 * 1000);
		RequestParams params = new RequestParams();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", name));
		list.add(new BasicNameValuePair("password", password));
		params.addBodyParameter(list);// 模拟POST表单提交
		httpUntils.send(HttpRequest.HttpMethod.POST, ApiUrls.LOGIN_URL, params,
				new LoginResponseCallback(this));

	}

	/**
	 * Writes the account fields and sets flag to true. commit writes synchronously, so the values
	 * are stored before the screen finishes.
	 */
	final void save(String userName, String uid, String token, String score, String img) {
		SharedPreferences loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		SharedPreferences.Editor editor = loginPrefs.edit();
		editor.putString("userName", userName);
		editor.putString("uid", uid);
		editor.putString("token", token);
		editor.putString("score", score);
		editor.putBoolean("flag", true);
		editor.putString("img", img);

		editor.commit();
		// If the nickname contains the placeholder text, result code 1 returns the name, plus the
		// typed username as phone; otherwise the screen finishes without setting a result. On the
		// third-party path, phone is null unless a password login was tried first.
		if (userName.contains("(暂无匿称)")) {
			Intent intent = getIntent();
			intent.putExtra("name", userName);
			intent.putExtra("phone", username);
			setResult(1, intent);
		}
		finish();
	}

	public void isShowDialog() {
		CustomProgress.show(this, "", false, null);
		RequestParams params = new RequestParams();
		// The request sends the identity fields and oauthName as they currently stand.
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("access_token", accessToken);
		params.addBodyParameter("avatar", avatar);
		params.addBodyParameter("oauth_from", oauthName);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.OAUTH_LOGIN_URL, params, new ThirdLoginCallback(
				this));

	}

	public void showMyDialog(ThirdLoginResult result) {

		dialog = new Dialog(this, R.style.customstyle);
		dialog.setTitle("请选择下列操作");
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
		View loginBind = contentView.findViewById(R.id.login_bind);
		View loginComplete = contentView.findViewById(R.id.login_complete);
		View loginExit = contentView.findViewById(R.id.login_exit);

		// Each option has its own listener; the complete and skip listeners also receive the
		// server result.
		loginBind.setOnClickListener(new BindDorvoriaClickListener(this));
		loginComplete.setOnClickListener(new CompleteInfoClickListener(this, result));
		loginExit.setOnClickListener(new SkipClickListener(this, result));

		dialog.setContentView(contentView);
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// 280 dp is converted to pixels, e.g. 840 px at density 3.0, and applied after show().
		layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,
				this.getResources().getDisplayMetrics());
		dialog.getWindow().setAttributes(layoutParams);

	}

	// 跳过
	public void skip(ThirdLoginResult result) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", result.getUid());
		params.addBodyParameter("token", result.getToken());
		// This reuses oauthName from the platform click, so it depends on an earlier QQ or WeChat
		// authorization.
		params.addBodyParameter("oauth_name", oauthName);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.OAUTH_SKIP_URL, params,
				new ThirdLoginJsonCallback(this, result));

	}

	/**
	 * Any LoginEvent posted on the default bus closes this screen.
	 */
	public void onEvent(LoginEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录页");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录页");
		MobclickAgent.onPause(this);
	}

	Dialog dialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK receives the authorization result from the QQ or WeChat screen only
		// through this call.
		shareApi.onActivityResult(requestCode, resultCode, data);
	}
}
