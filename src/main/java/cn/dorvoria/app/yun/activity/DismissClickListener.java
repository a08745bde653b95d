/*
 * Button listener that dismisses DetailBingliActivity's dialog and does nothing else.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

//删除对话框上的取消按钮
class DismissClickListener implements View.OnClickListener {
	final DetailBingliActivity activity;

	DismissClickListener(DetailBingliActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
