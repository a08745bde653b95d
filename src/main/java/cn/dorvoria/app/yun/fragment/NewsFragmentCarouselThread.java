package cn.dorvoria.app.yun.fragment;

import android.os.SystemClock;

class NewsFragmentCarouselThread extends Thread {

	final NewsFragment fragment;

	NewsFragmentCarouselThread(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		super.run();
		while (fragment.carouselRunning) {
			// Sends a page-advance message every 3 seconds until carouselRunning becomes false.
			SystemClock.sleep(3000);
			fragment.handler.sendEmptyMessage(0);
		}

	}
}
