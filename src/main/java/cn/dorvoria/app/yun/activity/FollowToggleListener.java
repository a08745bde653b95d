package cn.dorvoria.app.yun.activity;

import android.view.View;

class FollowToggleListener implements View.OnClickListener {
	
	final OtherActivity activity;
	
	FollowToggleListener(final OtherActivity a){
		activity=a;
	}
	
	@Override
	public void onClick(View v) {
		// isFollowed true means already followed, so a tap unfollows.
		if(!activity.isFollowed){
			activity.guanzhu();
		}else{
			activity.cancle();
		}
	}
	
}
