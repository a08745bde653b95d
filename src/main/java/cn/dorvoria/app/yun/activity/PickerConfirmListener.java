/*
 * Copies selectedValue into companyLevelView and closes pickerDialog; if nothing was picked,
 * whatever selectedValue already held is shown.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
	
	final PersonalActivity activity;
	
	PickerConfirmListener(final PersonalActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onClick(View v) {
		activity.companyLevelView.setText(activity.selectedValue);
		activity.pickerDialog.dismiss();
	}

}
