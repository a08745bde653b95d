/*
 * Loads the template list into TempListActivity. On code 0 the raw templates are kept in temps,
 * converted by filledData into sortModels, and sorted with the activity's pinyin comparator. They
 * are then shown through a new PinyinSortAdapter, and the side bar's letter index is wired to the
 * activity. Any other code, or a network failure, hides the loading view and shows an error toast.
 */
package cn.dorvoria.app.yun.activity;

import java.util.Collections;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.cuostom.sortListView.PinyinSortAdapter;
import cn.dorvoria.app.yun.model.ItemListResponse;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class TempListLoadCallback extends RequestCallBack<String> {

	final TempListActivity activity;
	
	TempListLoadCallback(TempListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
        ItemListResponse response = JsonUtils.jsonToTempList(responseInfo.result);
        // Only code 0 fills the list. Other codes hide the loading view and say the request failed.
        if (response.getCode() == 0) {
        	activity.temps = response.getResult();
        
        	activity.sortModels = activity.filledData(activity.temps);
        	
        	// 根据a-z进行排序源数据
        	Collections.sort(activity.sortModels, activity.pinyinComparator);
        	// The adapter is built only after the sort, so its rows follow the sorted order that
        	// the item click listener reads by position.
        	activity.sortAdapter = new PinyinSortAdapter(activity, activity.sortModels);
        	activity.listView.setAdapter(activity.sortAdapter);
        	
        	activity.sideBar.setOnTouchingLetterChangedListener(activity);
        	
        	activity.loadingLayout.setVisibility(View.GONE);
        } else {
        	activity.loadingLayout.setVisibility(View.GONE);
        	ToastUtils.showTextToast(activity, "请求异常");
        }
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingLayout.setVisibility(View.GONE);
		ToastUtils.showTextToast(activity, "联网失败,请检查网络");
	}

}
