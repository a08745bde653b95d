/*
 * Opens RecommendFriendActivity from OtherActivity, passing the id and tag name given at
 * construction as the "sid" and "name" extras.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class OpenFriendClickListener implements View.OnClickListener {
	
	final OtherActivity activity;
	/**
	 * Both values are fixed per instance, so each clicked view needs its own listener.
	 */
	private final String sid;
	private final String name;
	
	OpenFriendClickListener(final OtherActivity ctx,final String id,final String tagName){
		activity=ctx;
		sid=id;
		name=tagName;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.setClass(activity, RecommendFriendActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("name", name);
		activity.startActivity(intent);
	}
	
}
