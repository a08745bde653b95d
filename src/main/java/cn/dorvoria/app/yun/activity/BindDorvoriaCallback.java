/*
 * Parses the bind reply as JSON. A result of "1" stores nickname, uid, token and avatar through
 * the activity, sets result 1 and finishes; any other result shows the server's message. The
 * progress dialog is dismissed first on both the success and failure paths, so it never stays up
 * after a reply.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ToastUtils;

class BindDorvoriaCallback extends RequestCallBack<String> {
    final BindDorvoriaActivity activity;

    BindDorvoriaCallback(BindDorvoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 取消进度
        CustomProgress.dismiss(activity);
        // 获得token并保存起来
        JSONObject object;
        try {
            object = new JSONObject(responseInfo.result);
            String result = object.getString("result");
            if (result.equals("1")) {
                // 绑定成功
                String token = object.getString("token");
                String uid = object.getString("uid");
                String nickname = object.getString("nickname");
                String avatar = object.getString("avatar");
                activity.setResult(1);
                // 保存token、uid、nickname
                activity.save(nickname, uid, token, avatar);
                activity.finish();
            } else {
                // 返回错误信息
                String message = object.getString("message");
                ToastUtils.showTextToast(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showTextToast(activity, "请求失败，请重试");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 取消进度
        CustomProgress.dismiss(activity);
        ToastUtils.showTextToast(activity, "网络连接失败，请重试");
    }
}
