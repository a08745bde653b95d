package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.wheel.widget.ChangeBirthDialog;

/**
 * Writes the picked date into the end field as yyyy-MM-dd.
 */
class EndTimeListener implements ChangeBirthDialog.OnBirthListener {

	final ProjectInfoActivity activity;

	EndTimeListener(ProjectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.et_endtime.setText(year + "-" + month + "-" + day);
	}

}
