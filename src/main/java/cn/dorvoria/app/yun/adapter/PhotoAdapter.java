/*
 * Grid adapter for ResourceItems in an item_showbingligride layout. Type 1 items show the image at
 * their file path through a BitmapUtils obtained from BitmapHelper, and other types show the fixed
 * voice drawable. remove deletes by index from the caller's list and refreshes the grid.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ResourceItem;
import cn.dorvoria.app.yun.tools.BitmapHelper;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	private BitmapUtils bitmapUtils;
	private Context context;
	private List<ResourceItem> items;
	
	public PhotoAdapter(Context context, List<ResourceItem> items) {
		this.context = context;
		this.items = items;
		this.bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void remove(int position) {
		// Removes from the list passed to the constructor, so the caller sees the removal too.
		// Later items shift down by one.
		this.items.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PhotoViewHolder holder;
		
		// Only a new cell inflates its layout. A recycled cell reuses the holder stored in its
		// tag.
		if(view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_showbingligride, null);
			holder = new PhotoViewHolder();
			holder.photoView = (ImageView) view.findViewById(R.id.photo_item_bianjibingli);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		// Every bind sets the image again, so a recycled cell never keeps the previous item's
		// picture.
		if(items.get(position).getType() == 1){
			bitmapUtils.display(holder.photoView, items.get(position).getFile());
		}else{
			holder.photoView.setImageResource(R.drawable.caiji_v_b);
		}
		return view;
	}
	
	private class PhotoViewHolder {
		private ImageView photoView;
	}
	
}
