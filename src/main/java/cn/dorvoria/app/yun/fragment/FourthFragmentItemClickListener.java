/*
 * Maps each row position of the fragment's menu list to a screen, opening it only when the user is
 * logged in and showing the login dialog otherwise; positions outside 0 to 7 do nothing.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvoria.app.yun.activity.BiaoqianOutsideActivity;
import cn.dorvoria.app.yun.activity.CollectionNewsActivity;
import cn.dorvoria.app.yun.activity.CommonTagActivity;
import cn.dorvoria.app.yun.activity.InvitationActivity;
import cn.dorvoria.app.yun.activity.MyFriendActivity;
import cn.dorvoria.app.yun.activity.RankActivity;
import cn.dorvoria.app.yun.activity.WebActivity;

//处理点击事件
class FourthFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final FourthFragment fragment;

	FourthFragmentItemClickListener(FourthFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One Intent serves every branch; only its target class and extras differ by position.
		Intent intent = new Intent();
		switch (position) {
		case 0:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, CommonTagActivity.class);
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		case 1:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, MyFriendActivity.class);
				// Position 1 passes type 1 and the fragment's current uid as extras to
				// MyFriendActivity.
				intent.putExtra("type", 1);
				intent.putExtra("uid", fragment.uid);
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		case 2:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, CollectionNewsActivity.class);
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		case 3:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, WebActivity.class);
				intent.putExtra("text", "积分商城");
				// The fragment's token is formatted into the query string with %s, so a null token
				// becomes the literal text null in the URL; the title extra is fixed.
				intent.putExtra(
						"url",
						String.format(
								"https://edu.app.example/ucenter_rechargeapp/recharge.do?token=%s",
								fragment.token));
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		case 4:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, BiaoqianOutsideActivity.class);
				// Positions 4 and 5 open the same activity and differ only in the key extra, 1 or
				// 2.
				intent.putExtra("key", 1);
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		case 5:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, BiaoqianOutsideActivity.class);
				intent.putExtra("key", 2);
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		case 6:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, InvitationActivity.class);
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		case 7:
			if (fragment.loggedIn) {
				intent.setClass(fragment.activity, RankActivity.class);
				fragment.startActivity(intent);
			} else {
				fragment.showLoginDialog();
			}
			break;
		}
	}
}
