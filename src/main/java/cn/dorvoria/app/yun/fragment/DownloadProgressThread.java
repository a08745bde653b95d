/*
 * Turns one progress report into a percentage on a background thread and posts it as a code-1
 * message to the given handler, which updates the button.
 */
package cn.dorvoria.app.yun.fragment;

import android.os.Handler;
import android.os.Message;

class DownloadProgressThread extends Thread {
    final ZhinanDownloadCallback task;

    private final long done;

    private final long total;

    private final Handler handler;

    DownloadProgressThread(ZhinanDownloadCallback downloadTask, long doneBytes, long totalBytes, Handler progressHandler) {
        task = downloadTask;
        done = doneBytes;
        total = totalBytes;
        handler = progressHandler;
    }

    public void run() {
        // 下载进度百分比
        int percent = (int) (done * 100 / total);
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }
}
