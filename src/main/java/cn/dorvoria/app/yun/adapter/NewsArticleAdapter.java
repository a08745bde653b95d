/*
 * Renders article maps into item_main_listview rows through a ViewHolder and makes three choices
 * for each row. These are whether the comment count shows, the title colour taken from the read
 * set, and whether the picture loads under the Wi-Fi-only setting. Both preference files are
 * opened once in the constructor and queried on every bind. Each row's click goes to a
 * NewsArticleClickListener, which gets this adapter, the row's position and its holder.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.tools.BitmapHelper;
import cn.dorvoria.app.yun.tools.MySQLiteOpenHelper;
import cn.dorvoria.app.yun.tools.NetworkUtils;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * Article list. Each map needs "Title", "UpdateTime", "hascomment", "comment_num", "id" and
 * "Upfiles". Ids kept in the "read" preferences mark titles as read.
 */
public class NewsArticleAdapter extends BaseAdapter {
	/**
	 * Held by reference and not copied, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	List<Map<String, String>> items;
	Context context;

	private BitmapUtils bitmapUtils;
	private SharedPreferences settings;
	private int viewMode;
	private boolean[] flags;
	/**
	 * Package-private and opened once here; each bind only looks up a key in it.
	 */
	SharedPreferences readRecords;

	public NewsArticleAdapter(List<Map<String, String>> items, Context context, MySQLiteOpenHelper dbHelper, int viewMode) {
		super();
		this.viewMode = viewMode;
		this.items = items;
		this.context = context;

		bitmapUtils = BitmapHelper.getBitmapUtils(context);
		// The same placeholder covers both loading and failure. RGB_565 uses 2 bytes per pixel
		// against 4 for ARGB_8888.
		bitmapUtils.configDefaultLoadingImage(R.drawable.nopic_dorvoria); // 默认背景图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.nopic_dorvoria);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); // 设置图片压缩类型
		// The "dorvoria" file holds the loadbywifi switch that getView checks.
		settings = context.getSharedPreferences("dorvoria", Context.MODE_PRIVATE); // 偏好
		readRecords = context.getSharedPreferences("read", Context.MODE_PRIVATE);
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

		ViewHolder holder;

		// A new row gets its holder once; a recycled row takes the holder back from its tag, which
		// saves the five lookups.
		if (convertView == null) {
			holder = new ViewHolder();

			// Passing the parent with false applies its layout params without attaching the row
			// twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_listview, parent, false);
			holder.titleText = (TextView) convertView.findViewById(R.id.textView_title_listView);
			holder.contentText = (TextView) convertView.findViewById(R.id.textView_content_listView);
			holder.pictureImage = (ImageView) convertView.findViewById(R.id.imageView_listView);
			holder.countText = (TextView) convertView.findViewById(R.id.textView_count_listview);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_plun);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is set on every bind because a recycled row still shows the previous article.
		holder.titleText.setText(items.get(position).get("Title"));
		// The second line shows the update time, not body text.
		holder.contentText.setText(items.get(position).get("UpdateTime"));
		// Only the exact value "no" hides the count and icon. Any other value shows them. A
		// missing key throws.
		if (items.get(position).get("hascomment").equals("no")) {
			holder.countText.setVisibility(View.GONE);
			holder.commentIcon.setVisibility(View.GONE);
		} else {

			holder.countText.setVisibility(View.VISIBLE);
			holder.commentIcon.setVisibility(View.VISIBLE);
			// Concatenating with "" turns a missing comment_num into the text "null".
			holder.countText.setText("" + items.get(position).get("comment_num"));
		}

		// An article counts as read if its id is a key in the "read" preferences. The colour is
		// set both ways because rows are recycled.
		if (readRecords.contains(items.get(position).get("id"))) {
			// A read title shows in light grey, 187 on each channel; an unread one shows in darker
			// grey, 0x44 or 68.
			holder.titleText.setTextColor(Color.rgb(187, 187, 187));
		} else {
			holder.titleText.setTextColor(Color.rgb(0x44, 0x44, 0x44));// 默认颜色
		}

		// With "loadbywifi" on, images load only over Wi-Fi and the placeholder shows otherwise.
		// It defaults to off, so images always load.
		if (settings.getBoolean("loadbywifi", false)) {
			// The network state is checked on each bind, so rows bound after a network change
			// follow the new state.
			if (NetworkUtils.isWifiConnected(context)) {
				bitmapUtils.display(holder.pictureImage, items.get(position).get("Upfiles"));
			} else {
				// display is not called here, so this drawable is set directly instead of through
				// the loader's configured placeholder.
				holder.pictureImage.setImageResource(R.drawable.nopic_dorvoria);
			}
		} else {
			bitmapUtils.display(holder.pictureImage, items.get(position).get("Upfiles"));
		}

		// Rebuilt on each bind so the recycled row holds the current position and holder.
		convertView.setOnClickListener(new NewsArticleClickListener(this, position, holder));

		return convertView;
	}

	/**
	 * Has a private constructor, so only the enclosing adapter creates it; the fields are
	 * package-private so the click listener can read them.
	 */
	class ViewHolder {
		TextView titleText;
		TextView contentText;
		ImageView pictureImage;
		TextView countText;
		ImageView commentIcon;

		private ViewHolder() {}
	}

}
