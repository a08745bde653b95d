package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.wheel.widget.ChangeBirthDialog;

/**
 * Writes the picked date into the start field as yyyy-MM-dd.
 */
class StartTimeListener implements ChangeBirthDialog.OnBirthListener {

	final ProjectInfoActivity activity;

	StartTimeListener(ProjectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.et_starttime.setText(year + "-" + month + "-" + day);
	}

}
