/*
 * On success, parses the body with JsonUtils.jsonToPerson and copies its values both into
 * OtherActivity's views and into activity fields: shareImageUrl, shareTitle, fans and follows stay
 * there for the activity's other code.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.TextView;

import cn.dorvoria.app.yun.model.UserInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Fills another user's profile header. A failed request leaves it as it is and shows a toast.
 */
class PersonInfoCallback extends RequestCallBack<String> {
	
	final OtherActivity activity;
	
	PersonInfoCallback(final OtherActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		UserInfo person=JsonUtils.jsonToPerson(resp.result);
		// A null parse result gets its own retry toast, separate from the network-failure toast in
		// onFailure.
		if(person==null){
			ToastUtils.showTextToast(activity.getApplicationContext(), "获取信息失败，请重试");
		}else{
			activity.shareImageUrl=person.getImg();
			activity.avatarLoader.display(activity.avatarView, activity.shareImageUrl);
			activity.shareTitle=person.getUserName();
			activity.usernameView.setText(activity.shareTitle);
			// equals is called on the returned value, so weibo and weixin must be non-null; an
			// empty value shows 未完善.
			if(person.getWeibo().equals("")){
				activity.weiboView.setText("未完善");
			}else{
				activity.weiboView.setText(person.getWeibo());
			}
			if(person.getWeixin().equals("")){
				activity.wechatView.setText("未完善");
			}else{
				activity.wechatView.setText(person.getWeixin());
			}
			activity.fans=person.getFans();
			// Appending "" turns the counts into text; setText with a bare int would be read as a
			// resource id.
			activity.fansView.setText(activity.fans+"");
			activity.follows=person.getFollow();
			activity.followView.setText(activity.follows+"");
			activity.scoreView.setText(person.getScore()+"");
			
			// Re-setting the same text as SPANNABLE lets spans be applied to these two views
			// later.
			activity.wechatView.setText(activity.wechatView.getText(), TextView.BufferType.SPANNABLE);
			activity.weiboView.setText(activity.weiboView.getText(), TextView.BufferType.SPANNABLE);
			
		}
	}

}
