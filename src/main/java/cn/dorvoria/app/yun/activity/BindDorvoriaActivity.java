/*
 * Links a third-party login, identified by the "openid" and "oauth_from" intent extras, to an
 * existing account. The submit button checks the form, then posts account, password, openid and
 * oauth_from to BIND_ACCOUNT_URL with BindDorvoriaCallback as the handler. save stores the
 * returned user fields in the "LOGIN" preferences, posts a LoginEvent on the default EventBus and
 * closes the screen.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.LoginEvent;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

/**
 * 绑定已有云账号
 */
public class BindDorvoriaActivity extends Activity implements OnClickListener {

	private String openId;// openid
	private String oauthFrom;// 授权来源
	private EditText accountInput;// 账号输入框
	private EditText passwordInput;// 密码输入框
	/**
	 * Holds the handle returned by send; the progress dialog's BindCancelListener is given this
	 * activity.
	 */
	HttpHandler<String> requestHandle;// 用于终止请求

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bindmedsci);
		openId = getIntent().getStringExtra("openid");
		oauthFrom = getIntent().getStringExtra("oauth_from");
		accountInput = (EditText) findViewById(R.id.editText_username_login);
		passwordInput = (EditText) findViewById(R.id.editText_passworld_login);
		findViewById(R.id.tijiao_bind).setOnClickListener(this);
		findViewById(R.id.back_bind).setOnClickListener(this);
	}

	/**
	 * 绑定已有的云账号
	 */
	private void submitBind() {
		// The progress dialog opens before the request is sent.
		CustomProgress.show(this, "正在提交中...", true, new BindCancelListener(this));
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("account", accountInput.getText().toString());
		params.addBodyParameter("password", passwordInput.getText().toString());
		params.addBodyParameter("openid", openId);
		params.addBodyParameter("oauth_from", oauthFrom);
		requestHandle = http.send(HttpRequest.HttpMethod.POST, ApiUrls.BIND_ACCOUNT_URL, params,
				new BindDorvoriaCallback(this));
	}

	// 对按钮点击后的响应事件进行实现
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_bind:// 返回键
			finish();
			break;
		case R.id.tijiao_bind:// 提交按钮
			// Compares against the empty string only, so input made of spaces passes and is sent
			// as typed.
			if (accountInput.getText().toString().equals("")
					|	passwordInput.getText().toString().equals("")) {//账户或密码为空提示
				ToastUtils.showTextToast(this, "请填写资料");
			} else {// 账户和密码都不为空
				submitBind();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存用户信息，完成登录
	 */
	final void save(String userName, String uid, String token, String img) {
		SharedPreferences prefs = getSharedPreferences("LOGIN",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("userName", userName);
		editor.putString("uid", uid);
		editor.putString("token", token);
		editor.putBoolean("flag", true);
		editor.putString("img", img);
		// commit() writes synchronously, so the stored login values are already in place when the
		// LoginEvent is posted on the next line.
		editor.commit();
		EventBus.getDefault().post(new LoginEvent());
		// The screen closes only after the preferences are written and the event is posted.
		finish();
	}

}
