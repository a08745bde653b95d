/*
 * Receives the push registration device token at startup and only prints it to standard output;
 * nothing is stored.
 */
package cn.dorvoria.app.yun.activity;

import com.umeng.message.IUmengRegisterCallback;

class SplashRegisterCallback implements IUmengRegisterCallback {

	final SplashActivity activity;
	
	SplashRegisterCallback(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRegistered(String deviceToken) {
		System.out.println("arg0===" + deviceToken);
	}

}
