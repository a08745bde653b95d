/*
 * Pager listener that, on each page change, updates the one-based page counter, resets the newly
 * selected image view and stops any playing recording.
 */
package cn.dorvoria.app.yun.activity;

import android.support.v4.view.ViewPager;

class ImgPageChangeListener implements ViewPager.OnPageChangeListener {
	final ImgAndRecActivity activity;

	ImgPageChangeListener(ImgAndRecActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// Example: position 2 with imageCount 5 shows "3/5".
		activity.pageIndicator.setText((position + 1) + "/" + activity.imageCount);
		activity.imageViews[position].reset();
		if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
			activity.mediaPlayer.stop();
		}
	}
}
