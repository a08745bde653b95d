/*
 * Handles a tap on one news row by opening ContentActivity with the row's id, Title and Upfiles.
 * It also greys that row's title and records the id as read in the adapter's readRecords
 * preferences. The adapter, position and holder are fixed at construction, so each listener serves
 * exactly one bound row.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.dorvoria.app.yun.activity.ContentActivity;

class NewsArticleClickListener implements View.OnClickListener {
	final NewsArticleAdapter adapter;
	/**
	 * Read when the tap happens, not when the row is bound, so the entry opened is whatever
	 * adapter.items holds at this index at that moment.
	 */
	private final int position;

	private final NewsArticleAdapter.ViewHolder holder;

	NewsArticleClickListener(NewsArticleAdapter adapter, int position, NewsArticleAdapter.ViewHolder holder) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ContentActivity.class);

		Bundle bundle = new Bundle();
		// These keys are the extras ContentActivity is started with. Each value comes from the
		// row's map and is null if the map lacks that key.
		bundle.putString("id", adapter.items.get(position).get("id"));
		bundle.putString("Title", adapter.items.get(position).get("Title"));
		bundle.putString("Upfiles", adapter.items.get(position).get("Upfiles"));
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		// Greys the title at once instead of waiting for the next bind.
		holder.titleText.setTextColor(Color.rgb(187, 187, 187));// 该title变灰
		// Only ids not yet stored are written, so a repeat tap changes nothing.
		if (!adapter.readRecords.contains(adapter.items.get(position).get("id"))) {
			SharedPreferences.Editor editor = adapter.readRecords.edit(); // 使其一直保存，重装客户端就没了
			// Once exactly 50 keys are stored the whole store is wiped first, so the new id starts
			// the count again at 1.
			if (adapter.readRecords.getAll().size() == 50) { // 达到50个就清空
				editor.clear();
				editor.commit();
			}
			editor.putString(adapter.items.get(position).get("id"), "read");
			// commit writes to disk before returning.
			editor.commit();
		}
	}

}
