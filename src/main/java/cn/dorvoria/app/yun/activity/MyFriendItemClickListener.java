/*
 * Item-click listener for MyFriendActivity's friend list that opens OtherActivity for the tapped
 * friend.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyFriendItemClickListener implements AdapterView.OnItemClickListener {

	final MyFriendActivity activity;
	
	MyFriendItemClickListener(MyFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    Intent intent = new Intent();
	    // The activity's friends list is read at click time, not when the listener was built.
	    intent.setClass(activity, OtherActivity.class);
	    // The friend's uid is sent under the "uid" key. position indexes friends
	    // directly, so the list must follow the adapter's order.
	    intent.putExtra("uid", activity.friends.get(position).toUser);
	    activity.startActivity(intent);
    }
	
}
