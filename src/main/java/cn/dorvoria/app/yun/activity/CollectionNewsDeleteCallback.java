/*
 * Handles the reply to deleting a collected news item in CollectionNewsActivity. The body is
 * parsed into a string map. Code "1" shows an icon toast and reloads the list from the start, any
 * other code shows the server's msg, and a null map shows a data-error toast. On success the
 * progress dialog is closed on every branch, and on failure it is closed as well.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

class CollectionNewsDeleteCallback extends RequestCallBack<String> {
    final CollectionNewsActivity activity;

    CollectionNewsDeleteCallback(CollectionNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.i("JsonTo", "删除==" + responseInfo.result);
        HashMap<String, String> hash = JsonUtils.jsonToMessage(responseInfo.result);
        if (hash != null) {
            // Here success is the string "1", unlike the numeric code 0 checked by the list
            // callbacks.
            if (hash.get("code").equals("1")) {
                activity.showIconToast(R.drawable.article_favor_cancel_bg);
                // An empty page means a fresh load, so CollectionNewsFavCallback clears the old
                // rows before adding the new ones.
                activity.page = "";
                activity.loadNews();
            } else {
                ToastUtils.showTextToast(activity, hash.get("msg"));
            }
        } else {
            ToastUtils.showTextToast(activity, "数据出错");
        }
        activity.progressDialog.dismiss();
    }
}
