/*
 * Adapts a list of strings to rows whose root view is itself a TextView, reusing recycled rows as
 * they come back.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;

import java.util.List;

/**
 * One text row per menu item of the right drawer.
 */
public class DrawerAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied. A caller that changes it must call notifyDataSetChanged.
	 */
	private List<String> items;
	private Context context;

	public DrawerAdapter(List<String> items, Context context) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false);
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}
}
