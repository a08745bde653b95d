/*
 * Handles the ad screen's close button by finishing AdActivity, first opening MainActivity when
 * the activity's flag equals 1.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.MainActivity;

class AdCloseClickListener implements View.OnClickListener {
    final AdActivity activity;

    AdCloseClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With any other flag value the click only finishes the ad screen.
        if (activity.flag == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
