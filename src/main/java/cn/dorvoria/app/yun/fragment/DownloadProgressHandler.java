/*
 * Receives progress messages on the looper of the thread that built it and writes them onto one
 * button. Message code 1 carries a percentage in arg1, which is shown as text, and a value of 100
 * re-enables the button and labels it "打开".
 */
package cn.dorvoria.app.yun.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

class DownloadProgressHandler extends Handler {
    final ZhinanDownloadCallback task;

    private final Button button;

    DownloadProgressHandler(ZhinanDownloadCallback downloadTask, Button progressButton) {
        task = downloadTask;
        button = progressButton;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 1 are ignored.
        switch (msg.what) {
            case 1:
                int percent = msg.arg1;
                Log.i("JsonTo", "p==" + percent);
                button.setText(percent + "%");
                if (percent == 100) {
                    button.setEnabled(true);
                    button.setText("打开");
                }
                break;

            default:
                break;
        }
    }
}
