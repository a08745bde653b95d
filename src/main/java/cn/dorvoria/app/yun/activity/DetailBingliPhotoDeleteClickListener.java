/*
 * Holds the photo, its adapter and its row index from when the dialog was built. When the user
 * confirms, it uses DetailBingliActivity.deleteFile and the activity's dialog field.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.adapter.PhotoAdapter;
import cn.dorvoria.app.yun.model.ResourceItem;

/**
 * Confirms deleting one photo. It deletes the file, removes the row at the index stored when the
 * dialog was built, refreshes the grid, then closes the dialog.
 */
class DetailBingliPhotoDeleteClickListener implements View.OnClickListener {
	final DetailBingliActivity activity;

	DetailBingliPhotoDeleteClickListener(DetailBingliActivity activity,ResourceItem resourceItem, PhotoAdapter photoAdapter, int index) {
		this.activity = activity;
		item = resourceItem;
		adapter = photoAdapter;
		position = index;
	}

	public void onClick(View v) {
		activity.deleteFile(item);
		// position is fixed at construction. If rows were removed before this click, it may point
		// to a different row than item.
		adapter.remove(position);
		adapter.notifyDataSetChanged();
		// The activity's dialog field is read at click time.
		activity.dialog.dismiss();
	}

	private final ResourceItem item;
	private final PhotoAdapter adapter;
	private final int position;
}
