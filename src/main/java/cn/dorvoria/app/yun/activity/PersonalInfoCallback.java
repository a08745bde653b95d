/*
 * Fills PersonalActivity's profile form from the user JSON. JsonUtils.jsonToPerson parses the
 * body, and a null result leaves the form unchanged with no message, while a network failure only
 * shows a toast. userName and the changed flag are also kept on the activity, and the avatar is
 * loaded last.
 */
package cn.dorvoria.app.yun.activity;

import android.graphics.Bitmap;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.UserInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PersonalInfoCallback extends RequestCallBack<String> {
	
	final PersonalActivity activity;
	
	PersonalInfoCallback(final PersonalActivity a){
		activity=a;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity.context, "联网失败,请检查网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		UserInfo person=JsonUtils.jsonToPerson(response.result);
		if(person!=null){
			activity.userName=person.getUserName();
			activity.changed=person.isChange();
			activity.usernameView.setText(person.getUserName());
			activity.truenameView.setText(person.getTruename());
			activity.companyView.setText(person.getCompanyName());
			activity.departView.setText(person.getDepart());
			activity.addressView.setText(person.getAdd());
			// Only mobile is checked for null before setText; a null mobile shows as empty text.
			if(person.getMobile() != null){
				activity.mobileView.setText(person.getMobile());
			}else{
				activity.mobileView.setText("");
			}
			activity.emailView.setText(person.getEmail());
			activity.weixinView.setText(person.getWeixin());
			activity.weiboView.setText(person.getWeibo());
			
			activity.cityView.setText(person.getCityname());
			activity.companyLevelView.setText(person.getCompany_level());
			
			activity.nicknameView.setText(person.getUserName());
			activity.scoreView.setText("积分："+person.getScore());
			
			// A new BitmapUtils is built for each response. R.drawable.toux is both the loading
			// and the failure placeholder, and RGB_565 drops alpha, using half the memory per
			// pixel of ARGB_8888.
			BitmapUtils bitmapUtils=new BitmapUtils(activity.context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.toux);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.toux);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(activity.avatarView, person.getImg());
		}
	}

}
