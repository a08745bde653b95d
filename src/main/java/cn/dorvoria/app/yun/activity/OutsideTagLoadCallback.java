/*
 * Builds the outside tag list once the full tag set arrives. It parses the tags, sorts them with
 * the pinyin comparator, attaches a new adapter and then pre-checks rows whose names match the
 * chosen tags. roleType 1 matches against idList and roleType 2 against nameList;
 * OutsideSelectedTagsCallback fills these with the names of type 0 and type 1 tags. The progress
 * dialog closes only after the pre-checks, or on failure.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Collections;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class OutsideTagLoadCallback extends RequestCallBack<String> {
    final BiaoqianOutsideActivity activity;

    OutsideTagLoadCallback(BiaoqianOutsideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        CustomProgress.dismiss(activity);
        ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网路");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.sideBar.setOnTouchingLetterChangedListener(activity);
        activity.tags = JsonUtils.jsonToToatalTag(responseInfo.result);
        // checkedStates keys are indexes into sortedList, so the sort must come before the
        // matching below; sorting later would point the checks at other rows.
        activity.sortedList = activity.toSortModels(activity.tags);
        Collections.sort(activity.sortedList, activity.pinyinComparator);
        activity.adapter = activity.new BiaoqianAdapter();
        activity.listView.setAdapter(activity.adapter);
        if (activity.roleType == 1) {
            // 加载已有的标签选中数据
            if (activity.idList != null) {
                for (int i = 0; i < activity.idList.size(); i++) {
                    for (int j = 0; j < activity.sortedList.size(); j++) {
                        // Every row whose name equals a chosen name is checked. For example,
                        // idList ["X"] with rows named X at 2 and 5 sets keys 2 and 5.
                        if (activity.idList.get(i).equals(activity.sortedList.get(j).getName())) {
                            activity.checkedStates.put(j, true);
                        }
                    }
                }
            }
        } else if (activity.roleType == 2) {
            if (activity.nameList != null) {
                for (int i = 0; i < activity.nameList.size(); i++) {
                    for (int j = 0; j < activity.sortedList.size(); j++) {
                        if (activity.nameList.get(i).equals(activity.sortedList.get(j).getName())) {
                            activity.checkedStates.put(j, true);
                        }
                    }
                }
            }
        }
        CustomProgress.dismiss(activity);
    }
}
