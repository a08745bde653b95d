package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class CommonTagLoadCallback extends RequestCallBack<String> {
	final CommonTagActivity activity;

	CommonTagLoadCallback(CommonTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity, "请求异常,请检查网络");
		CustomProgress.dismiss(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		List<TagItem> list = JsonUtils.jsonToToatalTag(responseInfo.result);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				TagItem item = list.get(i);
				int s_type = item.getS_type();
				String name = item.getName();
				String sid = item.getSid();
				// Type 0 goes to the linchuang lists and type 1 to the yanjiu lists. Other types
				// are dropped. The copies keep only name and sid. Items are appended, and this
				// callback does not clear the lists first.
				if (s_type == 0) {
					TagItem sub = new TagItem();
					sub.setName(name);
					sub.setSid(sid);
					activity.linchuangItems.add(sub);
					activity.linchuangNames.add(name);
				} else if (s_type == 1) {
					TagItem sub = new TagItem();
					sub.setName(name);
					sub.setSid(sid);
					activity.yanjiuItems.add(sub);
					activity.yanjiuNames.add(name);
				}
			}
			// Linchuang tags fill linchuangGroup and toggle linchuangTextView. Yanjiu tags fill
			// yanjiuGroup. Each index is the tag's position in its own item list.
			if (activity.linchuangNames.size() != 0) {
				activity.linchuangTextView.setVisibility(View.GONE);
				for (int i = 0; i < activity.linchuangItems.size(); i++) {
					activity.linchuangGroup.addView(activity
							.createTagView(activity.linchuangItems.get(i)
									.getName(), i));
				}
			} else {
				activity.linchuangTextView.setVisibility(View.VISIBLE);
			}
			if (activity.yanjiuNames.size() != 0) {
				activity.yanjiuTextView.setVisibility(View.GONE);
				for (int i = 0; i < activity.yanjiuItems.size(); i++) {
					activity.yanjiuGroup.addView(activity
							.createTagButton(activity.yanjiuItems.get(i)
									.getName(), i));
				}
			} else {
				activity.yanjiuTextView.setVisibility(View.VISIBLE);
			}
		} else {
			// A null list shows both empty-state text views.
			activity.linchuangTextView.setVisibility(View.VISIBLE);
			activity.yanjiuTextView.setVisibility(View.VISIBLE);
		}
		// The progress dialog is dismissed on success whether or not a list came back.
		CustomProgress.dismiss(activity);
	}

}
