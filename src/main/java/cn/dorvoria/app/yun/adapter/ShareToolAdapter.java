/*
 * Shows share targets, one icon and name per row, from a list of maps. Each map must hold an
 * Integer drawable id under "img" and a String under "name". Rows are recycled through a view
 * holder kept in the row's tag.
 */
package cn.dorvoria.app.yun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;

import java.util.List;
import java.util.Map;

public class ShareToolAdapter extends BaseAdapter {

	private List<Map<String, Object>> items;
	private Context context;

	public ShareToolAdapter(List<Map<String, Object>> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;

		if (convertView == null) {
			holder = new ShareViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sharetool, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_share);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		Map<String, Object> data = items.get(position);
		// A map without "img" fails here with a NullPointerException while unboxing, and a
		// non-Integer value throws a ClassCastException.
		int iconId = (Integer) data.get("img");
		String name = (String) data.get("name");
		// The resource is decoded into a new Bitmap each time the row is bound, including for
		// recycled rows.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
		holder.iconView.setImageBitmap(bitmap);
		// A missing "name" gives null, which shows as empty text.
		holder.nameView.setText(name);
		return convertView;
	}

	class ShareViewHolder {
		ImageView iconView;
		TextView nameView;
	}

}
