/*
 * Sorts SortModel entries by their sortLetters string, putting every "#" entry after all the
 * others.
 */
package cn.dorvoria.app.yun.cuostom.sortListView;

import java.util.Comparator;

/**
 * Orders by sort letter, "#" last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    public int compare(SortModel o1, SortModel o2) {
        // Only when exactly one side is "#" does this decide the order, putting that side last.
        if (o1.getSortLetters().equals("#") != o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
