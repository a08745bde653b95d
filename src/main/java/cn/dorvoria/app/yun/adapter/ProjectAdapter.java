/*
 * Lists projects, one row per ProjectInfo, showing its name and its start and end dates joined by
 * 至. Rows are recycled: a row is inflated only when no convertView is given, and both texts are
 * rewritten on every bind.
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

/**
 * Projects: name, and the period from start to end time.
 */
public class ProjectAdapter extends BaseAdapter {
	private Context context;
	private List<ProjectInfo> items;

	public ProjectAdapter(Context context, List<ProjectInfo> items) {
		this.context = context;
		this.items = items;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false);
		}
		// The item is looked up fresh on each call, so a recycled row never keeps the text of its
		// previous project.
		ProjectInfo item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_project_name)).setText(item.getPname());
		((TextView) convertView.findViewById(R.id.tv_project_time))
				.setText(date(item.getStart_time()) + " 至 " + date(item.getEnd_time()));
		return convertView;
	}

	/** Epoch seconds as yyyy-MM-dd; a project without the date has "". */
	private static String date(String seconds) {
		// Seconds are multiplied by 1000 to give the milliseconds getDateToString takes, e.g.
		// "86400" becomes 86400000. The value must be empty or a whole number of seconds,
		// otherwise Long.parseLong throws.
		return seconds.isEmpty() ? "" : RecordAdapter.getDateToString(Long.parseLong(seconds) * 1000);
	}
}
