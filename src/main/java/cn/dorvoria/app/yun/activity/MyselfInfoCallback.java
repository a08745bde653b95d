/*
 * Fills MyselfActivity's profile header from the user-info reply. The name and avatar URL are also
 * kept in activity fields for sharing. New fans are counted against the value stored under "fans"
 * in fansPrefs. A null parse leaves the screen unchanged, and a network failure shows a toast.
 */
package cn.dorvoria.app.yun.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.UserInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MyselfInfoCallback extends RequestCallBack<String> {

	final MyselfActivity activity;
	
	MyselfInfoCallback(MyselfActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity, "联网失败,请检查网络");
    }

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		UserInfo info = JsonUtils.jsonToPerson(response.result);
		
		if (info != null) {
			activity.shareTitle = info.getUserName();
			activity.usernameView.setText(info.getUserName());
			
	        // A new BitmapUtils is created for each reply. The toux image is shown while loading
	        // and when loading fails. RGB_565 uses two bytes per pixel instead of four.
	        BitmapUtils bitmapUtils = new BitmapUtils(activity);
	        bitmapUtils.configDefaultLoadFailedImage(R.drawable.toux);
	        bitmapUtils.configDefaultLoadingImage(R.drawable.toux);
	        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	        activity.shareImageUrl = info.getImg();
	        bitmapUtils.display(activity.avatarView, activity.shareImageUrl);
			
	        activity.fansCount = info.getFans();
			// The stored count defaults to 0, so when nothing has been saved yet every fan counts
			// as new.
			activity.savedCount = activity.fansPrefs.getLong("fans", 0);
			long countDiff = activity.fansCount - activity.savedCount;
			// Badge rule: 120 fans against 100 stored shows "20", 250 against 100 shows "99+", and
			// a difference of zero or less hides the badge.
			if (countDiff > 0 && countDiff <= 99) {
				activity.newFansButton.setVisibility(View.VISIBLE);
				activity.newFansButton.setText(countDiff + "");
			} else if (countDiff > 99){
				activity.newFansButton.setVisibility(View.VISIBLE);
				activity.newFansButton.setText("99+");
			} else {
				activity.newFansButton.setVisibility(View.GONE);
			}
			activity.fansView.setText(activity.fansCount + "");
			
			activity.followCount = info.getFollow();
			activity.followView.setText(activity.followCount + "");
			activity.scoreView.setText(info.getScore() + "");
		}
				
	}
	
}
