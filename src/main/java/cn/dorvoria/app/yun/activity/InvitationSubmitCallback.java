package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.d.c;
import com.lidroid.xutils.e.e;
import com.lidroid.xutils.e.a.d;

import cn.dorvoria.app.yun.model.StatusResult;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class InvitationSubmitCallback extends d<String> {
	final InvitationActivity activity;

	InvitationSubmitCallback(InvitationActivity activity) {
		super();
		this.activity = activity;
	}


	/**
	 * Failures are ignored without any message.
	 */
	public void onFailure(c error, String msg) {
		
	}


	public void onSuccess(e<String> responseInfo) {
		StatusResult statusResult = JsonUtils.jsonToShuru(responseInfo.a);
		statusResult.isStatus();
		// The server message is toasted whatever the status.
		ToastUtils.showTextToast(
				activity,
				statusResult.getMsg());
	}

}
