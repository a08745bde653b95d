package cn.dorvoria.app.yun.activity;

import android.view.View;

class PlaybackClickListener implements View.OnClickListener {
	final ImgAndRecActivity activity;

	PlaybackClickListener(ImgAndRecActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public void onClick(View v) {
		// A TYPE_RECORD tag toggles playback: it stops if playing, otherwise shows the init dialog and starts
		// a thread. Any other tag closes the viewer. A missing tag throws when unboxed.
		if ((Integer) v.getTag() == ImgAndRecActivity.TYPE_RECORD) {
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.stop();
			} else {
				activity.playbackDialog.setMessage("正在初始化...");
				activity.playbackDialog.show();
				(new PlaybackThread(this, path)).start();
			}
		 } else {
			activity.finish();
		}
	}

	private final String path;
}
