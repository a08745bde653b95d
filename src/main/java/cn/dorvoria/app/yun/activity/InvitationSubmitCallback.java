/*
 * Callback for the invitation-code submission that parses the response into a StatusResult and
 * toasts its message, while a failed request gives no feedback.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.model.StatusResult;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class InvitationSubmitCallback extends RequestCallBack<String> {
	final InvitationActivity activity;

	InvitationSubmitCallback(InvitationActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(HttpException error, String msg) {
		
	}


	public void onSuccess(ResponseInfo<String> responseInfo) {
		StatusResult statusResult = JsonUtils.jsonToShuru(responseInfo.result);
		statusResult.isStatus();
		// The message is shown whatever the status flag says, so success and rejection both appear
		// only as text.
		ToastUtils.showTextToast(
				activity,
				statusResult.getMsg());
	}

}
