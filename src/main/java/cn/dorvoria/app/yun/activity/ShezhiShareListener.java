/*
 * Reports each share outcome from the settings screen as a short toast, with separate messages for
 * success, failure and cancel. The platform and the error passed in are not read.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShezhiShareListener implements UMShareListener {

	final ShezhiActivity activity;
	
	ShezhiShareListener(ShezhiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(SHARE_MEDIA platform) {
		Toast.makeText(activity, " 分享成功了", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(activity, " 分享失败了", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT).show();
	}

}
