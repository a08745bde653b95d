/*
 * Backs the draggable channel grid with a mutable ChannelItem list and three hiding states that
 * getView applies. It hides the last cell while isVisible is false, the cell at removePosition,
 * and the cell at holdPosition while showDropItem is false. Every list change sets isListChanged,
 * which nothing resets, so a caller can tell the channels were edited.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ChannelItem;

import java.util.List;

/**
 * The user's channel grid. While a channel flies in, the last cell is hidden (setVisible(false));
 * while one flies out, its cell is hidden (setRemove) until remove() drops it.
 */
public class UserChannelAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelItem> channelList;
	private boolean isVisible = true;
	/**
	 * -1 means no removal is pending. remove() reads this index, so setRemove must come first.
	 */
	private int removePosition = -1;
	/**
	 * Where the dragged channel currently sits; -1 outside a drag.
	 */
	private int holdPosition = -1;
	private boolean showDropItem = true;
	private boolean isListChanged;

	public UserChannelAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).getName());
		// Visibility is set both ways on every bind because cells are recycled. INVISIBLE keeps
		// the cell's space, so the grid does not shift while a cell is hidden.
		boolean hidden = (!isVisible && position == getCount() - 1) || position == removePosition
				|| (!showDropItem && position == holdPosition);
		convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		// Does not notify, so the new value only shows on the next bind.
		isVisible = visible;
	}

	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	public void remove() {
		channelList.remove(removePosition);
		removePosition = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** Moves the dragged channel to the drop position. */
	public void exchange(int dragPostion, int dropPostion) {
		holdPosition = dropPostion;
		// Removing and then inserting shifts the channels in between by one. For example,
		// exchange(2, 4) on [a,b,c,d,e] gives [a,b,d,e,c].
		channelList.add(dropPostion, channelList.remove(dragPostion));
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** false hides the cell of the channel being dragged; true ends the drag. */
	public void setShowDropItem(boolean show) {
		showDropItem = show;
		if (show) {
			// Ending the drag clears holdPosition. This method does not notify, so the caller must
			// refresh the grid.
			holdPosition = -1;
		}
	}

	/**
	 * Returns the same list the grid shows, including any reorder.
	 */
	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	public boolean isListChanged() {
		return isListChanged;
	}
}
