/*
 * Opens ContentActivity for one article, passing its id and title as Intent extras. ArticleAdapter
 * creates one of these for each bound row and supplies the Context through its package-private
 * field.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvoria.app.yun.activity.ContentActivity;

class ArticleClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    private final String articleId;
    private final String title;

    ArticleClickListener(ArticleAdapter adapter, String articleId, String title) {
        this.adapter = adapter;
        this.articleId = articleId;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Whatever reads these extras must use these exact keys, including the capital T in Title.
        bundle.putString("id", articleId);
        bundle.putString("Title", title);
        intent.putExtras(bundle);
        intent.setClass(adapter.context, ContentActivity.class);
        adapter.context.startActivity(intent);
    }
}
