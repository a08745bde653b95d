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
        Intent i = new Intent();
        i.setClass(fragment.activity, ZhinanSortListViewActivity.class);
        fragment.startActivityForResult(i, 1);
    }
}
