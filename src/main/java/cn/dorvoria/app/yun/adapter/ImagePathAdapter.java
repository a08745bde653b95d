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

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 提交应答的图片适配器 */
public class ImagePathAdapter extends BaseAdapter{
	private static final String TAG = null;
	private ListView listView;
	private BitmapUtils bitmapUtils;
	List<Map<String, Object>> dataItems=new ArrayList<Map<String, Object>>();
	List<String> imagePaths;
	/** The description typed for each path, by its index in imagePaths; paths whose row was never shown have none. */
	List<String> descriptions = new ArrayList<String>();
	Context context;
	View dialogView;
	Dialog dialog;

	public ImagePathAdapter(List<String> imagePaths,
			Context context, ListView listView) {
		this.imagePaths = imagePaths;
		this.context = context;
		this.listView = listView;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.nopic_dorvoria);
		bitmapUtils.configDefaultLoadingImage(R.drawable.nopic_dorvoria);

		// One confirm dialog is built per adapter, and every row's delete button shares it.
		dialogView = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
		dialog = new Dialog(context, R.style.customstyle);
		dialog.setContentView(dialogView);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 获得图片的描述字符串数组 */
	public List<String> getMiaoshu() {
		// Returns null when there are no paths.
		boolean valid = (imagePaths.size() != 0)
				& (imagePaths != null);
		if (valid) {
			List<String> descriptionTexts = new ArrayList<String>();

			for (int i = 0; i < imagePaths.size(); i++) {
				// Descriptions are kept by path index as they are typed, so rows out of view and
				// rows shifted by a delete still give their own path's text.
				String description = i < descriptions.size() ? descriptions.get(i).trim() : "";
				descriptionTexts.add(description);
			}
			return descriptionTexts;

		} else {
			return null;
		}
	}

	/** 获得EditText的数组 */
	public List<EditText> getEt() {
		List<EditText> editTexts = new ArrayList<EditText>();
		// Unlike getMiaoshu, this returns an empty list, not null, when there are no paths.
		boolean valid = (imagePaths.size() != 0)
				& (imagePaths != null);
		if (valid) {
			// Only the rows on screen have views, and a focused field is one of them.
			for (int i = 0; i < listView.getChildCount(); i++) {
				View view = listView.getChildAt(i);
				EditText et_iv = (EditText) view.findViewById(R.id.et_iv);
				editTexts.add(et_iv);
			}
			return editTexts;

		} else {
			return editTexts;
		}
	}

	/** 初始化ListView中每个item的数据 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化ViewHolder
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_iv_send, null);

			// 初始化每个组件
			holder.sendImage = (ImageView) convertView.findViewById(R.id.iv_send);

			holder.descriptionEdit = (EditText) convertView.findViewById(R.id.et_iv);
			holder.closeImage = (ImageView) convertView
					.findViewById(R.id.iv_close);
			final ImageViewHolder typed = holder;
			holder.descriptionEdit.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					while (descriptions.size() <= typed.position) {
						descriptions.add("");
					}
					descriptions.set(typed.position, s.toString());
				}
			});

			// 将ViewHolder存入缓存
			convertView.setTag(holder);
		} else {
			// 第二次读取缓存中的数据
			holder = (ImageViewHolder) convertView.getTag();
		}

		// 给组件赋值
		// A recycled row shows the description of the path it now holds.
		holder.position = position;
		holder.descriptionEdit.setText(position < descriptions.size() ? descriptions.get(position) : "");

		// 图片路径
		String url=imagePaths.get(position);
		// 让存储图片的ImageView显示该图片
		bitmapUtils.display(holder.sendImage, url);
		// The position is bound at draw time. Confirming deletes that index from imagePaths.
		holder.closeImage.setOnClickListener(new DeleteClickListener(this,
				position));
		return convertView;
	}

	/** 定义一个ViewHolder作为每一个ListView的item的缓存，避免每次都去初始化ListView中的item */
	class ImageViewHolder {
		ImageView sendImage;// 存储图片组件
		EditText descriptionEdit;// 图片描述组件
		ImageView closeImage;// 关闭图标
		int position;// 该行显示的位置
	}
}
