/*
 * Callback for FindmimaActivity's send-code request: success starts the countdown timer service
 * and disables the send button, and failure only shows a toast.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.tools.RegisterCodeTimerService;
import cn.dorvoria.app.yun.tools.ToastUtils;

class SendCodeCallback extends RequestCallBack<String> {
	final FindmimaActivity activity;

	SendCodeCallback(FindmimaActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(HttpException error, String msg) {
		// The button stays enabled here, so the user can ask for a code again at once.
		ToastUtils.showCenterToast(activity, "发送验证码失败");
	}


	/**
	 * The timer service gets countdownHandler before it is started. The button stays disabled until
	 * FindmimaMessageHandler sees COUNTDOWN_END.
	 */
	public void onSuccess(ResponseInfo<String> responseInfo) {
		RegisterCodeTimerService.setHandler(activity.countdownHandler);
		activity.sendCodeButton.setEnabled(false);
		activity.startService(activity.timerIntent);
	}
}
