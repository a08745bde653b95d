/*
 * Opens ContentActivity for a tapped collected news row, passing the item's id in a bundle under
 * "id".
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CollectionNewsItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionNewsActivity activity;

    CollectionNewsItemClickListener(CollectionNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity,
                ContentActivity.class);
        Bundle bundle = new Bundle();
        // The one-row shift skips the refresh list's header row, so position 1 opens newsList
        // index 0.
        bundle.putString(
                "id",
                activity.newsList.get(position - 1).getId()
        );
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
