/*
 * Advances the ad pager by one page each time a message with what 0 arrives; other codes are
 * ignored, as is a null pager.
 */
package cn.dorvoria.app.yun.fragment;

import android.os.Handler;
import android.os.Message;

class NewsFragmentCarouselHandler extends Handler {

	final NewsFragment fragment;

	NewsFragmentCarouselHandler(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.adsPager != null) {
				fragment.adsPager.setCurrentItem(fragment.adsPager.getCurrentItem() + 1);
			}
			break;

		default:
			break;
		}
	}
}
