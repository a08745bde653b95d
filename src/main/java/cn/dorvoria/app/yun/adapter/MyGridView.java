/*
 * A GridView that measures its height as at most Integer.MAX_VALUE >> 2 whatever its parent asks,
 * so it sizes itself to all its rows instead of limiting its height and scrolling.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top 2 bits and the size in the low 30 bits. Shifting
        // right by 2 gives 536870911, the largest size that fits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
