/*
 * Shows a grid of drawable resources, one ImageView per entry of the Integer array passed to the
 * constructor, and recycles cells through a ViewHolder kept in the view tag.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorvoria.app.yun.R;

public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Drawable resource ids; a null entry would fail when it is unboxed in getView.
	 */
	private Integer[] images;

	public ImageGridAdapter(Context context, Integer[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the resource id stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The cell is inflated and its ImageView looked up only when no view is offered for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grideview, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_grideview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.setImageResource(images[position]);
		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;

	}

}
