/*
 * Guards the patient save. A name that is empty after trimming, such as "  ", only shows a toast;
 * any other name shows the progress dialog and then calls savePatient.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.tools.ToastUtils;

class PatientNameCheckListener implements View.OnClickListener {
    final AddpaitentActivity activity;

    PatientNameCheckListener(AddpaitentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.nameInput.getText().toString().trim().equals("")) {
            // 弹出toast提示姓名为空
            ToastUtils.showTextToast(activity, "患者姓名不能为空");
        } else {
            // 点击确定上传
            activity.progressDialog.show();
            activity.savePatient();
        }
    }
}
