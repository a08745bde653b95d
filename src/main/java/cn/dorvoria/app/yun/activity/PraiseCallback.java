/*
 * Loads the like state for MyselfActivity in the same way as the other-user loader. With status 0
 * it sets zanCount, the like icon and whether the like area is clickable, then shows the like and
 * view counts. Non-zero statuses, null parses and failures change nothing.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.DigResult;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PraiseCallback extends RequestCallBack<String> {

	final MyselfActivity activity;
	
	PraiseCallback(MyselfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The body is parsed before it is logged, and it is logged whatever the parse returns.
		DigResult praiseData = JsonUtils.jsonToZan(responseInfo.result);
		Log.i("JsonTo", "zan==" + responseInfo.result);
        if (praiseData != null) {
        	if (praiseData.getStatus() == 0) {
	            activity.zanCount = praiseData.getDigdata();
	            int isdig = praiseData.getIsdig();
	            // For example, isdig 3 gives the esp icon with likes allowed, and isdig 4 gives
	            // esq with likes blocked. LikeCallback also blocks the area after a successful
	            // like.
	            if (isdig == 3) {
	                activity.zanIcon.setBackgroundResource(R.drawable.esp);
	                activity.zanLayout.setClickable(true);
	            } else if (isdig == 4){
	                activity.zanIcon.setBackgroundResource(R.drawable.esq);
	                activity.zanLayout.setClickable(false);
	            }
	            activity.zanView.setText(activity.zanCount);
	            activity.viewCountView.setText(praiseData.getBrowsedata());
        	}
        }
	}
	
}
