/*
 * Turns a tap on a drawer menu entry into a result for the launching screen. The guide download
 * entry opens ZhinanActivity instead. Every other label is mapped to a class id and returned with
 * result code 2, and the drawer finishes in both cases.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class RightDrawerItemClickListener implements AdapterView.OnItemClickListener {

	final RightDrawerActivity activity;
	
	RightDrawerItemClickListener(RightDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		String label = activity.menuItems.get(position);
		if (label.equals("指南下载")) {
			Intent zhinanIntent = new Intent();
			zhinanIntent.setClass(activity, ZhinanActivity.class);
			activity.startActivity(zhinanIntent);
		} else {
			// Labels with no match keep "0"; for example, an unlisted entry returns classid "0"
			// with its own label as ss.
			String classId = "0";
			if (label.equals("进展")) {
				classId = "31";
			} else if (label.equals("资讯")) {
				classId = "37";
			} else if (label.equals("病例")) {
				classId = "36";
			} else if (label.equals("会议")) {
				classId = "27";
			} else if (label.equals("知识")) {
				classId = "38";
			} else if (label.equals("指南解读")) {
				classId = "22";
			}
			bundle.putString("classid", classId);
			bundle.putString("ss", label);
			intent.putExtras(bundle);
			activity.setResult(2, intent);
		}
		activity.finish();
	}

}
