/*
 * Binds DateFieldListener to ProjectInfoActivity's et_starttime, which is fixed at construction.
 */
package cn.dorvoria.app.yun.activity;

/**
 * Writes the picked date into the start field.
 */
class StartTimeListener extends DateFieldListener {

	StartTimeListener(ProjectInfoActivity activity) {
		super(activity.et_starttime);
	}

}
