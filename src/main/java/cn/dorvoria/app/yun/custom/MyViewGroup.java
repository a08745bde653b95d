/*
 * Flow layout for tag views. onMeasure measures each child no wider than the inner width, then
 * runs place without laying out to get the height. onLayout runs place again to set positions.
 * gap, 8dp, separates both columns and rows.
 */
package cn.dorvoria.app.yun.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签容器: 子view从左到右排列, 一行放不下时换行
 */
public class MyViewGroup extends ViewGroup {
	private final int gap;

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(width - getPaddingLeft()
				- getPaddingRight(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
		int height = place(width, false);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	/**
	 * 计算(并摆放)子view, 返回所需高度
	 */
	private int place(int width, boolean layout) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Wraps only when the row already holds a child, so a child wider than the row still
			// gets a line of its own. For example, with the inner right edge at 300, x = 210 and w
			// = 100 wraps.
			if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w + gap;
			rowHeight = Math.max(rowHeight, h);
		}
		// The last row's height is added here because the loop only adds a row's height when it
		// moves to the next row.
		return y + rowHeight + getPaddingBottom();
	}
}
