/*
 * Keeps a row of text tabs in step with a ViewPager. Attach the pager with setViewPager, then call
 * notifyDataSetChanged to build the tabs; each tab carries its page index as its tag. A tap moves
 * the pager. The pager's page-selected callback then recolours the tabs and scrolls the chosen one
 * toward the middle of the strip.
 */
package cn.dorvoria.app.yun.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling strip with one tab per page of a ViewPager, titled by the adapter's getPageTitle.
 * Tapping a tab shows its page; the tab of the shown page is highlighted.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * The scroll view's only child, since HorizontalScrollView takes a single child; it holds one
     * TextView per page, in page order.
     */
    private LinearLayout tabLayout;
    private ViewPager viewPager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Registers through the pager's single-listener setter, which replaces any listener set
        // earlier the same way.
        viewPager.setOnPageChangeListener(this);
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        // Needs setViewPager called first and an adapter already set on the pager.
        PagerAdapter adapter = viewPager.getAdapter();
        // Padding of 12 dp on each side of a tab, converted to pixels for the current screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Highlights the tab of the page already showing, because no page change will announce it.
        onPageSelected(viewPager.getCurrentItem());
    }

    public void onClick(View v) {
        // Highlighting is left to onPageSelected, which the pager calls when the page actually
        // changes.
        viewPager.setCurrentItem((Integer) v.getTag());
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setTextColor(i == position ? Color.WHITE : Color.rgb(0x55, 0x55, 0x55));
            tab.setBackgroundColor(i == position ? Color.rgb(0x1e, 0x88, 0xe5) : Color.TRANSPARENT);
        }
        View tab = tabLayout.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the strip: left 300, tab width 100 and strip width 400 give
            // scroll x 300 - 150 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
