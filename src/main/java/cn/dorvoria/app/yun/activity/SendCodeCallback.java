package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.d.c;
import com.lidroid.xutils.e.e;
import com.lidroid.xutils.e.a.d;

import cn.dorvoria.app.yun.tools.RegisterCodeTimerService;
import cn.dorvoria.app.yun.tools.ToastUtils;

class SendCodeCallback extends d<String> {
	final FindmimaActivity activity;

	SendCodeCallback(FindmimaActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(c error, String msg) {
		ToastUtils.showCenterToast(activity, "发送验证码失败");
	}


	/**
	 * The timer service gets messageHandler before it is started. The button stays disabled until
	 * FindmimaMessageHandler sees COUNTDOWN_END.
	 */
	public void onSuccess(e<String> responseInfo) {
		RegisterCodeTimerService.setHandler(activity.messageHandler);
		activity.sendCodeButton.setEnabled(false);
		activity.startService(activity.timerIntent);
	}
}
