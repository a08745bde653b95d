/*
 * Receives the recommended-friends reply for RecommendFriendActivity and updates that activity's
 * friends list, adapter and empty-text view directly.
 */
package cn.dorvoria.app.yun.activity;

import java.util.List;

import android.view.View;

import cn.dorvoria.app.yun.model.SlideItem;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RecommendFriendListCallback extends RequestCallBack<String> {
	
	final RecommendFriendActivity activity;
	
	RecommendFriendListCallback(final RecommendFriendActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request only shows a toast and leaves the list and empty text as they were.
		ToastUtils.showTextToast(activity, "请求失败，请重试");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// Only a null list shows the empty text. An empty but non-null list hides it and adds
		// nothing. Because results are appended, handling the same reply twice lists each friend
		// twice.
		List<SlideItem> result=JsonUtils.jsonToFriendList(response.result);
		// Results are appended to the existing friends list. A null result shows the empty text.
		if(result!=null){
			activity.tvnone.setVisibility(View.GONE);
			activity.friends.addAll(result);
			activity.adapter.notifyDataSetChanged();
		}else{
			activity.tvnone.setVisibility(View.VISIBLE);
		}
	}

}
