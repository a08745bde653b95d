/*
 * Lets a user fill in nickname, real name, email and mobile, using the uid and token passed in the
 * intent. A submit with all four fields filled shows a cancelable progress dialog and POSTs six
 * values. The reply goes to CompleteInfoSaveCallback, which receives this activity. saveLoginInfo
 * stores the login data in the LOGIN preferences, posts a LoginEvent on the default EventBus and
 * closes the screen.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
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

public class CompletInfoActivity extends Activity implements OnClickListener {

	private EditText nicknameEditText;
	private EditText realNameEditText;
	private EditText emailEditText;
	private EditText mobileEditText;
	/**
	 * Holds the request returned by send in completeInfo.
	 */
	HttpHandler<String> uploadHandler;
	String userId;
	String token;
	private String oauthFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_completeinfo);

		userId = getIntent().getStringExtra("uid");
		token = getIntent().getStringExtra("token");
		oauthFrom = getIntent().getStringExtra("oauth_from");

		nicknameEditText = (EditText) findViewById(R.id.nickname_complete);
		realNameEditText = (EditText) findViewById(R.id.realname_complete);
		emailEditText = (EditText) findViewById(R.id.email_complete);
		mobileEditText = (EditText) findViewById(R.id.tel_complete);

		findViewById(R.id.tijiao_complete).setOnClickListener(this);
		findViewById(R.id.back_complete).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_complete:
			finish();
			break;

		case R.id.tijiao_complete:
			// The non-short-circuit | evaluates all four checks but gives the same result as ||.
			// There is no trim, so a field holding only spaces counts as filled.
			if (emailEditText.getText().toString().equals("")
					| nicknameEditText.getText().toString().equals("")
					| realNameEditText.getText().toString().equals("")
					| mobileEditText.getText().toString().equals("")) {
				ToastUtils.showTextToast(CompletInfoActivity.this, "请填写全部信息！");
			} else {
				completeInfo();
			}
			break;
		default:
			break;
		}

	}

	public void completeInfo() {

		CustomProgress.show(CompletInfoActivity.this, "正在提交中", true,
				new CompleteInfoCancelListener(this));

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("token", token);
		params.addBodyParameter("mobile", mobileEditText.getText().toString());
		params.addBodyParameter("email", emailEditText.getText().toString());
		params.addBodyParameter("nickname", nicknameEditText.getText()
				.toString());
		params.addBodyParameter("truename", realNameEditText.getText()
				.toString());

		uploadHandler = http.send(
				HttpRequest.HttpMethod.POST,
				ApiUrls.COMPLETE_INFO_URL,
				params,
				new CompleteInfoSaveCallback(this));

	}

	/**
	 * Writes the keys that CommentActivity reads (userName, token, uid and a true flag) plus score
	 * and img. commit() applies the values before the LoginEvent is posted, so subscribers that
	 * read LOGIN see the new login.
	 */
	final void saveLoginInfo(String nickname, String uid, String token,
			String score, String img) {

		SharedPreferences preferences = getSharedPreferences("LOGIN",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userName", nickname);
		editor.putString("uid", uid);
		editor.putString("token", token);
		editor.putString("score", score);
		editor.putBoolean("flag", true);
		editor.putString("img", img);

		editor.commit();

		EventBus.getDefault().post(new LoginEvent());
		finish();

	}

}
