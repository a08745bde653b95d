// Stand-in for the Umeng push SDK: there is no push service, so enabling registers nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static final PushAgent agent = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return agent;
	}

	/**
	 * The callback is never called here, while the Umeng SDK calls onRegistered once the device
	 * has registered.
	 */
	public void enable(IUmengRegisterCallback callback) {
	}
}
