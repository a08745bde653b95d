package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvoria.app.yun.cuostom.sortListView.SortModel;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final LinchuangActivity activity;

	FriendItemClickListener(LinchuangActivity activity) {
		this.activity = activity;
	}
	//点击某个朋友跳转
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, RecommendFriendActivity.class);
		// index is used directly, so sortModels must keep the order the adapter shows.
		// TagListCallback builds both from the same sorted list.
		intent.putExtra("sid", ((SortModel) activity.sortModels.get(index)).getId());
		intent.putExtra("name", ((SortModel) activity.sortModels.get(index)).getName());
		activity.startActivity(intent);
	}
}
