/*
 * Long-press listener that hands the pressed ResourceItem, the shared PhotoAdapter and the
 * position to DetailBingliActivity.showDeleteConfirm.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import cn.dorvoria.app.yun.adapter.PhotoAdapter;
import cn.dorvoria.app.yun.model.ResourceItem;

class BingliLongClickListener implements AdapterView.OnItemLongClickListener {
	final DetailBingliActivity activity;

	BingliLongClickListener(DetailBingliActivity activity, List<ResourceItem> res,
			PhotoAdapter photoAdapter) {
		this.activity = activity;
		items = res;
		adapter = photoAdapter;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes items directly, so items must keep the order the adapter displays.
		ResourceItem resourceitem = items.get(position);
		activity.showDeleteConfirm(resourceitem, adapter, position);
		// Returning false leaves the long click unconsumed.
		return false;
	}

	private final List<ResourceItem> items;
	private final PhotoAdapter adapter;
}
