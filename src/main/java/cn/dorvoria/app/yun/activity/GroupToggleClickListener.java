/*
 * Toggles one group of the guide list, collapsing or expanding it according to the state captured
 * at construction.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

/**
 * 第1层收缩按钮监听
 */
class GroupToggleClickListener implements View.OnClickListener {
	final ZhinanActivity.GuideExpandableAdapter adapter;
	private final boolean expanded;
	private final int groupPosition;

	GroupToggleClickListener(ZhinanActivity.GuideExpandableAdapter adapter, boolean expanded, int groupPosition) {
		this.adapter = adapter;
		this.expanded = expanded;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		// expanded is fixed when the listener is built, so a listener kept after the group changes
		// would repeat the same action.
		if (expanded) {
			adapter.host.expandableListView.collapseGroup(groupPosition);
		} else {
			adapter.host.expandableListView.expandGroup(groupPosition);
		}
	}
}
