/*
 * Invite-friends screen whose two clicks are routed through onClick: the back icon closes it and
 * the invite button only shows a toast.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.tools.ToastUtils;

/**
 * 邀请好友的功能类
 * 
 */
public class YaoqingActivity extends Activity implements OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yaoqing);
		findViewById(R.id.button_yaoqing).setOnClickListener(this);
		findViewById(R.id.iv_yaoqing_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the two registered ones are ignored.
		switch(v.getId()){
		case R.id.iv_yaoqing_back:
			finish();
			break;
		case R.id.button_yaoqing:
			ToastUtils.showTextToast(this, "还没有h5");
			break;
		}
	}
}
