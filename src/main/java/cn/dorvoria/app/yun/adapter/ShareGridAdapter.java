/*
 * Builds share-target grid cells from maps, each holding a drawable resource id under "img" and a
 * label under "name", and reuses cells through a ViewHolder in the tag. getItem returns the whole
 * map for a position.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;

import java.util.List;
import java.util.Map;

public class ShareGridAdapter extends BaseAdapter {
	/**
	 * Every map must hold both keys with those value types, or getView fails for that cell.
	 */
	private List<Map<String, Object>> items;
	private Context context;

	public ShareGridAdapter(List<Map<String, Object>> items, Context context) {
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
		ViewHolder holder = null;
		// A cell is inflated and its views looked up only when no view is offered for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_item, null);
			holder.shareImage = (ImageView) convertView
					.findViewById(R.id.iv_share);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = items.get(position);
		// A missing "img" entry throws on unboxing, and a value that is not an Integer throws
		// ClassCastException.
		int shareId = (Integer) item.get("img");
		String shareName = (String) item.get("name");
		// A full Bitmap is decoded from resources on every getView call, including when scrolling
		// back to a cell already shown; nothing here caches the result.
		Bitmap shareBitmap = BitmapFactory.decodeResource(
				context.getResources(), shareId);
		holder.shareImage.setImageBitmap(shareBitmap);
		holder.nameText.setText(shareName);
		return convertView;
	}

	class ViewHolder {
		ImageView shareImage;
		TextView nameText;
	}

}
