/*
 * Reports the lifecycle of one download onto the row button passed in. It uses
 * DownloadProgressHandler and DownloadProgressThread for progress, and PdfOpenClickListener for
 * opening the finished file.
 */
package cn.dorvoria.app.yun.fragment;

import android.util.Log;
import android.widget.Button;

import java.io.File;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Drives one row button: "等待" on start, then a percentage, then "打开" on success, or "下载"
 * again on failure.
 */
class ZhinanDownloadCallback extends RequestCallBack<File> {
    final ThirdFragment fragment;

    private final Button button;

    private final String fileName;


    ZhinanDownloadCallback(ThirdFragment thirdFragment, Button downloadButton, String name) {
        fragment = thirdFragment;
        button = downloadButton;
        fileName = name;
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
        // Every progress report builds a new handler on this callback's thread and a new thread
        // that computes the percentage and posts it back; reaching 100 re-enables the button.
        DownloadProgressHandler handler = new DownloadProgressHandler(this, button);
        button.setEnabled(false);
        new DownloadProgressThread(this, current, total, handler).start();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.i("JsonTo", "arg1==" + msg);
        button.setEnabled(true);
        button.setText("下载");
    }

    @Override
    public void onSuccess(ResponseInfo<File> fileResponseInfo) {
        button.setEnabled(true);
        button.setText("打开");
        button.setOnClickListener(new PdfOpenClickListener(this, fileName));
        // Cancels whichever download handle the fragment holds at this moment, which is the most
        // recently started one.
        fragment.downloadHandler.cancel();
    }
}
