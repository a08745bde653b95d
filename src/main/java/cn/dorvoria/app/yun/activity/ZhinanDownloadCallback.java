package cn.dorvoria.app.yun.activity;

import android.widget.Button;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Drives one guide's download button through three states: waiting, a percent, then open; a
 * failure turns it back to download.
 */
class ZhinanDownloadCallback extends RequestCallBack<File> {

	private final Button button;
	private final String filePath;
	final ZhinanActivity activity;
	
	ZhinanDownloadCallback(ZhinanActivity activity, Button button, String filePath) {
		this.activity = activity;
		this.button = button;
		this.filePath = filePath;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		button.setText("等待");
		button.setEnabled(false);
	}
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// Each progress call creates a new handler and thread to turn the byte counts into a
		// percent.
		final ZhinanDownloadProgressHandler downloadProgressHandler = 
				new ZhinanDownloadProgressHandler(this, button);
		button.setEnabled(false);
		new ProgressPercentThread(this, current, total, downloadProgressHandler).start();
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed download gives the button back, so the guide can be downloaded again.
		button.setEnabled(true);
		button.setText("下载");
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// On success the button becomes an open action for the saved file.
		button.setEnabled(true);
		button.setText("打开");
		button.setOnClickListener(new PdfOpenClickListener(this, filePath));
		activity.downloadHandler.cancel();
	}

}
