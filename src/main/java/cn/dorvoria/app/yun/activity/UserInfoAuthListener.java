/*
 * Second step of third-party login: the user-info map from the platform is posted to the
 * activity's handler as message 1, which fills openid, avatar and nickname. Errors and
 * cancellation show a short toast and nothing else.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Message;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class UserInfoAuthListener implements UMAuthListener {

    final LoginActivity activity;

    UserInfoAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The map is sent unchanged; the handler reads openid, profile_image_url and screen_name
        // from it.
        Message msg = activity.handler.obtainMessage(1, data);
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
