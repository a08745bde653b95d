package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.d.c;
import com.lidroid.xutils.e.e;
import com.lidroid.xutils.e.a.d;

import cn.dorvoria.app.yun.tools.ToastUtils;

/**
 * Only failures are reported, by toasting the failure message.
 */
class ErrorToastCallback extends d<String> {
	final DetailBingliActivity activity;

	ErrorToastCallback(DetailBingliActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(c error, String msg) {
		ToastUtils.showTextToast(activity, msg);
	}


	/**
	 * Nothing is done on success.
	 */
	public void onSuccess(e<String> responseInfo) {
	}
}
