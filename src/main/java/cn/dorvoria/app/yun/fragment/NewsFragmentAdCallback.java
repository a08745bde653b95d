/*
 * Rebuilds the ad carousel from a banner reply: one indicator dot per ad with only the first
 * enabled, then a new MyPagerAdapter on the pager, started at a multiple of the ad count.
 */
package cn.dorvoria.app.yun.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.MyPagerAdapter;
import cn.dorvoria.app.yun.model.ShareData;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class NewsFragmentAdCallback extends RequestCallBack<String> {

	final NewsFragment fragment;

	NewsFragmentAdCallback(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// A null result leaves the dots, the items and the pager adapter as they were.
		List<ShareData> items = JsonUtils.jsonToAd(response.result);
		if (items == null) {
			return;
		}
		// 每次将原来的图标清除
		if (fragment.pointsLayout != null) {
			// Clearing first keeps the dot count equal to adItems.size(), which
			// NewsFragmentPageChangeListener relies on when it indexes the dots by position.
			fragment.pointsLayout.removeAllViews();
		}
		fragment.adItems = items;
		if (fragment.adItems != null) {
			// 初始化图标（设置图标，以及边剧）
			for (int i = 0; i < fragment.adItems.size(); i++) {
				View dotView = new View(fragment.activity);
				// 8 dp converted to pixels for this screen, for example 16 px at a density of 2.0.
				int size = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 8, fragment.getResources()
								.getDisplayMetrics());

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						size, size);// 两个参数分别是宽和高
				// leftMargin is set in raw pixels, unlike the dot size, which is scaled by
				// density.
				params.leftMargin = 5;// 左边界设置5个像素
				dotView.setLayoutParams(params);// 通过params参数类设置布局属性
				dotView.setBackgroundResource(R.drawable.dot_select);

				if (i == 0) {
					dotView.setEnabled(true);
				} else {
					dotView.setEnabled(false);
				}
				fragment.pointsLayout.addView(dotView);
			}
			MyPagerAdapter pagerAdapter = new MyPagerAdapter(fragment.adItems, fragment.activity);
			fragment.adsPager.setAdapter(pagerAdapter);
			// size times 1000 is a multiple of size, so position % size picks ad 0 and dot 0; with
			// 3 ads the pager starts at 3000.
			fragment.adsPager.setCurrentItem(fragment.adItems.size() * 1000);// 选择在中间
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
