package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

/**
 * Loads the tags already chosen, then starts loading the full tag list.
 */
class OutsideSelectedTagsCallback extends RequestCallBack<String> {
    final BiaoqianOutsideActivity activity;

    OutsideSelectedTagsCallback(BiaoqianOutsideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        CustomProgress.dismiss(activity);
        ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        List<TagItem> collectItems = JsonUtils.jsonToToatalTag(responseInfo.result);
        if (collectItems != null) {
            for (int i = 0; i < collectItems.size(); i++) {
                TagItem collectItem = collectItems.get(i);
                // s_type 0 goes to idList and s_type 1 to nameList. Both hold names, and other
                // types are dropped.
                int type = collectItem.getS_type();
                String name = collectItem.getName();
                if (type == 0) {
                    activity.idList.add(name);
                } else if (type == 1) {
                    activity.nameList.add(name);
                }
            }
        }
        // The full list loads only after the chosen tags are known, so the pre-checks can use
        // them. A failed request never loads it; it closes the progress dialog and says so.
        activity.loadListData();
    }

}
