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
		Bundle b = new Bundle();
		String ss = (String) activity.menuItems.get(position);
		// The guide download item opens its own screen instead of returning a result.
		if (ss.equals("指南下载")) {
			Intent intent2 = new Intent();
			intent2.setClass(activity, ZhinanActivity.class);
			activity.startActivity(intent2);
		} else {
			// Items not matched below keep class id "0".
			String classId = "0";
			if (ss.equals("进展")) {
				classId = "31";
			} else if (ss.equals("资讯")) {
				classId = "37";
			} else if (ss.equals("病例")) {
				classId = "36";
			} else if (ss.equals("会议")) {
				classId = "27";
			} else if (ss.equals("知识")) {
				classId = "38";
			} else if (ss.equals("指南解读")) {
				classId = "22";
			}
			b.putString("classid", classId);
			b.putString("ss", ss);
			intent.putExtras(b);
			// Result code 2 carries the chosen class id and the item label back to the caller.
			activity.setResult(2, intent);
		}
		activity.finish();
	}

}
