/*
 * Carries one channel move from the user grid to the other grid as a Runnable that holds the
 * floating image, its start point, the channel and its position. When it runs, it measures the end
 * point from otherGridView at that moment. It passes both points to ChannelActivity.animateItem
 * with userGridView as the source grid, then tells userAdapter which position is leaving.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.ImageView;

import cn.dorvoria.app.yun.model.ChannelItem;

/**
 * Animates a channel out of the user grid toward the last visible cell of the other grid.
 * setRemove then marks the item leaving the user adapter.
 */
class ChannelMoveToOtherRunnable implements Runnable {
    final ChannelActivity activity;

    private final ImageView imageView;

    /**
     * Start point in window coordinates, x at index 0 and y at index 1, as getLocationInWindow
     * fills it.
     */
    private final int[] locations;

    private final ChannelItem channel;

    /**
     * Index of the channel in userAdapter, passed to setRemove.
     */
    private final int position;

    ChannelMoveToOtherRunnable(ChannelActivity activity, ImageView imageView, int[] locations,
                               ChannelItem channel, int position) {
        this.activity = activity;
        this.imageView = imageView;
        this.locations = locations;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // Any exception, such as a missing child view, is swallowed. No animation runs and nothing
        // is marked for removal.
        try {
            int[] endLocation = new int[2];
            // 获取终点的坐标
            activity.otherGridView.getChildAt(activity.otherGridView.getLastVisiblePosition()).getLocationInWindow(
                    endLocation);
            activity.animateItem(imageView, locations, endLocation, channel,
                    activity.userGridView);
            // setRemove runs only if animateItem returned without throwing.
            activity.userAdapter.setRemove(position);
        } catch (Exception localException) {
        }
    }
}
