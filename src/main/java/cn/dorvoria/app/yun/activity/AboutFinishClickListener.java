/*
 * Closes the about screen: each click on the view it is attached to simply finishes the owning
 * AboutActivity.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class AboutFinishClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFinishClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
