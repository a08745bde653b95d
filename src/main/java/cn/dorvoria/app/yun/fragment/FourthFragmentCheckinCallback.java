/*
 * Reads from the server reply whether today's check-in is done and sets the fragment's sign-in
 * button label and clickability to match.
 */
package cn.dorvoria.app.yun.fragment;

import android.util.Log;

import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class FourthFragmentCheckinCallback extends RequestCallBack<String> {
	final FourthFragment fragment;

	FourthFragmentCheckinCallback(FourthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d("JsonTo", "检查签到==" + responseInfo.result);
		Map<String, Object> map = JsonUtils.jsonToCheckQiandao(responseInfo.result);
		if (map != null) {
			int qiandaoToday = (Integer) map.get("qiandao_today");
			// Only 0 means not yet checked in; any other value shows the done label and makes the
			// button unclickable.
			if (qiandaoToday == 0) {
				fragment.signInButton.setText("签到+1积分");
				fragment.signInButton.setClickable(true);
				Log.d("dd", qiandaoToday + "");
			} else {
				fragment.signInButton.setText("已签到");
				fragment.signInButton.setClickable(false);
				Log.d("dd", qiandaoToday + "");
			}
		} else {
			// An unparsable reply leaves the button as it was and only logs.
			Log.d("dd", "mapnull");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
