/*
 * Opens a profile for the tapped friend. The logged-in uid is read from the activity's preferences
 * at click time, and toUser comes from the activity's friends list.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecommendFriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final RecommendFriendActivity activity;
	
	RecommendFriendItemClickListener(final RecommendFriendActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// With no saved uid the default is empty, so any non-empty toUser opens OtherActivity.
		// Position indexes friends directly, with no header offset.
		String uid=activity.sp.getString("uid","");
		// The friend's uid is compared with the logged-in uid; a match opens the user's own profile
		// instead of OtherActivity.
		if(uid.equals(activity.friends.get(position).toUser)){
			intent.setClass(activity,MyselfActivity.class);
			activity.startActivity(intent);
		}else{
			intent.setClass(activity, OtherActivity.class);
			// The same uid is passed as the "uid" extra.
			intent.putExtra("uid",activity.friends.get(position).toUser);
			activity.startActivity(intent);
		}
	}

}
