/*
 * Blank or whitespace-only et_moban text only shows a toast; otherwise progressDialog is shown and
 * saveProject is called.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.tools.ToastUtils;

class TemplateSubmitListener implements View.OnClickListener {
	
	final ProjectInfoActivity activity;
	
	TemplateSubmitListener(final ProjectInfoActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.et_moban.getText().toString().trim().equals("")){
			ToastUtils.showTextToast(activity, "项目模板不能为空");
		}else{
			// The dialog is shown before the save starts.
			activity.progressDialog.show();
			activity.saveProject();
		}
	}

}
