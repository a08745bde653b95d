/*
 * Long-pressing a collected news row opens the activity's delete dialog for the matching newsList
 * index.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;

class CollectionNewsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectionNewsActivity activity;

    CollectionNewsItemLongClickListener(CollectionNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Minus one skips the header row, and returning true consumes the press so the click
        // listener does not also fire.
        activity.showDeleteDialog(position - 1);
        return true;
    }
}
