// Stand-in for the Umeng social SDK: sign-in answers with the account put in by setAccount (tests), else cancels.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

	private static final UMShareAPI api = new UMShareAPI();
	private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<SHARE_MEDIA, Map<String, String>>();

	public static UMShareAPI get(Context context) {
		return api;
	}

	public static void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
		accounts.put(platform, account);
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, 0, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, 2, listener);
	}

	private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
		Map<String, String> account = accounts.get(platform);
		if (account != null) {
			listener.onComplete(platform, action, account);
		} else {
			listener.onCancel(platform, action);
		}
	}

	/**
	 * Empty in this stub; in the Umeng SDK this call hands the platform app's sign-in result back
	 * to the pending listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
