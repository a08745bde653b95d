/*
 * Builds the news home screen as a ViewPager of NewsFragment pages with a TabPageIndicator tab
 * strip, one page per channel the user has. On view creation it looks up its widgets and attaches
 * listener objects, built with this fragment, to the search and more-columns buttons. It then
 * loads the user's channels from ChannelManager over the application's SQLHelper and rebuilds the
 * pages. A REQUEST_CODE_CHANNEL result with resultCode 1 repeats that reload, and onResume and
 * onPause report the page start and end to MobclickAgent.
 */
package cn.dorvoria.app.yun.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorvoria.app.yun.AppApplication;
import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.NewsFragmentPagerAdapter;
import cn.dorvoria.app.yun.indicator.TabPageIndicator;
import cn.dorvoria.app.yun.model.ChannelItem;
import cn.dorvoria.app.yun.model.ChannelManager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * <b> 
 * 首页资讯模块
 * </b>
 */
public class FirstFragmet extends Fragment {
	private static final String TAG = "JsonTo";
	/**
	 * The request code that onActivityResult checks before it reloads the channel pages.
	 */
	public static final int REQUEST_CODE_CHANNEL = 1;
	Activity activity;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private NewsFragment newsFragment;
	/**
	 * loadUserChannels replaces this whole list. It is passed to the adapter together with
	 * fragments, and index i in both lists describes the same page.
	 */
	private ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ImageView moreColumnsButton;
	private ImageView searchButton;

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		this.activity=act;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout params of fragment_first are not resolved
		// against container.
		View rootView=inflater.inflate(R.layout.fragment_first, null);
		// initViews ends by calling reloadPages, so the pages already exist when the view is
		// returned.
		initViews(rootView);
		return rootView;
	}


	private void initViews(View rootView) {
		tabIndicator=(TabPageIndicator) rootView.findViewById(R.id.indicator);
		viewPager=(ViewPager) rootView.findViewById(R.id.mViewPager);
		moreColumnsButton=(ImageView) rootView.findViewById(R.id.button_more_columns);
		searchButton=(ImageView) rootView.findViewById(R.id.imageView_search);
		searchButton.setOnClickListener(new FirstFragmentSearchClickListener(this));
		moreColumnsButton.setOnClickListener(new FirstFragmentChannelClickListener(this));
		reloadPages();
	}
	
	
	/**
	 * The order is required because setupPages reads the channels field, which loadUserChannels
	 * fills first.
	 */
	private void reloadPages() {
		loadUserChannels();
		setupPages();
	}


	private void loadUserChannels() {
		ChannelManager channelManager = ChannelManager.getManage(AppApplication.getApp().getSQLHelper());
		// The cast requires getUserChannel to return an ArrayList at runtime; any other List type
		// throws ClassCastException.
		channels = (ArrayList<ChannelItem>) channelManager.getUserChannel();

	}
	
	

	private void setupPages() {
		// The old pages leave the fragment manager first, or the new adapter would find them by tag.
		if (viewPager.getAdapter() != null) {
			((NewsFragmentPagerAdapter) viewPager.getAdapter()).setFragments(new ArrayList<Fragment>());
		}
		// The list object is reused, so clearing it keeps the rebuild at exactly one page per
		// channel instead of adding to the old pages.
		fragments.clear();
		int count = channels.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			// Each page receives its channel name under "text" and its list_id under "id" in its
			// arguments bundle.
			String id=channels.get(i).getList_id();
			data.putString("text", channels.get(i).getName());
			data.putString("id", id);
			// The field is overwritten on each pass, so after the loop it holds only the last page
			// built.
			newsFragment=new NewsFragment();
			newsFragment.setArguments(data);
			fragments.add(newsFragment);
		}
		// getFragmentManager of a support Fragment returns the activity's manager, not the child
		// manager, so the pages are added to the activity.
		NewsFragmentPagerAdapter pagerAdapter=new NewsFragmentPagerAdapter(getFragmentManager(), fragments, channels);
		viewPager.setAdapter(pagerAdapter);
		// The indicator is bound again and refreshed so that its tabs match the new adapter's page
		// count and channels.
		tabIndicator.setViewPager(viewPager);
		tabIndicator.notifyDataSetChanged();
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_CHANNEL:
			// Only resultCode 1 causes a reload. RESULT_CANCELED (0) and RESULT_OK (-1) both leave
			// the current pages in place.
			if (resultCode == 1) {
				reloadPages();
			}
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPause uses the same page name, so each start has a matching end.
		MobclickAgent.onPageStart("资讯");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("资讯");

	}	
	
	
}
