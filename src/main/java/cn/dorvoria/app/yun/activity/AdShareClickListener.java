/*
 * Opens SharetoolActivity to share the current ad, passing its title, image URL and a link taken
 * from the activity's fields.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class AdShareClickListener implements View.OnClickListener {

	final AdActivity activity;

	AdShareClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SharetoolActivity.class);
		intent.putExtra("title", activity.title);
		intent.putExtra("img", activity.imageUrl);
		// A share URL containing "share=app" is swapped for the activity's url; any other share
		// URL is passed as it is.
		if (activity.shareUrl.contains("share=app")) {
			intent.putExtra("url", activity.url);
		} else {
			intent.putExtra("url", activity.shareUrl);
		}
		activity.startActivity(intent);
	}
}
