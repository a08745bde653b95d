/*
 * Shows a toast for each finished share from the share tool, one for success and one for failure.
 * Cancelling is silent, and neither the platform nor the error is read.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SharetoolShareListener implements UMShareListener {

	final SharetoolActivity activity;
	
	SharetoolShareListener(SharetoolActivity activity) {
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
	}

}
