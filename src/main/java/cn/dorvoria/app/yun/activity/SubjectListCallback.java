/*
 * Loads the subject picker. On success it parses the subjects, builds sort models, orders them
 * with the pinyin comparator and shows them through a new PinyinSortAdapter. Both success and
 * failure hide the loading layout, and the side bar letter listener is attached only once data has
 * arrived.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Collections;

import cn.dorvoria.app.yun.cuostom.sortListView.PinyinSortAdapter;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class SubjectListCallback extends RequestCallBack<String> {
    final ZhinanSortListViewActivity activity;

    SubjectListCallback(ZhinanSortListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.sideBar.setOnTouchingLetterChangedListener(activity);
        activity.subjectList = JsonUtils.jsonToSubject(responseInfo.result);
        // 根据a-z进行排序源数据
        activity.sortModelList = activity.buildSortList(activity.subjectList);
        // 根据a-z进行排序
        Collections.sort(activity.sortModelList, activity.pinyinComparator);
        activity.sortAdapter = new PinyinSortAdapter(activity, activity.sortModelList);
        activity.listView.setAdapter(activity.sortAdapter);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
