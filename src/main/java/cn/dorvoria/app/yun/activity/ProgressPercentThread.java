/*
 * Computes a download percentage on its own thread and posts it to the given Handler as a message
 * with what 1 and the value in arg1.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

class ProgressPercentThread extends Thread {
    final ZhinanDownloadCallback callback;
    private final long current;
    private final long total;
    private final Handler handler;

    ProgressPercentThread(ZhinanDownloadCallback callback, long current, long total, Handler handler) {
        this.callback = callback;
        this.current = current;
        this.total = total;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Multiplying before dividing keeps the fraction: 512 of 2048 bytes gives 51200/2048 = 25.
        int percent = (int) (current * 100 / total);
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }
}
