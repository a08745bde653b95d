/*
 * Shows the splash layout for a fixed 2000 ms while push registration starts in parallel. The
 * delayed Runnable then opens MainActivity and finishes the splash, so Back does not return to it.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import cn.dorvoria.app.yun.MainActivity;
import cn.dorvoria.app.yun.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Launch screen: registers for push, then opens MainActivity after a short pause and closes.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		// Registration is asynchronous; navigation does not wait for SplashRegisterCallback.
		PushAgent.getInstance(this).enable(new SplashRegisterCallback(this));
		// Created on the UI thread, so the Runnable also runs there after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
