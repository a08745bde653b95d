/*
 * Updates the image viewer when a page is selected: the counter shows a one-based position over
 * pageCount, and that page's gesture image is reset.
 */
package cn.dorvoria.app.yun.activity;

import android.support.v4.view.ViewPager;

class ShowWebImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final ShowWebImageActivity activity;
	
	ShowWebImagePageChangeListener(ShowWebImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so the third of 5 pages shows "3/5".
		activity.pageText.setText((position + 1) + "/" + activity.pageCount);
		activity.gestureImages[position].reset();
	}

}
