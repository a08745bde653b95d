/*
 * Shows a toast on click telling the user that tapping outside the window closes it; the window
 * itself stays open.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.tools.ToastUtils;

class SharePopuWindowHintClickListener implements View.OnClickListener {

	final SharePopuWindow activity;
	
	SharePopuWindowHintClickListener(SharePopuWindow activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ToastUtils.showTextToast(activity.getApplicationContext(), "提示：点击窗口外部关闭窗口！");
	}

}
