/*
 * Binds the img, username and address fields of each SlideItem into item_friend rows. Recycled
 * rows are reused, but there is no holder, so views are looked up again on every bind.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.SlideItem;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Doctors: avatar, name and address. Clicks are handled by the list's owner.
 */
public class FriendAdapter extends BaseAdapter {
	private List<SlideItem> items;
	private Context context;
	private BitmapUtils bitmapUtils;

	public FriendAdapter(List<SlideItem> items, Context context) {
		this.items = items;
		this.context = context;
		// A new BitmapUtils per adapter instead of the one from BitmapHelper, so its loading
		// settings are the library defaults.
		bitmapUtils = new BitmapUtils(context);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
		}
		SlideItem item = items.get(position);
		// Each bind repeats findViewById for the image and both text fields, three lookups per
		// row.
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_friend_avatar), item.img);
		((TextView) convertView.findViewById(R.id.tv_friend_name)).setText(item.username);
		((TextView) convertView.findViewById(R.id.tv_friend_address)).setText(item.address);
		return convertView;
	}
}
