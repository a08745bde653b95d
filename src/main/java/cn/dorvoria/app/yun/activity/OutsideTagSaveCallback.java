package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

/**
 * Reports the result of saving the outside tags.
 */
class OutsideTagSaveCallback extends RequestCallBack<String> {
    final BiaoqianOutsideActivity activity;

    OutsideTagSaveCallback(BiaoqianOutsideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showTextToast(activity, "联网失败,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Map<String, String> result = JsonUtils.jsonToMessage(responseInfo.result);
        // Only the string "200" counts as saved; a reply that does not parse is not.
        if (result != null && result.get("code").equals("200")) {
            ToastUtils.showTextToast(activity,
                    "保存成功");
        } else {
            ToastUtils.showTextToast(activity,
                    "保存失败");
        }
    }
}
