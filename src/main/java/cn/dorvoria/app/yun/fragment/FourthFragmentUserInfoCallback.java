/*
 * Fills the fragment's profile area from a user-info reply: nickname, score, avatar, and a badge
 * counting messages beyond the number stored in preferences; an unparsable reply changes nothing.
 */
package cn.dorvoria.app.yun.fragment;

import android.graphics.Bitmap;
import android.view.View;

import cn.dorvoria.app.yun.model.UserInfo;
import cn.dorvoria.app.yun.tools.BitmapHelper;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

//请求用户信息回调
class FourthFragmentUserInfoCallback extends RequestCallBack<String> {
	final FourthFragment fragment;

	FourthFragmentUserInfoCallback(FourthFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onSuccess(ResponseInfo<String> response) {
		UserInfo userInfo = JsonUtils.jsonToPerson(response.result);
		if (userInfo != null) {
			fragment.nickname = userInfo.getUserName();
			fragment.usernameText.setText(fragment.nickname);
			fragment.score = userInfo.getScore();
			fragment.scoreText.setText("积分：" + fragment.score);
			BitmapUtils bmu = BitmapHelper.getBitmapUtils(fragment.activity);
			// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
			bmu.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bmu.display(fragment.avatarImage, userInfo.getImg());
			fragment.messageCount = userInfo.getMessage();// 获取消息数量
			// A missing "message" key reads as 0, so every server message counts as new until that
			// key is written.
			fragment.savedMessageCount = fragment.dorvoriaPrefs.getInt("message", 0);// 获取已保存的数量
			// Badge example: server 15 and stored 10 show 5; a difference of 150 shows 99+; zero
			// or a negative difference hides the badge.
			int messageShow = fragment.messageCount - fragment.savedMessageCount;// 新消息的数量
			if (messageShow > 0 && messageShow <= 99) {
				fragment.newFansButton.setVisibility(View.VISIBLE);
				fragment.newFansButton.setText(messageShow + "");
			} else if (messageShow > 99) {
				fragment.newFansButton.setVisibility(View.VISIBLE);
				fragment.newFansButton.setText("99+");
			} else {
				fragment.newFansButton.setVisibility(View.GONE);
			}
		}
	}

	public void onFailure(HttpException error, String msg) {

	}
}
