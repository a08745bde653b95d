/*
 * Opens LoginActivity from the fragment's host activity, then dismisses the login prompt stored in
 * the fragment's dialog field.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.activity.LoginActivity;

class SecndLoginClickListener implements View.OnClickListener {
    final SecndFragment fragment;

    SecndLoginClickListener(SecndFragment secndFragment) {
        fragment = secndFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, LoginActivity.class);
        fragment.startActivity(intent);
        fragment.dialog.dismiss();
    }
}
