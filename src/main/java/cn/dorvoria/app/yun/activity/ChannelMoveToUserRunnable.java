/*
 * Carries one channel move from the other grid back to the user grid, holding the floating image,
 * its start point, the channel and its position. When it runs, it measures the end point from
 * userGridView at that moment. It passes both points to ChannelActivity.animateItem with
 * otherGridView as the source grid, then tells otherAdapter which position is leaving.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.ImageView;

import cn.dorvoria.app.yun.model.ChannelItem;

/**
 * Animates a channel from the other grid back toward the last visible cell of the user grid. It
 * mirrors ChannelMoveToOtherRunnable with the two grids swapped.
 */
class ChannelMoveToUserRunnable implements Runnable {
    final ChannelActivity activity;

    private final ImageView imageView;

    /**
     * Start point in window coordinates, x at index 0 and y at index 1.
     */
    private final int[] locations;

    private final ChannelItem channel;

    /**
     * Index of the channel in otherAdapter, passed to setRemove.
     */
    private final int position;

    ChannelMoveToUserRunnable(ChannelActivity activity, ImageView imageView, int[] locations,
                              ChannelItem channel, int position) {
        this.activity = activity;
        this.imageView = imageView;
        this.locations = locations;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // Any exception is swallowed. No animation runs and otherAdapter gets no pending removal.
        try {
            int[] endLocation = new int[2];
            // 获取终点的坐标
            activity.userGridView.getChildAt(activity.userGridView.getLastVisiblePosition()).getLocationInWindow(
                    endLocation);
            activity.animateItem(imageView, locations, endLocation, channel,
                    activity.otherGridView);
            // Reached only if animateItem returned without throwing.
            activity.otherAdapter.setRemove(position);
        } catch (Exception localException) {
        }
    }
}
