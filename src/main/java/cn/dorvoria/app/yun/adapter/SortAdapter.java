/*
 * Lists SortModel names grouped by sort letter, showing a catalog header on the first row of each
 * group. As a SectionIndexer it uses the character code of an item's first sort letter as the
 * section number, and getPositionForSection scans the list for the first item with that letter.
 * Groups appear correctly only when the items are ordered by sort letter, so each group is
 * contiguous.
 */
package cn.dorvoria.app.yun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.cuostom.sortListView.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> items = null;
    private Context context;

    public SortAdapter(Context context, List<SortModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param items
     */
    public void updateListView(List<SortModel> items) {
        // Replaces the list reference rather than copying it, then redraws.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        final SortModel item = items.get(position);
        if (convertView == null) {
            holder = new SortViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shanchang, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }

        // For example, with letters A, A, B: position 1 gives section 65 ('A'), whose first
        // position is 0, so the header is hidden. Position 2 gives section 66 ('B'), whose first
        // position is 2, so the header shows "B".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(item.getSortLetters());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.titleView.setText(items.get(position).getName());
        return convertView;
    }

    public int getSectionForPosition(int position) {
        // The char widens to its code, for example 'B' becomes 66. Empty sort letters throw
        // StringIndexOutOfBoundsException.
        return items.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetters();
            // The letter is uppercased before comparing, so 'b' matches section 66.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // Returns -1 when no item has that letter, and that never equals a row position.
        return -1;
    }

    /**
     * Takes the first character of the trimmed name, uppercased. For example "bob" gives "B",
     * while "3x" or a non-Latin first character gives "#". A blank name throws
     * StringIndexOutOfBoundsException.
     */
    private String toSortLetter(String name) {
        String letter = "#";
        String pinyin = name.trim().substring(0, 1).toUpperCase();
        if (pinyin.matches("[A-Z]")) {
            letter = pinyin;
        }
        return letter;
    }

    public Object[] getSections() {
        return null;
    }

    final static class SortViewHolder {
        TextView catalogView;
        TextView titleView;
    }
}
