/*
 * Click listener for one clinical tag row in CommonTagActivity. It starts RecommendFriendActivity
 * with that tag's sid and name as extras.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens RecommendFriendActivity for the linchuangItems entry at position. The position must still be
 * a valid index into that list when clicked.
 */
class CommonTagLinchuangClickListener implements View.OnClickListener {

	final CommonTagActivity activity;
	private final int position;

	CommonTagLinchuangClickListener(CommonTagActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, RecommendFriendActivity.class);
		// The entry is looked up at click time, so it follows linchuangItems as the list is then,
		// not as it was when the listener was built.
		intent.putExtra("sid", activity.linchuangItems.get(position).getSid());
		intent.putExtra("name", activity.linchuangItems.get(position).getName());
		activity.startActivity(intent);
	}

}
