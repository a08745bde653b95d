/*
 * Fills one list row per CommentItem reply with avatar, display name, date and text, and reuses
 * rows through a ViewHolder in the view tag. Each avatar gets a ReplyAuthorClickListener bound to
 * that reply's author id. The listener reads this adapter's context and prefs fields, so those
 * fields stay package-visible. Avatars load through one BitmapUtils per adapter, cached under the
 * SD card base path.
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
import cn.dorvoria.app.yun.model.CommentItem;
import cn.dorvoria.app.yun.tools.FileUtil;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
	/**
	 * Held by reference, so caller changes appear only after notifyDataSetChanged.
	 */
	private List<CommentItem> items;
	Context context;
	SharedPreferences prefs;
	private BitmapUtils bitmapUtils;

	public ReplyAdapter(List<CommentItem> items, Context context,
			SharedPreferences prefs) {
		this.items = items;
		this.context = context;
		this.prefs = prefs;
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
		ViewHolder holder = new ViewHolder();
		// Only a fresh row needs inflating and view lookups; a recycled row brings its holder in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.incomment_item, null);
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
		CommentItem reply = items.get(position);
		String author = reply.getAuthor();
		String ip = reply.getIp();
		String authorId = reply.getAuthorid();
			// Rebound on every call so that a recycled row opens the profile for the reply it now
			// shows, not the reply it first held.
			holder.avatarImage
					.setOnClickListener(new ReplyAuthorClickListener(this, authorId));
			bitmapUtils.display(holder.avatarImage, reply.getAvatar());
		// A reply posted under this fixed placeholder author name shows its IP instead; a null
		// author would throw here.
		if (author.equals("DemoApp客户端网友")){
			holder.nameText.setText(ip);	
		}else {
		    holder.nameText.setText(author);	
		}
		
		holder.timeText.setText(reply.getDateandtime());
		holder.contentText.setText(reply.getContent());
		return convertView;
	}

	class ViewHolder {
		ImageView avatarImage;
		TextView nameText;
		TextView timeText;
		TextView contentText;
	}

}
