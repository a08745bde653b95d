/*
 * Lists ranked users, one recycled row each, with the place number, an avatar loaded through
 * BitmapUtils and the login name.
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
import cn.dorvoria.app.yun.model.RankUser;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Ranking rows: place (position + 1), avatar and nickname.
 */
public class RankAdapter extends BaseAdapter {
	private Context context;
	private List<RankUser> items;
	private BitmapUtils bitmapUtils;

	public RankAdapter(Context context, List<RankUser> items) {
		this.context = context;
		this.items = items;
		// One BitmapUtils per adapter, created here, loads every avatar the rows show.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
		}
		RankUser item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_rank_num)).setText(String.valueOf(position + 1));
		// display is called on every bind, so a recycled row's ImageView is pointed at the new
		// item's avatar.
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_rank_avatar), item.getAvatar());
		((TextView) convertView.findViewById(R.id.tv_rank_name)).setText(item.getLogin_name());
		return convertView;
	}
}
