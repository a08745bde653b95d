package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.dorvoria.app.yun.activity.AdActivity;
import cn.dorvoria.app.yun.adapter.AdsViewPager;

class NewsFragmentAdTouchListener implements AdsViewPager.OnSingleTouchListener {
	final NewsFragment fragment;

	NewsFragmentAdTouchListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSingleTouch(int pos) {
		// 点击轮播
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// pos is a virtual pager index; pos % size picks the ad, the same mapping the dots use. An
		// empty adItems makes the modulo throw ArithmeticException.
		bundle.putString("url", fragment.adItems.get(pos % fragment.adItems.size()).getUrl());
		bundle.putString("share_url", fragment.adItems.get(pos % fragment.adItems.size()).getShare_url());
		bundle.putString("title", fragment.adItems.get(pos % fragment.adItems.size()).getTitle());
		bundle.putString("img", fragment.adItems.get(pos % fragment.adItems.size()).getPath());
		intent.putExtras(bundle);
		intent.setClass(fragment.activity, AdActivity.class);
		fragment.startActivity(intent);
	}
}
