/*
 * Keeps the indicator dots in step with the ad pager by enabling only the dot of the selected ad.
 */
package cn.dorvoria.app.yun.fragment;

import android.support.v4.view.ViewPager;

class NewsFragmentPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewsFragment fragment;

	NewsFragmentPageChangeListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 保证position
		// 在pointsLayout的合法范围内

		for (int i = 0; i < fragment.adItems.size(); i++) {

			// The pager index maps to an ad by modulo: with 3 ads, position 3001 enables dot 1;
			// this needs one dot in pointsLayout per ad.
			if (i == (position % fragment.adItems.size())) {
				fragment.pointsLayout.getChildAt(i).setEnabled(true);
			} else {
				fragment.pointsLayout.getChildAt(i).setEnabled(false);
			}
		}
	}
}
