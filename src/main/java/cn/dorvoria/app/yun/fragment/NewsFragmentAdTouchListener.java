package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.dorvoria.app.yun.activity.AdActivity;
import cn.dorvoria.app.yun.adapter.AdsViewPager;
import cn.dorvoria.app.yun.model.ShareData;

class NewsFragmentAdTouchListener implements AdsViewPager.OnSingleTouchListener {
	final NewsFragment fragment;

	NewsFragmentAdTouchListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSingleTouch(int pos) {
		// 点击轮播
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// pos is a virtual pager index; pos % size picks the ad, the same mapping the dots use. An
		// empty newsItems makes the modulo throw ArithmeticException.
		b.putString("url", ((ShareData) fragment.newsItems.get(pos % fragment.newsItems.size())).getUrl());
		b.putString("share_url", ((ShareData) fragment.newsItems.get(pos % fragment.newsItems.size())).getShare_url());
		b.putString("title", ((ShareData) fragment.newsItems.get(pos % fragment.newsItems.size())).getTitle());
		b.putString("img", ((ShareData) fragment.newsItems.get(pos % fragment.newsItems.size())).getPath());
		intent.putExtras(b);
		intent.setClass(fragment.activity, AdActivity.class);
		fragment.startActivity(intent);
	}
}
