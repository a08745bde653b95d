/*
 * Binds DateFieldListener to ProjectInfoActivity's et_endtime, read at construction.
 */
package cn.dorvoria.app.yun.activity;

/**
 * Writes the picked date into the end field.
 */
class EndTimeListener extends DateFieldListener {

	EndTimeListener(ProjectInfoActivity activity) {
		super(activity.et_endtime);
	}

}
