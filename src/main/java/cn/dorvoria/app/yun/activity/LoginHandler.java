/*
 * Runs the two steps of a third-party login on the handler's thread. Message 0 asks the platform
 * for user info, and message 1 copies the returned fields into the activity and then calls
 * isShowDialog.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Handler;
import android.os.Message;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Posted by TokenAuthListener after the access token is stored.
        case 0:
            SHARE_MEDIA plat = (SHARE_MEDIA) msg.obj;
            LoginActivity.shareApi.getPlatformInfo(activity, plat, activity.userInfoAuthListener);
            break;
        // Posted by UserInfoAuthListener; a key the map lacks leaves the matching field null.
        case 1:
            Map<String, String> info = (Map<String, String>) msg.obj;
            activity.openid = info.get("openid");
            activity.avatar = info.get("profile_image_url");
            activity.nickname = info.get("screen_name");
            activity.isShowDialog();
            break;
        }
    }
}
