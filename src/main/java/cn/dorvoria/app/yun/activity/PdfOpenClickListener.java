package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Opens a downloaded PDF by its file name with the activity's PDF viewer intent.
 */
class PdfOpenClickListener implements View.OnClickListener {
    final ZhinanDownloadCallback callback;
    private final String fileName;

    PdfOpenClickListener(ZhinanDownloadCallback callback, String fileName) {
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // Files are looked up in the DorvoRiaFile folder under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory() + "/DorvoRiaFile");
        // Example: fileName "a.pdf" resolves to <external root>/DorvoRiaFile/a.pdf. The file is not
        // checked for existence before the intent is built.
        Intent intent = callback.activity.getPdfFileIntent(file.getAbsoluteFile() + "/" + fileName);
        callback.activity.startActivity(intent);
    }
}
