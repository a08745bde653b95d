/*
 * Opens ZhinanSortListViewActivity for a result with request code 1.
 * ThirdFragment.onActivityResult reads the chosen "pid" and the "ss" title when it returns with
 * result code 1.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.activity.ZhinanSortListViewActivity;

class ZhinanSortClickListener implements View.OnClickListener {
    final ThirdFragment fragment;

    ZhinanSortClickListener(ThirdFragment thirdFragment) {
        fragment = thirdFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, ZhinanSortListViewActivity.class);
        fragment.startActivityForResult(intent, 1);
    }
}
