package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.tools.ToastUtils;

class CreatProjectSubmitClickListener implements View.OnClickListener {

	final CreatXiangmuActivity activity;

	CreatProjectSubmitClickListener(CreatXiangmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A blank or whitespace-only template is rejected before the progress dialog shows and the
		// project is submitted. Submitting closes this save dialog first.
		if (activity.templateEdit.getText().toString().trim().equals("")) {
			ToastUtils.showTextToast(activity, "项目模板不能为空");
		} else {
			activity.dialog.dismiss();
			activity.progressDialog.show();
			activity.submitProject();
		}

	}
}
