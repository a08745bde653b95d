/*
 * Opens a profile screen when a comment avatar is tapped, choosing between the user's own profile
 * and another user's profile.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.activity.MyselfActivity;
import cn.dorvoria.app.yun.activity.OtherActivity;

class CommentAuthorClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private final String authorId;

	CommentAuthorClickListener(CommentAdapter adapter, String authorId) {
		this.adapter = adapter;
		this.authorId = authorId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The id is compared with the "uid" stored in prefs, which defaults to an empty string; on
		// a match the own-profile activity opens with no extras, and otherwise OtherActivity
		// receives the id as "uid".
		if (authorId.equals(adapter.prefs.getString("uid", ""))) {
			intent.setClass(adapter.context, MyselfActivity.class);
			adapter.context.startActivity(intent);
		} else {
			intent.setClass(adapter.context, OtherActivity.class);
			intent.putExtra("uid", authorId);
			adapter.context.startActivity(intent);
		}
	}

}
