/*
 * Close control of ChangleZhiweiActivity: any click finishes the activity without setting a result
 * here.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class ChangleZhiweiFinishListener implements View.OnClickListener {
    final ChangleZhiweiActivity activity;

    ChangleZhiweiFinishListener(ChangleZhiweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
