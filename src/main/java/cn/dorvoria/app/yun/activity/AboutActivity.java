/*
 * Shows the static about page from activity_about, with a back icon whose click goes to
 * AboutFinishClickListener. While the page is visible it is reported to Umeng analytics under the
 * name 关于我们.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import cn.dorvoria.app.yun.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 应用简介
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		findViewById(R.id.iv_about_back).setOnClickListener(new AboutFinishClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must be the same string in onPageStart and onPageEnd for Umeng to pair the
		// two calls.
		MobclickAgent.onPageStart("关于我们");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们");
		MobclickAgent.onPause(this);
	}
}
