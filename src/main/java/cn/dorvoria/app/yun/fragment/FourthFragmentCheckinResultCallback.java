/*
 * Handles the reply to a check-in request: when the code is "0" it shows and animates the hint,
 * marks the button done, raises the score by one and schedules the hint to hide.
 */
package cn.dorvoria.app.yun.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class FourthFragmentCheckinResultCallback extends RequestCallBack<String> {

	final FourthFragment fragment;

	FourthFragmentCheckinResultCallback(FourthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("JsonTo", "arg0.result===" + responseInfo.result);
		Map map = JsonUtils
				.jsonToMessage(responseInfo.result);
		// Only code "0" counts as success; a reply without code parses to no map.
		if (map != null && ((String) map.get("code")).equals("0")) {
			fragment.hintText.setVisibility(View.VISIBLE);
			fragment.hintText.startAnimation(fragment.animation);
			fragment.signInButton.setText("已签到");
			// The score is raised locally from the value already held, so a shown 12 becomes 13
			// without asking the server again.
			fragment.score++;
			fragment.scoreText.setText("积分：" + fragment.score);
			// After the button goes unclickable, a Handler on this thread's looper hides the hint
			// one second later through FourthFragmentHideCheckinRunnable.
			fragment.signInButton.setClickable(false);
			// 提示框执行完后，隐藏
			new Handler().postDelayed(new FourthFragmentHideCheckinRunnable(this), 1000L);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
