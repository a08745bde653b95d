/*
 * Handles the result of the send-verification-code request for RegisterActivity. On success it
 * locks the code button and starts RegisterCodeTimerService; on failure it only shows a centred
 * toast.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.tools.RegisterCodeTimerService;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterSendCodeCallback extends RequestCallBack<String> {
	
	final RegisterActivity activity;
	
	RegisterSendCodeCallback(final RegisterActivity ctx){
		activity=ctx;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showCenterToast(activity.getApplicationContext(),
				"发送验证码失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// The handler is set before the service starts, so countdown messages reach this screen.
		RegisterCodeTimerService.setHandler(activity.countdownHandler);
		// The button stays disabled until COUNTDOWN_END arrives. A failed send leaves it enabled
		// for a retry.
		activity.codeButton.setEnabled(false);
		// timerIntent is prepared by the activity. Starting it while the service is already
		// running delivers the intent to the same running service.
		activity.startService(activity.timerIntent);
	}

}
