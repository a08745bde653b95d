/*
 * Turns a row tap into navigation by reading the project from the activity's projects list at the
 * moment of the tap.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens BingliManagerActivity for the tapped project and passes the project's pid as the "pid"
 * extra.
 */
class ProjectEditItemClickListener implements AdapterView.OnItemClickListener {
	
	final ProjectEditActivity activity;
	
	ProjectEditItemClickListener(final ProjectEditActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: the first project row is at position 1 and reads projects.get(0).
		Intent intent=new Intent();
		intent.setClass(activity, BingliManagerActivity.class);
		// the list has a header row, so item positions start at 1
		intent.putExtra("pid", activity.projects.get(position-1).getPid());
		activity.startActivity(intent);
	}

}
