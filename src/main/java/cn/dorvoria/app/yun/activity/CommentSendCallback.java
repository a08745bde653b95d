/*
 * Handles the reply to posting a comment, parsed into a ScoreResult. Code 0 rebuilds the comment
 * list. Code 203 clears the saved login flag and shows the login dialog. Any other code does
 * nothing.
 */
package cn.dorvoria.app.yun.activity;

import android.content.SharedPreferences;

import cn.dorvoria.app.yun.model.ScoreResult;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentSendCallback extends RequestCallBack<String> {
	final CommentActivity activity;

	CommentSendCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity, "评论异常！");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ScoreResult result = JsonUtils.jsonToSend(responseInfo.result);
		int code = result.getCode();
		if (code == 0) {
			SharedPreferences prefs = activity.loginPrefs;
			// The earned score is shown only when the "flag" preference is true.
			if (prefs.getBoolean("flag", false)) {
				String score = result.getScore();
				ToastUtils.showTextToast(activity, "评论成功！获得" + score + "积分");
			} else {
				ToastUtils.showTextToast(activity, "评论成功!");
			}
			// Nulling lastCommentId and emptying the list makes loadComments rebuild the list
			// instead of appending to old entries.
			activity.lastCommentId = null;
			activity.commentList.clear();
			activity.loadComments();

		} else if (code == 203) {
			ToastUtils.showTextToast(activity, "登录失效，请重新登录");
			SharedPreferences.Editor editor = activity.loginPrefs.edit();
			editor.putBoolean("flag", false);
			editor.commit();
			activity.showLoginDialog();
		}
	}
}
