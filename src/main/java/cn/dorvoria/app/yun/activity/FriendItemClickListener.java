package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final LinchuangActivity activity;

	FriendItemClickListener(LinchuangActivity activity) {
		this.activity = activity;
	}
	//点击某个朋友跳转
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, RecommendFriendActivity.class);
		// position is used directly, so sortModels must keep the order the adapter shows.
		// TagListCallback builds both from the same sorted list.
		intent.putExtra("sid", activity.sortModels.get(position).getId());
		intent.putExtra("name", activity.sortModels.get(position).getName());
		activity.startActivity(intent);
	}
}
