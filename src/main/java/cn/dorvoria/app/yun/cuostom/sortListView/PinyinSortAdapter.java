package cn.dorvoria.app.yun.cuostom.sortListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;

import java.util.List;

/**
 * Rows of a list sorted by PinyinComparator; the first row of each letter shows the letter.
 */
public class PinyinSortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> items;
    private Context context;

    public PinyinSortAdapter(Context context, List<SortModel> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinyin_sort, parent, false);
        }
        TextView catalogView = (TextView) convertView.findViewById(R.id.catalog);
        SortModel item = items.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(item.getSortLetters());
        } else {
            catalogView.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getName());
        return convertView;
    }

    public int getSectionForPosition(int position) {
        return items.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public Object[] getSections() {
        return null;
    }
}
