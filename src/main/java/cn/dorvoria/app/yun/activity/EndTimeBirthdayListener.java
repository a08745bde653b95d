package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.wheel.widget.ChangeBirthDialog;

/**
 * Writes the picked date into the end field as yyyy-MM-dd.
 */
class EndTimeBirthdayListener implements ChangeBirthDialog.OnBirthListener {

	final CreatXiangmuActivity activity;

	EndTimeBirthdayListener(CreatXiangmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.endTimeEdit.setText(year + "-" + month + "-" + day);
	}

}
