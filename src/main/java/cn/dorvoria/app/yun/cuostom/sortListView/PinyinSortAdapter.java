/*
 * Reuses SortAdapter unchanged, passing the context and SortModel list straight to it.
 */
package cn.dorvoria.app.yun.cuostom.sortListView;

import android.content.Context;

import cn.dorvoria.app.yun.adapter.SortAdapter;

import java.util.List;

public class PinyinSortAdapter extends SortAdapter {
    public PinyinSortAdapter(Context context, List<SortModel> list) {
        super(context, list);
    }
}
