/*
 * Binds ResourceItem media entries to grid cells through a reused ViewHolder and adds one fixed
 * add cell after the last item. Positions 0 to size-1 map to items, and position size is the add
 * cell. Each media cell's delete button is wired to a PhotoDeleteListener that is given this
 * adapter, so deletions act on the same items list this adapter draws from.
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
import cn.dorvoria.app.yun.model.ResourceItem;
import cn.dorvoria.app.yun.tools.BitmapHelper;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Grid of picked media plus one trailing "add" cell. The list is the caller's own and the delete
 * button edits it in place.
 */
public class BianjiBingliPhotoAdapter extends BaseAdapter{

	private Context  context;	
	/**
	 * Package-private and not copied. Changes made by the caller or through the delete button
	 * appear after notifyDataSetChanged.
	 */
	List<ResourceItem> items;//图片List中除了存储图片路径以外 还需要存储视频录制时间
	private BitmapUtils bitmapUtils;
	
	public BianjiBingliPhotoAdapter(Context context, List<ResourceItem> items) {
		this.context = context;
		this.items =  items;

		// Comes from BitmapHelper rather than being created here.
		bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	/**
	 * Example: with 3 items the count is 4, and position 3 is the add cell.
	 */
	@Override
	public int getCount() {
		// One extra cell for the add icon, so an empty list still shows a single cell.
		return items.size()+1; //显示添加图片的图标
	}

	@Override
	public Object getItem(int position) {
		// The position must be below items.size(). The add cell has no backing item, so its
		// position throws.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the layout params of the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bianjibingji, null);
			holder = new ViewHolder();
			holder.photoView= (ImageView) convertView.findViewById(R.id.photo_item_bianjibingli);
			holder.closeView = (ImageView) convertView.findViewById(R.id.close_item_bianjibingli);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the last position, equal to items.size(), is the add cell.
		if(position < items.size()){ //显示图片
			// The delete listener reads this tag to find the item. It is set again on every bind
			// because cells are recycled.
			holder.closeView.setTag(position);
			// A new listener is created on each bind, and all of them share this adapter.
			holder.closeView.setOnClickListener(new PhotoDeleteListener(this));
			// Type 1 shows the file as an image. Any other type shows the fixed video icon with
			// its recorded time.
			if(items.get(position).getType() == 1){
				holder.timeText.setVisibility(View.GONE);
				// getFile is handed to bitmapUtils, which loads and caches it asynchronously.
				bitmapUtils.display(holder.photoView, items.get(position).getFile());
			}else{
				holder.photoView.setImageResource(R.drawable.caiji_v_b);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(items.get(position).getTime());
			}
			holder.closeView.setVisibility(View.VISIBLE);
		}else{//显示添加图片的图标
			// The close button and time are hidden here because a recycled media cell may have
			// left them visible.
			holder.photoView.setImageResource(R.drawable.select_bc_add);
			holder.closeView.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder{
		private  ImageView photoView;
		private  ImageView closeView;
		private TextView timeText;
	}
}
