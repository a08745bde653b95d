/*
 * Request callback for DetailBingliActivity that reports a failed request by toasting the
 * library's message and does nothing with a successful response.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.tools.ToastUtils;

class ErrorToastCallback extends RequestCallBack<String> {
	final DetailBingliActivity activity;

	ErrorToastCallback(DetailBingliActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity, msg);
	}


	/**
	 * The response body is not read.
	 */
	public void onSuccess(ResponseInfo<String> responseInfo) {
	}
}
