/*
 * Shows the static more-apps page from activity_moreapp and reports it to Umeng as 更多应用 while
 * visible. Its only click listener is the back icon.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.dorvoria.app.yun.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 更多应用
 */
public class MoreAppActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_moreapp);
		findViewById(R.id.iv_moreapp_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener, so every click that reaches here
		// closes the screen.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("更多应用");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("更多应用");
		MobclickAgent.onPause(this);
	}
}
