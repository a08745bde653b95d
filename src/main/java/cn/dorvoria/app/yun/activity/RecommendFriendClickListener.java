/*
 * Opens RecommendFriendActivity from MyselfActivity with the sid and name captured at
 * construction, exactly as RecommendClickListener does, and asks for no result.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class RecommendFriendClickListener implements View.OnClickListener {

    final MyselfActivity activity;
    private final String sid;
    private final String name;
    
    RecommendFriendClickListener(MyselfActivity activity, String sid, String name) {
    	this.activity = activity;
    	this.sid = sid;
    	this.name = name;
    }
    
    @Override
    public void onClick(View v) {
    	Intent recommendIntent = new Intent();
    	recommendIntent.setClass(activity, RecommendFriendActivity.class);
    	recommendIntent.putExtra("sid", sid);
    	recommendIntent.putExtra("name", name);
    	// This is a plain startActivity, so MyselfActivity gets no result callback when the
    	// recommend screen closes.
    	activity.startActivity(recommendIntent);
    }
}
