/*
 * Registers an account with a phone number, an SMS code and a password typed twice. Tapping the
 * code button checks that the number has 11 characters, then GETs SEND_CODE. A receiver for
 * incoming SMS is registered in onCreate, and extractSmsCode pulls a six-digit code out of message
 * text. The register button checks that every field is filled and that both passwords match before
 * POSTing to REGISTER, with CustomProgress shown from the start of the check. onDestroy stops the
 * timer service and unregisters the SMS receiver that onCreate registered.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.RegisterCodeTimerService;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends FragmentActivity implements
        View.OnClickListener {
    protected static final String TAG = "JsonTo";
    Button codeButton;
    Intent timerIntent;// 计时器服务的Intent
    private EditText phoneEdit;
    EditText codeEdit;
    private EditText passwordEdit;
    private EditText repeatPasswordEdit;
    private String pwd;
    private String repeatPwd;
    private String phone;
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;
    Handler smsCodeHandler;
    String smsCode;
    private String verifyCode;
    Dialog duplicateDialog;

    private String codePattern = "(?<!\\d)\\d{6}(?!\\d)"; // 短信验证码的正则表达式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        initViews();
        smsCodeHandler = new RegisterTextHandler(this);
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver first among those receiving the ordered SMS
        // broadcast for this action.
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new RegisterSmsReceiver(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks with the activity.
        registerReceiver(smsReceiver, smsFilter);

    }

    private void initViews() {
        codeButton = (Button) findViewById(R.id.imageView_register_yzm);
        codeButton.setOnClickListener(this);
        findViewById(R.id.imageView_register_back).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.editText_register_num);
        codeEdit = (EditText) findViewById(R.id.editText_passworld);
        passwordEdit = (EditText) findViewById(R.id.editText_register_passworld);
        repeatPasswordEdit = (EditText) findViewById(R.id.et_password_agin);
        findViewById(R.id.textView_register_register).setOnClickListener(this);
        timerIntent = new Intent(this, RegisterCodeTimerService.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_register_back:
                finish();
                break;
            case R.id.imageView_register_yzm:
                String phoneNumber = phoneEdit.getText().toString().trim();
                // The number must be exactly 11 characters after trimming; no other format check
                // is made.
                if (!phoneNumber.equals("") && phoneNumber.length() == 11) {
                    requestSmsCode(phoneNumber);
                } else {
                    ToastUtils.showCenterToast(RegisterActivity.this, "手机号错误");
                }
                break;
            case R.id.textView_register_register:
                // The progress indicator appears before validation, so each failing branch below
                // must dismiss it; on success it stays up while register sends the request.
                CustomProgress.show(RegisterActivity.this, "正在注册...", true, null);
                verifyCode = codeEdit.getText().toString().trim();
                pwd = passwordEdit.getText().toString().trim();
                repeatPwd = repeatPasswordEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                // All four fields must be non-empty, and then the repeated password must equal the
                // first exactly.
                if (!(verifyCode.equals("") || pwd.equals("") || repeatPwd.equals("") || phone
                        .equals(""))) {
                    if (repeatPwd.equals(pwd)) {
                        register();
                    } else {
                        ToastUtils.showTextToast(this, "两次密码输入不一致");
                        CustomProgress.dismiss(RegisterActivity.this);
                    }
                } else {
                    ToastUtils.showTextToast(this, "信息填写不完整");
                    CustomProgress.dismiss(RegisterActivity.this);
                }
                break;
            default:
                break;
        }
    }

    private void register() {
        // Uses the values that onClick stored in fields just before, so it must be called only
        // after they are read there.
        RequestParams params = new RequestParams();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // The codeEdit value is sent as "code" and the passwordEdit value as "pwd".
        parameters.add(new BasicNameValuePair("code", verifyCode));
        parameters.add(new BasicNameValuePair("pwd", pwd));
        parameters.add(new BasicNameValuePair("phone", phone));
        params.addBodyParameter(parameters);
        // A new HttpUtils with default settings is made per call; RegisterCallback receives this
        // activity.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, ApiUrls.REGISTER, params, new RegisterCallback(this));
    }


    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new RegisterMessageHandler(this);

    /**
     * 注册时手机号已经存在时的Dialog
     */
    final void showDuplicateDialog() {
        // Reuses the customdialog layout: both buttons are relabeled, both text lines are set, and
        // the width is 300 dp converted to pixels for the screen density.
        duplicateDialog = new Dialog(this, R.style.customstyle);
        View viewDialog = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.customdialog, null);
        duplicateDialog.setContentView(viewDialog);
        duplicateDialog.show();
        android.view.WindowManager.LayoutParams params = duplicateDialog.getWindow().getAttributes();
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        duplicateDialog.getWindow().setAttributes(params);
        Button registerOkBtn = (Button) viewDialog.findViewById(R.id.confirm_btn);
        Button cancelBtn = (Button) viewDialog.findViewById(R.id.cancel_btn);
        registerOkBtn.setText("重置");
        cancelBtn.setText("登录");
        TextView tv = (TextView) viewDialog.findViewById(R.id.tv_shanchu);
        tv.setText("温馨提示");
        TextView tvBelow = (TextView) viewDialog.findViewById(R.id.tv_panduan);
        tvBelow.setText("该手机号已被注册，请登录或重置密码");
        registerOkBtn.setOnClickListener(new FindPasswordClickListener(this));
        cancelBtn.setOnClickListener(new RegisterDismissListener(this));
    }

    private void requestSmsCode(String phone) {
        HttpUtils httpUtils = new HttpUtils();
        String urlString = String.format(ApiUrls.SEND_CODE, phone);
        // Cache expiry 0 keeps a repeated request for the same number from being answered from the
        // cache.
        httpUtils.configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpMethod.GET, urlString, new RegisterSendCodeCallback(this));
    }

    /**
     * 提取短信验证码
     */
    final String extractSmsCode(String msg) {
        // Returns null for a null or empty message or when nothing matches, otherwise the first
        // match: "code 123456." gives "123456", while a run of seven digits gives no match.
        String code = null;
        if (!TextUtils.isEmpty(msg)) {
            Pattern pattern = Pattern.compile(codePattern);
            Matcher matcher = pattern.matcher(msg);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopService does nothing if the timer service is not running.
        stopService(timerIntent);
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this page is visible.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("注册页");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("注册页");
    }

}
