package cn.dorvoria.app.yun.activity;

import java.util.HashMap;

import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Sets the follow button from whether this person is already followed.
 */
class FollowStatusCallback extends RequestCallBack<String> {
	
	final OtherActivity activity;
	
	FollowStatusCallback(final OtherActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		HashMap<String, String> response=JsonUtils.jsonToMessage(resp.result);
		if(response!=null){
			// Only code "200" counts as following. isFollowed then decides whether the next tap
			// follows or unfollows.
			if(response.get("code").equals("200")){
				activity.followButton.setText("已关注");
				activity.isFollowed=true;
			}else{
				activity.followButton.setText("+关注");
				activity.isFollowed=false;
			}
		}else{
			// An unparseable response resets the label but leaves isFollowed as it was.
			activity.followButton.setText("+关注");
		}
	}

}
