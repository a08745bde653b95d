/*
 * Shows ArticleItem titles, one relevant_item row each, and makes each row open its article when
 * tapped. Rows are recycled through a view holder kept in the row's tag, and getView attaches a
 * fresh ArticleClickListener on every bind.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ArticleItem;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
	Context context;
	private static final String TAG = "JsonTo";
	private List<ArticleItem> articles;

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	public ArticleAdapter(List<ArticleItem> articles, Context context) {
		this.articles = articles;
		this.context = context;
	}

	@Override
	public int getCount() {

		return articles.size();
	}

	@Override
	public Object getItem(int position) {

		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		// Only a new row inflates its layout and looks up the TextView. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ArticleViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.relevant_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_news);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		ArticleItem item = articles.get(position);
		final String articleId = item.getArticleID();
		final String title = item.getTitle();
		holder.titleView.setText(item.getTitle());
		// The listener is replaced on every bind, so a recycled row opens the article it now shows
		// and not the one it showed before.
		convertView.setOnClickListener(new ArticleClickListener(this, articleId, title));
		return convertView;
	}

	class ArticleViewHolder {
		TextView titleView;
	}

}
