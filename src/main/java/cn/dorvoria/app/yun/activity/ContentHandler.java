/*
 * Handler for the article screen. Message 1 makes the comment and related-article lists visible,
 * and any other message is ignored.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContentHandler extends Handler {

	final ContentActivity activity;

	ContentHandler(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.commentListView.setVisibility(View.VISIBLE);
			activity.relevantListView.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

}
