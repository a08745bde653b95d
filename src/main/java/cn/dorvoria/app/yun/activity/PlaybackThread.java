/*
 * Runs ImgAndRecActivity.startPlayback(path) on its own thread, reaching the activity through the
 * listener that created it.
 */
package cn.dorvoria.app.yun.activity;

class PlaybackThread extends Thread {
	final PlaybackClickListener owner;

	PlaybackThread(PlaybackClickListener listener, String path) {
		super();
		owner = listener;
		this.path = path;
	}

	public void run() {
		owner.activity.startPlayback(path);
	}

	private final String path;
}
