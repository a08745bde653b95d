/*
 * Date-picker callback that fills the one TextView it was built with.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.TextView;

import cn.dorvoria.app.yun.custom.wheel.widget.ChangeBirthDialog;

/**
 * Writes the picked date into a date field as yyyy-MM-dd.
 */
class DateFieldListener implements ChangeBirthDialog.OnBirthListener {

	private final TextView field;

	DateFieldListener(TextView field) {
		this.field = field;
	}

	@Override
	public void onClick(String year, String month, String day) {
		// The three parts are joined as the dialog passes them; no padding is added here.
		field.setText(year + "-" + month + "-" + day);
	}

}
