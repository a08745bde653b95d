/*
 * Opens one of three screens when a grid item is tapped, but only for a logged-in user. Otherwise
 * it asks the fragment to show its login dialog and starts nothing.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvoria.app.yun.activity.BingliCaijiActivity;
import cn.dorvoria.app.yun.activity.GetProjectActivity;
import cn.dorvoria.app.yun.activity.ProjectEditActivity;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final SecndFragment fragment;

    GridItemClickListener(SecndFragment secndFragment) {
        fragment = secndFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.loggedIn) {
            fragment.showLoginDialog();
            return;
        }
        // 0 项目管理, 1 病历管理, 2 病历采集
        Class<?>[] screens = {GetProjectActivity.class, ProjectEditActivity.class, BingliCaijiActivity.class};
        // The tapped position indexes the screens array directly, so the grid must have exactly
        // these three items in this order.
        fragment.startActivity(new Intent(fragment.activity, screens[position]));
    }
}
