/*
 * Maps a tapped share grid position to a share action on SharetoolActivity. Positions 0 to 4 first
 * set the library's Config.dialog to the activity's progress dialog and then share to one
 * platform. Position 5 shares through an intent without that step, and other positions do nothing.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.Config;

class SharetoolItemClickListener implements AdapterView.OnItemClickListener {

	final SharetoolActivity activity;
	
	SharetoolItemClickListener(SharetoolActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			Config.dialog = activity.progressDialog;
			activity.shareToWeixin();
			break;
		case 1:
			Config.dialog = activity.progressDialog;
			activity.shareToWeixinCircle();
			break;
		case 2:
			Config.dialog = activity.progressDialog;
			activity.shareToSina();
			break;
		case 3:
			Config.dialog = activity.progressDialog;
			activity.shareToQq();
			break;
		case 4:
			Config.dialog = activity.progressDialog;
			activity.shareToQzone();
			break;
		case 5:
			activity.shareByIntent();
			break;
		default:
			break;
		}
	}
		
}
