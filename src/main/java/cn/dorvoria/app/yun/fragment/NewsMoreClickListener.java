/*
 * Handles a tap by opening RightDrawerActivity for a result and passing along the news fragment's
 * title.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.activity.RightDrawerActivity;

class NewsMoreClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    NewsMoreClickListener(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, RightDrawerActivity.class);
        // The drawer shows "text" as its header and answers request 2 with result 2.
        intent.putExtra("text", fragment.title);
        // Started through the fragment, so the fragment's own onActivityResult gets the reply.
        fragment.startActivityForResult(intent, 2);
    }
}
