/*
 * Fills one list row per TopicComment with avatar, display name, time and text, and reuses
 * inflated rows through a ViewHolder kept in the view's tag. Each row's avatar gets a new
 * CommentAuthorClickListener that carries that comment's author id. The listener reads this
 * adapter's context and prefs fields, so those fields stay package-visible. Avatars load through
 * one BitmapUtils built per adapter.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.TopicComment;
import cn.dorvoria.app.yun.tools.FileUtil;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; after the caller changes this list, notifyDataSetChanged is
	 * needed for the rows to redraw.
	 */
	private List<TopicComment> items;
	Context context;
	SharedPreferences prefs; 
	private BitmapUtils bitmapUtils;

	public CommentAdapter(List<TopicComment> items, Context context,
			SharedPreferences prefs) {
		this.items = items;
		this.context = context;
		this.prefs = prefs;
		// The avatar image cache directory sits under the SD card base path that FileUtil returns.
		bitmapUtils = new BitmapUtils(context, FileUtil.getSDCardBasePath()
				.toString() + "/Android/data/cn.dorvoria.app.news/cache/imgs");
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
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are looked up once and stored in the tag; later calls then skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, null);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.iv_comment_touxiang);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicComment topicComment = items.get(position);
		String author = topicComment.getNickname();
		String ip = topicComment.getIp();
		String authorId = topicComment.getAuthorid();
		// When the nickname equals this fixed placeholder, the row shows the poster's IP instead;
		// a null nickname would throw here.
		if (author.equals("DemoApp客户端网友")){
			holder.nameText.setText(ip);	
		}else {
		    holder.nameText.setText(author);	
		}
		holder.timeText.setText(topicComment.getCreate_time());
		holder.contentText.setText(topicComment.getContent());

		// Set on every call, not only on inflation, because a recycled row must point at the
		// current comment's author.
		holder.avatarImage
				.setOnClickListener(new CommentAuthorClickListener(this, authorId));

		bitmapUtils.display(holder.avatarImage, topicComment.getAvatar());

		return convertView;
	}

	class ViewHolder {
		ImageView avatarImage;
		TextView nameText;
		TextView timeText;
		TextView contentText;
	}

}
