/*
 * Returns the tapped template to the caller. The name and id of the entry at that position in
 * sortModels, the sorted list the adapter shows, are put into the activity's own launch intent.
 * That intent is sent back with result code 1, and the list closes.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class TempListItemClickListener implements AdapterView.OnItemClickListener {

	final TempListActivity activity;
	
	TempListItemClickListener(TempListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = activity.getIntent();
		Log.i("JsonTo", "name==" + activity.temps.get(position).getTemp_name());
		intent.putExtra("name", activity.sortModels.get(position).getName());
		intent.putExtra("tempid", activity.sortModels.get(position).getId());
		activity.setResult(1, intent);
		activity.finish();
	}

}
