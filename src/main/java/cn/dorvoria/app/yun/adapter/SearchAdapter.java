/*
 * Lists search results, showing each ArticleDetail's title, content, update time and comment
 * count. The adapter is also the click listener for every row. Each bind stores the article id in
 * the row's tag, and a tap reads it back to open ContentActivity with that id.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.activity.ContentActivity;
import cn.dorvoria.app.yun.model.ArticleDetail;

import java.util.List;

/**
 * Search results: title, abstract, time and comment count. A tap opens the article.
 */
public class SearchAdapter extends BaseAdapter implements View.OnClickListener {
	private List<ArticleDetail> items;
	private Context context;

	public SearchAdapter(List<ArticleDetail> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
			// The listener is attached only when a row is inflated. Recycled rows keep it and find
			// their current article through the tag set below.
			convertView.setOnClickListener(this);
		}
		ArticleDetail item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_search_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_search_content)).setText(item.getContent());
		((TextView) convertView.findViewById(R.id.tv_search_time))
				.setText(item.getUpdateTime() + "  评论 " + item.getComment_num());
		// The tag must be a String id, because onClick casts it back before passing it on as "id".
		convertView.setTag(item.getId());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ContentActivity.class);
		// Only the id extra is sent from here.
		intent.putExtra("id", (String) v.getTag());
		context.startActivity(intent);
	}
}
