package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.wheel.widget.ChangeBirthDialog;

/**
 * Writes the picked date into the start field as yyyy-MM-dd.
 */
class StartTimeBirthdayListener implements ChangeBirthDialog.OnBirthListener {

	final CreatXiangmuActivity activity;

	StartTimeBirthdayListener(CreatXiangmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.startTimeEdit.setText(year + "-" + month + "-" + day);
	}

}
