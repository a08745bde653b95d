/*
 * Web client for InvitationActivity that handles three kinds of link natively and loads all others
 * in the view. The recharge link opens WebActivity with the login token, getIntegral links submit
 * their code, and invitation links open SharetoolActivity with share text built around the code.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InvitationWebViewClient extends WebViewClient {
	final InvitationActivity activity;

	InvitationWebViewClient(InvitationActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = true;
		// Only an exact match counts here; the other two checks use contains.
		if (url.equals("http://shop.example/ucenter_rechargeapp/recharge.do")) {
			Intent intent = new Intent();
			intent.setClass(activity, WebActivity.class);
			intent.putExtra("text", "积分商城");
			intent.putExtra("url", String.format("https://shop.example/ucenter_rechargeapp/recharge.do?token=%s", new Object[] { activity.loginPrefs.getString("token", "") }));
			activity.startActivity(intent);
		} else {
		
			if (url.contains("http://account.example/api/invitation/getIntegral?code=")) {
				// Everything after the first '=' is taken, e.g. "...getIntegral?code=AB12" gives
				// "AB12", and any later query parameters stay attached.
				String str = url.substring(url.indexOf("=") + 1);
				activity.submitInvitationCode(str);
			} else
			if (url.contains("http://account.example/api/invitation?code=")) {
				String code = url.substring(url.indexOf("=") + 1);
				Intent intent = new Intent();
				intent.setClass(activity, SharetoolActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "我有一个邀请码：" + code + "，分享给您，输入邀请码即可获得积分，还可多人使用。");
				intent.putExtra("img", "");
				activity.startActivity(intent);
		
				}
			else 
			{
				// Loads the URL in this WebView once; the WebView does not load it again.
				view.loadUrl(url);
				super.shouldOverrideUrlLoading(view, url);
				}
			} 
			// flag is never changed, so every URL is reported as handled.
			return flag;
	  }
}
