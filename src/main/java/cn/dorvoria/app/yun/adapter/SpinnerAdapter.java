/*
 * Feeds a Spinner from a list of StepInfo, showing each step's name in the platform's one-line
 * dropdown item.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvoria.app.yun.model.StepInfo;

import java.util.List;

/**
 * Steps of a record type, by name, for a Spinner.
 */
public class SpinnerAdapter extends BaseAdapter {
	private List<StepInfo> list;
	private Context context;

	public SpinnerAdapter(List<StepInfo> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Returns the adapter's own list object, so callers can get the StepInfo at a selected
	 * position.
	 */
	public List<StepInfo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform dropdown item is a single TextView, which is why the whole row is cast
			// to TextView below. BaseAdapter's dropdown view also comes from this method.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item,
					parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
