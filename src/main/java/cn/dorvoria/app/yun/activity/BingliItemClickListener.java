/*
 * Item-click listener that opens ImgAndRecActivity on the tapped entry, passing the whole resource
 * list, the tapped position and the source tag "net".
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import cn.dorvoria.app.yun.model.ResourceItem;

//查看大图
class BingliItemClickListener implements AdapterView.OnItemClickListener {
	final DetailBingliActivity activity;

	BingliItemClickListener(DetailBingliActivity activity, List<ResourceItem> resourceItems) {
		this.activity = activity;
		items = resourceItems;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, ImgAndRecActivity.class);
		// The cast needs the list given to the constructor to be Serializable, or it throws here.
		intent.putExtra("data", (Serializable) items);
		intent.putExtra("position", position);
		intent.putExtra("from", "net");
		activity.startActivity(intent);
	}

	private final List<ResourceItem> items;
}
