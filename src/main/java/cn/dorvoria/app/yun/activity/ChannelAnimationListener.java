/*
 * Follows an animation of a temporary view in ChannelActivity. While the animation runs, the
 * activity's animating flag is true. At the end the view is removed from its parent, and the two
 * adapters are updated according to whether the given grid is a DragGrid.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import cn.dorvoria.app.yun.custom.DragGrid;

class ChannelAnimationListener implements Animation.AnimationListener {
    final ChannelActivity activity;

    private final ViewGroup parentGroup;

    private final View animView;

    private final GridView gridView;

    ChannelAnimationListener(ChannelActivity activity, ViewGroup parentGroup, View animView,
                             GridView gridView) {
        this.activity = activity;
        this.parentGroup = parentGroup;
        this.animView = animView;
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The temporary view is removed first so it does not stay on screen after the adapters
        // update.
        parentGroup.removeView(animView);
        // For a DragGrid, otherAdapter is made visible and refreshed and userAdapter.remove() is
        // called; for any other grid the two adapters swap roles.
        if (gridView instanceof DragGrid) {
            activity.otherAdapter.setVisible(true);
            activity.otherAdapter.notifyDataSetChanged();
            activity.userAdapter.remove();
        } else {
            activity.userAdapter.setVisible(true);
            activity.userAdapter.notifyDataSetChanged();
            activity.otherAdapter.remove();
        }
        // The flag is cleared only after both adapters have been updated.
        activity.animating = false;
    }
}
