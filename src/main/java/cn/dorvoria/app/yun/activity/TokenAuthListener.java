/*
 * First step of third-party login: when authorization completes, it stores the access token on the
 * activity and posts message 0 with the platform to the activity's handler, which then requests
 * user info. Errors and cancellation only show a short toast.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Message;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class TokenAuthListener implements UMAuthListener {

    final LoginActivity activity;

    TokenAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        activity.accessToken = data.get("access_token");
        // obtainMessage reuses a pooled Message. Posting through the handler runs the next step on
        // the handler's thread rather than inside this callback.
        Message msg = activity.handler.obtainMessage(0, platform);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
    }
}
