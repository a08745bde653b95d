/*
 * Returns the tapped item of ChangleZhiweiActivity's list to the caller: it puts the chosen string
 * under "change" in the launching intent, sets result code 1 and finishes.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ZhiweiItemClickListener implements AdapterView.OnItemClickListener {
    final ChangleZhiweiActivity activity;

    private final String[] items;

    ZhiweiItemClickListener(ChangleZhiweiActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Reusing getIntent() means the result carries the extras the activity was started with,
        // plus "change".
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        // The position indexes items directly, with no header shift.
        bundle.putString("change", items[position]);
        intent.putExtras(bundle);

        // Result code 1 is a custom code, not RESULT_OK (-1), so the caller has to check for 1.
        activity.setResult(1, intent);

        activity.finish();

    }
}
