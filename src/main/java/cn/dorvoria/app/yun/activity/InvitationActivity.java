/*
 * Hosts a JavaScript-enabled WebView that opens the points-store page for the uid stored in the
 * "LOGIN" preferences. Navigation is handled by InvitationWebViewClient, which receives the
 * activity. submitInvitationCode posts that uid and a code to the invitation endpoint and reports
 * to InvitationSubmitCallback. Both the on-screen back button and the system back key step back
 * through page history before closing.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.WebViewWithProgress;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InvitationActivity extends Activity implements OnClickListener{

	private WebView webView;
	private WebViewWithProgress webContainer;
	SharedPreferences loginPrefs;
	private LinearLayout rootLayout;
	private String mobileSiteUrl = "http://www.portal.example/m/";
	
	private String shareText = "立马下载示例健康app,看大家都在干什么...";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invitation);
		loginPrefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		initViews();
		webView.getSettings().setJavaScriptEnabled(true);
		// An absent uid is sent as an empty query value.
		String url = "http://my.portal.example/api/invitation/integralStore?uid="+loginPrefs.getString("uid", "");
		webView.loadUrl(url);
		webView.setWebViewClient(new InvitationWebViewClient(this));
	}
	
	/**
	 * Builds a fresh HttpUtils on each call, and the response goes to the callback rather than
	 * back here.
	 */
	final void submitInvitationCode(String code){
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		List<NameValuePair> nameValuePairsv = new ArrayList<NameValuePair>();
		nameValuePairsv.add(new BasicNameValuePair("uid",loginPrefs.getString("uid", "")));
		nameValuePairsv.add(new BasicNameValuePair("code",code));
		params.addBodyParameter(nameValuePairsv);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.INVITATION_CODE_URL, params, new InvitationSubmitCallback(this));
	}
	
	private void initViews() {
		findViewById(R.id.iv_biaoqian_back).setOnClickListener(this);
		webContainer = (WebViewWithProgress) findViewById(R.id.wv_invi);
		// The WebView belongs to the progress wrapper and is taken from it rather than found by
		// id.
		webView = webContainer.getWebView();
		rootLayout = (LinearLayout) findViewById(R.id.ll_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_biaoqian_back:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the WebView from rootLayout and clears its children before destroy() releases
		// it.
		rootLayout.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
	}
}
