/*
 * Lists ProjectInfo entries as single text rows that show each project's name from getPname, and
 * reuses inflated rows through a ViewHolder kept in the view's tag.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ProjectInfo;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	/**
	 * The same list the caller holds; changes to it appear only after notifyDataSetChanged.
	 */
	private List<ProjectInfo> items;

	private Context context;

	public MessageAdapter(List<ProjectInfo> items, Context context) {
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
		// Ids are positions, so they shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated without a parent, and the TextView lookup is cached in the tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_msg_lv, null);
			holder.messageText = (TextView) convertView
					.findViewById(R.id.tv_msg_lv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String message = items.get(position).getPname();

		holder.messageText.setText(message);
		return convertView;
	}

	class ViewHolder {
		TextView messageText;

	}

}
