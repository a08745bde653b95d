/*
 * Resets a forgotten password through SMS verification. The send-code button requests a code for
 * an 11-character phone number. The submit button posts the phone, code and new password to the
 * reset endpoint, and each of the two responses goes to its own callback object. A broadcast
 * receiver for incoming SMS is registered in onCreate and must be unregistered in onDestroy, which
 * also stops the countdown timer service named by timerIntent. Page analytics open in onResume and
 * close in onPause under the same page name.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.RegisterCodeTimerService;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindmimaActivity extends Activity implements OnClickListener{
	String smsCode;
	private EditText phoneEdit;
	EditText codeEdit;
	Button sendCodeButton;
	private EditText passwordEdit;
	Handler smsCodeHandler;
	
	// a standalone six-digit verification code
	private String smsCodePattern = "(?<!\\d)\\d{6}(?!\\d)";

	private String phoneNumber;
	private String verifyCode;
	private String newPassword;

	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;

	Intent timerIntent;

	protected static final String jsonTag = "JsonTo";

	@SuppressLint("HandlerLeak")
	Handler countdownHandler =new FindmimaMessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findmima);
		
		initViews();
		smsCodeHandler = new SmsDisplayHandler(this);
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest possible priority, so this receiver is among the first ordered-broadcast
		// receivers offered each incoming SMS.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this);
		// Paired with unregisterReceiver in onDestroy; without that call the receiver would leak
		// with the activity.
		registerReceiver(smsReceiver, smsFilter);
	}

	private void initViews() {
		findViewById(R.id.iv_findmina_back).setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.imageView_find_yzm);
		phoneEdit = (EditText) findViewById(R.id.et_num);
		codeEdit = (EditText) findViewById(R.id.et_yzm);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_send).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		
		timerIntent = new Intent(this, RegisterCodeTimerService.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_findmina_back:
			finish();
			break;
		case R.id.imageView_find_yzm:
			String number = phoneEdit.getText().toString().trim();
			// The length check alone also rejects empty input, and only exactly 11 characters
			// reach the request; for example, a 10-digit entry shows the error toast.
			if(number.equals("")||number.length() != 11){
				ToastUtils.showCenterToast(FindmimaActivity.this, "手机号错误");
			}else{
				requestSmsCode(number);
			}
			break;
		case R.id.btn_send:
			// The progress indicator appears before validation, so the branch that sends no
			// request has to dismiss it itself.
			CustomProgress.show(this, "修改中....", true, null);
			phoneNumber = phoneEdit.getText().toString().trim();
			verifyCode = codeEdit.getText().toString().trim();
			newPassword = passwordEdit.getText().toString().trim();
			if (newPassword.equals("") || verifyCode.equals("")) {
				ToastUtils.showTextToast(this, "填写不完整");
				CustomProgress.dismiss(this);
			}else{
				submitNewPassword();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends code, pwd and phone as form body fields in a POST. The values come from the fields
	 * captured in onClick just before, so this must run only after that capture.
	 */
	private void submitNewPassword() {
		RequestParams params = new RequestParams();
		List<NameValuePair> nameValuePairsv = new ArrayList<NameValuePair>();
		nameValuePairsv.add(new BasicNameValuePair("code",verifyCode));
		nameValuePairsv.add(new BasicNameValuePair("pwd", newPassword));
		nameValuePairsv.add(new BasicNameValuePair("phone", phoneNumber));
		params.addBodyParameter(nameValuePairsv);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.RESET_PASSWORD_URL, params, new ModifyPasswordCallback(this));
	}

	private void requestSmsCode(String number) {
		HttpUtils httpUtils = new HttpUtils();

		// The phone number fills the format specifier in SEND_CODE_URL, so the request is a GET
		// with the number in the URL.
		String url = String.format(ApiUrls.SEND_CODE_URL, number);
		// A zero cache expiry stops xUtils from answering a repeated GET for the same number from
		// its response cache, so every tap reaches the server.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new SendCodeCallback(this));
	}

	/**
	 * Returns the first run of exactly six digits that touches no other digit, or null for empty
	 * input or no match. For example, "code 482913, valid 5 min" gives "482913", while "1234567"
	 * gives null because the lookarounds reject any six-digit slice of a longer run.
	 */
	final String extractVerifyCode(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		String regEx = smsCodePattern;
		String verifyCode = null;

		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		if (m.find()) {
			verifyCode = m.group();
		}

		return verifyCode;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer service if it is running; if it is not, stopService simply returns
		// false.
		stopService(timerIntent);
		unregisterReceiver(smsReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改密码页");
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("修改密码页");
		MobclickAgent.onPause(this);
	}
}
