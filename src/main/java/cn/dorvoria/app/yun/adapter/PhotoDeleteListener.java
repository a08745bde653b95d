/*
 * Removes the tapped photo from BianjiBingliPhotoAdapter's items and then redraws the list.
 */
package cn.dorvoria.app.yun.adapter;

import android.view.View;

class PhotoDeleteListener implements View.OnClickListener {
	final BianjiBingliPhotoAdapter adapter;

	PhotoDeleteListener(BianjiBingliPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag holds an Integer position; unboxing it to int makes remove drop by index rather
		// than by value.
		int position = (Integer) v.getTag();
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
		
	}

}
