/*
 * Opens CommentActivity for the article shown on the callback's activity, passing its id and title
 * under "ArticleID" and "Title". It is attached to the "more" footer of the comment list.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ContentCommentClickListener implements View.OnClickListener {
	final ContentLoadCallback loadCallback;

	ContentCommentClickListener(ContentLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loadCallback.activity, CommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ArticleID", loadCallback.activity.articleId);
		bundle.putString("Title", loadCallback.activity.articleTitle);
		intent.putExtras(bundle);
		loadCallback.activity.startActivity(intent);

	}
}
