/*
 * Binds DateFieldListener to CreatXiangmuActivity's startTimeEdit, which is read once at
 * construction.
 */
package cn.dorvoria.app.yun.activity;

/**
 * Writes the picked date into the start field.
 */
class StartTimeBirthdayListener extends DateFieldListener {

	StartTimeBirthdayListener(CreatXiangmuActivity activity) {
		super(activity.startTimeEdit);
	}

}
