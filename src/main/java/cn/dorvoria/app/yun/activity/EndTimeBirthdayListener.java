/*
 * Binds DateFieldListener to CreatXiangmuActivity's endTimeEdit, read once at construction.
 */
package cn.dorvoria.app.yun.activity;

/**
 * Writes the picked date into the end field.
 */
class EndTimeBirthdayListener extends DateFieldListener {

	EndTimeBirthdayListener(CreatXiangmuActivity activity) {
		super(activity.endTimeEdit);
	}

}
