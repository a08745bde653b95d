/*
 * Opens SearchActivity from the fragment's host activity and passes a "key" extra set to an empty
 * string.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvoria.app.yun.activity.SearchActivity;

class FirstFragmentSearchClickListener implements View.OnClickListener {
    final FirstFragmet fragment;

    FirstFragmentSearchClickListener(FirstFragmet firstFragmet) {
        fragment = firstFragmet;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // fragment.activity must already be set, because it is the launch context.
        intent.setClass(fragment.activity, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", "");
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
