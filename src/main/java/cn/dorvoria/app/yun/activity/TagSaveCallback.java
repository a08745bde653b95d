/*
 * Shows whether saving the tag selection worked. The reply is parsed into a map, and only a "code"
 * of exactly "200" reports success; any other code reports failure.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class TagSaveCallback extends RequestCallBack<String> {
    final BiaoqianActivity activity;

    TagSaveCallback(BiaoqianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Map<String, String> result = JsonUtils.jsonToMessage(responseInfo.result);
        String code = result.get("code");
        // For example, "201" and "500" both show the failure toast.
        if (code.equals("200")) {
            ToastUtils.showTextToast(activity,
                    "保存成功");
        } else {
            ToastUtils.showTextToast(activity,
                    "保存失败");
        }
    }
}
