/*
 * Shows two RankFragment pages in a ViewPager under two tabs, with a line under the tabs that
 * slides to the selected one. Tab taps and page changes both highlight the chosen tab's text and
 * animate the line from its last position, kept in indicatorOffset. The line goes to 0 for page 0,
 * or to the width of the second tab for page 1. onCreate must call initViews before initFragments,
 * because the adapter is set on the ViewPager that initViews finds.
 */
package cn.dorvoria.app.yun.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.fragment.RankFragment;

import java.util.ArrayList;

public class RankActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private TextView dianzanText;
    private TextView viewsText;
    private View lineView;
    private LinearLayout dianzanLayout;
    private LinearLayout viewsLayout;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Current x offset of the indicator line in pixels; each animation starts from it and then
     * stores its end, so the line moves on from where setFillAfter left it.
     */
    private int indicatorOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rank);
        // The saved support fragment state is dropped from the bundle; initFragments always builds
        // new pages.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        initViews();
        initFragments();
    }

    private void initFragments() {
        fragments.clear();
        // There are exactly two pages. The "key" argument is the page index: 0 for the dianzan tab
        // and 1 for the views tab, matching the indices used in onClick and onPageSelected.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("key", i);
            RankFragment rankFragment = new RankFragment();
            rankFragment.setArguments(bundle);
            fragments.add(rankFragment);
        }
        RankPagerAdapter adapter = new RankPagerAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initViews() {
        findViewById(R.id.iv_back_rank).setOnClickListener(this);
        dianzanLayout = (LinearLayout) findViewById(R.id.ll_dianzan);
        dianzanLayout.setOnClickListener(this);
        viewsLayout = (LinearLayout) findViewById(R.id.ll_views);
        viewsLayout.setOnClickListener(this);
        dianzanText = (TextView) findViewById(R.id.tv_dianzan);
        viewsText = (TextView) findViewById(R.id.tv_views);
        lineView = findViewById(R.id.view_line);
        viewPager = (ViewPager) findViewById(R.id.vp_rank);
    }

    /**
     * Serves the pages from the fragments list, so getItem positions follow the order in which
     * initFragments added them.
     */
    private class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void onClick(View v) {
        TranslateAnimation anim = null;
        switch (v.getId()) {
            case R.id.iv_back_rank:
                finish();
                break;
            case R.id.ll_dianzan:
                viewPager.setCurrentItem(0);
                highLightTextView(dianzanText);
                // Moving to 0 and then storing 0 returns the line under the first tab from
                // wherever it was.
                anim = new TranslateAnimation(indicatorOffset, 0, 0, 0);
                indicatorOffset = 0;
                anim.setDuration(200);
                anim.setFillAfter(true);
                lineView.startAnimation(anim);
                break;
            case R.id.ll_views:
                viewPager.setCurrentItem(1);
                highLightTextView(viewsText);
                // If the second tab is 540 px wide, the line animates from its stored offset to
                // 540 and 540 is stored; tapping the first tab later animates from 540 back to 0.
                anim = new TranslateAnimation(indicatorOffset, viewsLayout.getWidth(), 0, 0);
                indicatorOffset = viewsLayout.getWidth();
                anim.setDuration(200);
                anim.setFillAfter(true);
                lineView.startAnimation(anim);
                break;

            default:
                break;
        }
    }

    /**
     * Both tab texts are reset to the unselected color before the chosen one is colored, so only
     * one tab looks selected.
     */
    private void highLightTextView(TextView view) {
        dianzanText.setTextColor(getResources().getColor(R.color.meixuanzhong));
        viewsText.setTextColor(getResources().getColor(R.color.meixuanzhong));
        view.setTextColor(getResources().getColor(R.color.xuanzhong));
        view.setClickable(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TranslateAnimation animation = null;
        // Any position other than 0 is treated as the second tab, which holds because the adapter
        // has exactly two pages.
        if (position == 0) {
            highLightTextView(dianzanText);
            animation = new TranslateAnimation(indicatorOffset, 0, 0, 0);
            indicatorOffset = 0;
            animation.setDuration(200);
            animation.setFillAfter(true);
            lineView.startAnimation(animation);
        } else {
            highLightTextView(viewsText);
            animation = new TranslateAnimation(indicatorOffset, viewsLayout
                    .getWidth(), 0, 0);
            indicatorOffset = viewsLayout.getWidth();
            animation.setDuration(200);
            animation.setFillAfter(true);
            lineView.startAnimation(animation);
        }
    }

}
