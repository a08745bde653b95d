/*
 * On click, collapses or expands one group of the host's expandable list, the choice fixed when
 * the listener is built.
 */
package cn.dorvoria.app.yun.fragment;

import android.view.View;

class ThirdFragmentGroupToggleListener implements View.OnClickListener {

	final ThirdFragment.ZhinanExpandableAdapter adapter;
	/**
	 * true collapses groupPosition and false expands it; the group's current state is never read.
	 */
	private final boolean collapse;
	private final int groupPosition;

	ThirdFragmentGroupToggleListener(ThirdFragment.ZhinanExpandableAdapter zhinanExpandableAdapter, boolean collapse, int groupPosition) {
		this.adapter = zhinanExpandableAdapter;
		this.collapse = collapse;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		if (collapse) {
			adapter.host.expandableListView.collapseGroup(groupPosition);
		} else {
			adapter.host.expandableListView.expandGroup(groupPosition);
		}
	}
}
