/*
 * Lists media items for submission, each shown as an image or a voice icon with an editable
 * description. A TextWatcher on each row writes typed text into a map keyed by the row's current
 * item, and getMiaoshu reads that map in list order. The close icon starts the chain
 * MediaItemClickListener, then MediaConfirmDeleteListener or MediaCancelListener, which all share
 * the one dialog built in the constructor and the mediaItems list.
 */
package cn.dorvoria.app.yun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ResourceItem;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 提交应答的图片适配器 */
public class MediaSendAdapter extends BaseAdapter{
	private static final String TAG = null;
	private ListView listView;
	private BitmapUtils bitmapUtils;
	List<Map<String, Object>> dataItems=new ArrayList<Map<String, Object>>();
	/**
	 * This is the caller's own list, not a copy, so deletions made through the dialog also change
	 * it.
	 */
	List<ResourceItem> mediaItems;
	/** Each item's description, kept as it is typed; an item whose row was never shown has none. */
	Map<ResourceItem, String> descriptions = new HashMap<ResourceItem, String>();
	Context context;
	View dialogView;
	Dialog dialog;

	/**
	 * Builds one dialog here and reuses it for every row's delete confirmation.
	 */
	public MediaSendAdapter(List<ResourceItem> mediaItems,
			Context context, ListView listView) {
		this.mediaItems = mediaItems;
		this.context = context;
		this.listView = listView;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.nopic_dorvoria);
		bitmapUtils.configDefaultLoadingImage(R.drawable.nopic_dorvoria);

		dialogView = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
		dialog = new Dialog(context, R.style.customstyle);
		dialog.setContentView(dialogView);
	}

	@Override
	public int getCount() {
		return mediaItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 获得图片的描述字符串数组 */
	public List<String> getMiaoshu() {
		boolean valid = (mediaItems.size() != 0)
				& (mediaItems != null);
		if (valid) {
			List<String> descriptionTexts = new ArrayList<String>();

			for (int i = 0; i < mediaItems.size(); i++) {
				// Descriptions are kept per item as they are typed, so rows out of view and rows
				// shifted by a delete still give their own item's text.
				String description = descriptions.get(mediaItems.get(i));
				// An item whose row never had its text set or typed gives an empty string. Stored
				// text is trimmed, so "  cat " becomes "cat".
				descriptionTexts.add(description == null ? "" : description.trim());
			}
			return descriptionTexts;

		} else {
			// An empty list gives null rather than an empty list, so callers must check for null.
			return null;
		}
	}

	/** 初始化ListView中每个item的数据 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化ViewHolder
		MediaViewHolder holder;
		if (convertView == null) {
			holder = new MediaViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_iv_send, null);

			// 初始化每个组件
			holder.sendImage = (ImageView) convertView.findViewById(R.id.iv_send);

			holder.descriptionEdit = (EditText) convertView.findViewById(R.id.et_iv);
			holder.closeImage = (ImageView) convertView
					.findViewById(R.id.iv_close);
			// The watcher reads the holder's item on each change, so after the row is recycled it
			// writes to whichever item the row shows at that time.
			final MediaViewHolder typed = holder;
			holder.descriptionEdit.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					// This also fires when getView calls setText, which stores the shown text back
					// under the same item.
					descriptions.put(typed.item, s.toString());
				}
			});

			// 将ViewHolder存入缓存
			convertView.setTag(holder);
		} else {
			// 第二次读取缓存中的数据
			holder = (MediaViewHolder) convertView.getTag();
		}

		// 给组件赋值
		// A recycled row shows the description of the item it now holds.
		holder.item = mediaItems.get(position);
		// holder.item must be assigned before setText. Otherwise the watcher firing on setText
		// would write the new item's text under the item the row showed before. A null lookup
		// shows as empty text.
		holder.descriptionEdit.setText(descriptions.get(holder.item));
		// Type 1 loads the image from the item's file path. Any other type shows the fixed voice
		// drawable and the voice hint.
		if(mediaItems.get(position).getType()==1){
			holder.descriptionEdit.setHint("添加图片描述信息");
			// 图片路径
			String url=mediaItems.get(position).getFile();
			// 让存储图片的ImageView显示该图片
			bitmapUtils.display(holder.sendImage, url);
		}else {
			holder.sendImage.setImageResource(R.drawable.caiji_v_b);
			holder.descriptionEdit.setHint("添加语音描述信息");
		}
		// A new listener on each bind keeps the close icon tied to the position the row shows now.
		holder.closeImage.setOnClickListener(new MediaItemClickListener(this,
				position));
		return convertView;
	}

	/** 定义一个ViewHolder作为每一个ListView的item的缓存，避免每次都去初始化ListView中的item */
	class MediaViewHolder {
		ImageView sendImage;// 存储图片组件
		EditText descriptionEdit;// 图片描述组件
		ImageView closeImage;// 关闭图标
		ResourceItem item;// 该行显示的项
	}
}
