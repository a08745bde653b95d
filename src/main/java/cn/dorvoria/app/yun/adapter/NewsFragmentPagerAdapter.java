/*
 * Pages a list of channel fragments, with tab titles taken from the matching ChannelItem list when
 * one is given. getItemPosition always returns POSITION_NONE, so any notifyDataSetChanged rebuilds
 * every page. setFragments swaps in a new list by first removing the old fragments from the
 * manager and running that removal at once, then notifying.
 */
package cn.dorvoria.app.yun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import cn.dorvoria.app.yun.model.ChannelItem;

import java.util.ArrayList;

/**
 * 新闻频道页面适配器
 *
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    /** 需要显示的Fragment */
    private ArrayList<Fragment> fragments;
    /** 管理器 */
    private FragmentManager fragmentManager;
    /** 频道名称列表 */
    private ArrayList<ChannelItem> channels;

    /**
     * 新闻频道适配器
     * @param fragmentManager 管理器
     */
    public NewsFragmentPagerAdapter(FragmentManager fragmentManager) {
        // This constructor leaves fragments null, so setFragments must be called before the pager
        // asks for the count.
        super(fragmentManager);
        this.fragmentManager=fragmentManager;
    }

    /**
     * @param fragmentManager 管理器
     * @param fragments 装有fragment的列表
     */
    public NewsFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragmentManager=fragmentManager;
        this.fragments=fragments;
    }

    /**
     * 带频道名称
     * @param fragmentManager 管理器
     * @param fragments fragment列表
     * @param channels 名称列表
     */
    public NewsFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<ChannelItem> channels) {
        super(fragmentManager);
        this.fragmentManager=fragmentManager;
        this.fragments=fragments;
        this.channels=channels;

    }

    /**
     * 需要显示的话题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if(channels!=null){
            // The channels list is indexed by the same position as fragments, so it needs at least
            // as many entries.
            return channels.get(position).getName();
        }else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone on each data change, so the pager destroys all pages and asks
        // getItem again.
        return POSITION_NONE;
    }

    /**
     * 更新操作
     * @param fragments 需要显示的Fragment
     */
    public void setFragments(ArrayList<Fragment> fragments) {

        // FragmentPagerAdapter reuses a fragment already in the manager under its position's tag
        // instead of calling getItem. The old fragments are removed first so the new list actually
        // shows.
        if (this.fragments != null) {

            // FragmentTransaction: 用来对Fragment执行操作的,如添加,移除,替换,以及执行其他动作
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // 遍历移除所有Fragment
            for(Fragment f : this.fragments){
                ft.remove(f);
            }
            // executePendingTransactions right after this commit makes the removal finish before
            // notifyDataSetChanged rebuilds the pages.
            ft.commit();
            // 执行等待，直至移除完全部的Fragment
            fragmentManager.executePendingTransactions();
        }
        // On the first call, when no list is set yet, this just installs the list without a
        // transaction.
        this.fragments = fragments;
        // 保持数据的最新，防止出现数据源改变而数据不更新的问题
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
