/*
 * Closes the login dialog that SecndFragment.showLoginDialog stored in its dialog field.
 */
package cn.dorvoria.app.yun.fragment;

import android.view.View;

class SecndCancelClickListener implements View.OnClickListener {
    final SecndFragment fragment;

    SecndCancelClickListener(SecndFragment secndFragment) {
        fragment = secndFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
