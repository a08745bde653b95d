/*
 * Hides the fragment's check-in hint text, reaching the fragment through the callback that posted
 * it one second after a successful check-in.
 */
package cn.dorvoria.app.yun.fragment;

import android.view.View;

class FourthFragmentHideCheckinRunnable implements Runnable {

	final FourthFragmentCheckinResultCallback callback;

	FourthFragmentHideCheckinRunnable(FourthFragmentCheckinResultCallback fourthFragmentCheckinResultCallback) {
		this.callback = fourthFragmentCheckinResultCallback;
	}

	@Override
	public void run() {
		callback.fragment.hintText.setVisibility(View.GONE);
	}
}
