/*
 * Item-click listener for GetProjectActivity's project list that copies each field of the tapped
 * ProjectInfo into a Bundle and opens ProjectInfoActivity for a result. Each key matches its
 * getter's name, except project_uid, which carries getUid.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
	final GetProjectActivity activity;

	ProjectItemClickListener(GetProjectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		int position;
		// List positions run one ahead of projects indices: a tap at pos 1 reads projects.get(0),
		// and pos 3 reads projects.get(2).
		position = pos - 1;
		Intent  intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(activity, ProjectInfoActivity.class);
		bundle.putString("pid", activity.projects.get(position)
				.getPid());
		bundle.putString("pname",
				activity.projects.get(position).getPname());
		bundle.putString("project_info",
				activity.projects.get(position)
						.getProject_info());
		bundle.putString("start_time",
				activity.projects.get(position)
						.getStart_time());
		bundle.putString("end_time",
				activity.projects.get(position).getEnd_time());
		bundle.putString("unit",
				activity.projects.get(position).getUnit());
		bundle.putString("reg_num",
				activity.projects.get(position).getReg_num());
		bundle.putString("ethics_num",
				activity.projects.get(position)
						.getEthics_num());
		bundle.putString("created_time",
				activity.projects.get(position)
						.getCreated_time());
		bundle.putString("template_name",
				activity.projects.get(position)
						.getTemplate_name());
		bundle.putString("template_id",
				activity.projects.get(position)
						.getTemplate_id());
		bundle.putString("project_uid",
				activity.projects.get(position)
						.getUid());
		intent.putExtras(bundle);
		// CreateProjectClickListener also uses request code 0, so results from both screens arrive
		// with the same code.
		activity.startActivityForResult(intent, 0);
	}
}
