/*
 * Handles the reply to a favorite request, sent as message 1 with the response text in obj. Code
 * "0" shows the success image, "207" says it is already saved, "203" says the login expired, and
 * anything else is reported as unknown. The popup then finishes in every case, and other message
 * ids are ignored.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class SharePopuWindowHandler extends Handler {

	final SharePopuWindow activity;
	
	
	SharePopuWindowHandler(SharePopuWindow activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				String code = JsonUtils.jsonToMessage((String)msg.obj).get(
						"code");
				if (code.equals("0")) {
					activity.showImageToast(R.drawable.play_favor_sucess_bg);
				} else if (code.equals("207")) {
					ToastUtils.showTextToast(activity, "已收藏，请不要重复添加");
				} else if (code.equals("203")) {
					ToastUtils.showTextToast(activity, "登录过期，请重新登录");
				} else {
					ToastUtils.showTextToast(activity, "未知错误");
				}
			} else {
				ToastUtils.showTextToast(activity, "数据加载失败，请重试");
			}
			activity.finish();
			break;
		default:
			break;
		}
	}
}
