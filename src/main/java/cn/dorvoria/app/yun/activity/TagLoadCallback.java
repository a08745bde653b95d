/*
 * Builds the tag picker once the full tag list arrives: the tags are parsed, turned into sort
 * models, sorted by pinyin and shown through a new SortAdapter. For tagType 1 the names in the
 * "biaoqian" extra are pre-checked, and for tagType 2 those in "yanjiu"; any other type checks
 * nothing. checkedMap and selectCount are shared with TagItemClickListener, which adjusts them on
 * each tap. The progress dialog closes only after the pre-checks.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Collections;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class TagLoadCallback extends RequestCallBack<String> {
    final BiaoqianActivity activity;

    TagLoadCallback(BiaoqianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        CustomProgress.dismiss(activity);
        ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.sideBar.setOnTouchingLetterChangedListener(activity);
        activity.tagList = JsonUtils.jsonToToatalTag(responseInfo.result);
        activity.sortModels = activity.toSortModels(activity.tagList);
        // checkedMap keys are sortModels indexes, so sorting must finish before the matching loops
        // run.
        Collections.sort(activity.sortModels, activity.pinyinComparator);
        activity.sortAdapter = activity.new SortAdapter();
        activity.listView.setAdapter(activity.sortAdapter);
        if (activity.tagType == 1) {
            // 加载已有的标签选中数据
            ArrayList<String> xtags = activity.getIntent().getStringArrayListExtra("biaoqian");
            if (xtags != null) {
                for (int i = 0; i < xtags.size(); i++) {
                    for (int j = 0; j < activity.sortModels.size(); j++) {
                        if (xtags.get(i).equals(activity.sortModels.get(j).getName())) {
                            // selectCount counts each pre-checked row once.
                            if (activity.checkedMap.put(j, true) == null) {
                                activity.selectCount++;
                            }
                        }
                    }
                }
            }
        } else if (activity.tagType == 2) {
            // 加载已有的研究数据
            ArrayList<String> xtags = activity.getIntent().getStringArrayListExtra("yanjiu");
            if (xtags != null) {
                for (int i = 0; i < xtags.size(); i++) {
                    for (int j = 0; j < activity.sortModels.size(); j++) {
                        if (xtags.get(i).equals(activity.sortModels.get(j).getName())) {
                            if (activity.checkedMap.put(j, true) == null) {
                                activity.selectCount++;
                            }
                        }
                    }
                }
            }
        }
        CustomProgress.dismiss(activity);
    }
}
