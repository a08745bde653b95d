/*
 * Handles a user-info reply by parsing it into a UserInfo and loading only its image URL into the
 * fragment's avatar view; an unparsable reply changes nothing.
 */
package cn.dorvoria.app.yun.fragment;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.UserInfo;
import cn.dorvoria.app.yun.tools.BitmapHelper;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FourthFragmentAvatarCallback extends RequestCallBack<String> {
	final FourthFragment fragment;

	FourthFragmentAvatarCallback(FourthFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onSuccess(ResponseInfo<String> content) {
		UserInfo userInfo = JsonUtils.jsonToPerson(content.result);
		if (userInfo != null) {
			BitmapUtils bmu = BitmapHelper.getBitmapUtils(fragment.activity);
			// The loading and the load-failed placeholders are the same drawable, so a slow or
			// broken image URL still shows it.
			bmu.configDefaultLoadingImage(R.drawable.toux);
			bmu.configDefaultLoadFailedImage(R.drawable.toux);
			bmu.display(fragment.avatarImage, userInfo.getImg());
		}
	}

	public void onFailure(HttpException error, String msg) {

	}
}
