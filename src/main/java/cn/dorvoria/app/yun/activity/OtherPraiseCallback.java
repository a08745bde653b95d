/*
 * Loads another user's like state into OtherActivity. With status 0 it stores the like count, sets
 * the like icon and clickability from isdig, and shows the like and view counts. Other statuses,
 * null parses and failures leave the screen unchanged.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.DigResult;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OtherPraiseCallback extends RequestCallBack<String> {

	final OtherActivity activity;
	
	OtherPraiseCallback(OtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Log.i("JsonTo", "他人==" + response.result);
		DigResult result = JsonUtils.jsonToZan(response.result);
		if (result != null) {
			if (result.getStatus() == 0) {
				activity.zanCount = result.getDigdata();
				int isgood = result.getIsdig();
				// isdig 3 shows the esp icon and allows a like, and 4 shows esq and blocks it. Any
				// other value keeps the current icon and clickability, but the counts below still
				// update.
				if (isgood == 3) {
	                activity.zanIcon.setBackgroundResource(R.drawable.esp);
	                activity.zanLayout.setClickable(true);
	            } else if (isgood == 4) {
	                activity.zanIcon.setBackgroundResource(R.drawable.esq);
	                activity.zanLayout.setClickable(false);
	            }
	            activity.zanView.setText(activity.zanCount);
	            activity.viewCountView.setText(result.getBrowsedata());
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
	
}
