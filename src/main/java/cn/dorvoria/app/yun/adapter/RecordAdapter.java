/*
 * Lists Patient records as rows with the patient name and a creation date, and reuses inflated
 * rows through a ViewHolder in the tag. getDateToString turns the stored epoch-seconds text into a
 * yyyy-MM-dd date.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.Patient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private Context context;
	private List<Patient> items;
	
	public RecordAdapter(List<Patient> items, Context context) {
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
		ViewHolder holder = null;
		if (convertView == null) {			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_binglijia, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_Name);      
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);  
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText( items.get(position).getPatient_name());
		// created_time holds seconds as text, and multiplying by 1000 gives the milliseconds that
		// Date expects. For example, "86400" becomes 86400000 ms, which formats as 1970-01-02 in
		// UTC. A non-numeric value throws NumberFormatException.
		String time = getDateToString( (Long.parseLong((items.get(position).getCreated_time())))*1000);
		holder.timeText.setText(time);
		return convertView;
	}

	
	/**
	 * Formats in the device's default time zone, so the same instant can show a different day
	 * elsewhere. A new SimpleDateFormat per call keeps that non-thread-safe class unshared.
	 */
	public static String getDateToString(long time) {  
        Date date = new Date(time);  
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
 
        return dateFormat.format(date);  
    }  
	
	private class ViewHolder{
		private TextView nameText;
		private TextView timeText;
	}
}
