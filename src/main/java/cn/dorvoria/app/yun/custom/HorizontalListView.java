/*
 * Lays adapter views out in one horizontal row and scrolls by changing scrollX rather than moving
 * children. fill creates a child for every item up front, with no recycling, and runs again
 * whenever the adapter's data changes. onMeasure takes the tallest child, and onLayout places the
 * children left to right. All touches go to a GestureDetector, which scrolls on drag and maps taps
 * and long presses to the child under the finger.
 */
package cn.dorvoria.app.yun.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 子view排成一行, 左右拖动滚动, 点击/长按回调列表的监听
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private final GestureDetector detector;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Its result is what dispatchTouchEvent returns for the down event. true keeps the
				// rest of the gesture coming here.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Stops a scrolling parent from claiming the gesture once a horizontal drag
				// starts.
				getParent().requestDisallowInterceptTouchEvent(true);
				// dx is the distance since the last event and is positive when the finger moves
				// left, so it is added to scrollX.
				scrollTo(getScrollX() + (int) dx, 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children are added in adapter order, so a child index equals the adapter
				// position.
				int i = childAt(e);
				if (i >= 0) {
					performItemClick(getChildAt(i), i, adapter.getItemId(i));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				int i = childAt(e);
				if (i >= 0) {
					getOnItemLongClickListener().onItemLongClick(HorizontalListView.this,
							getChildAt(i), i, adapter.getItemId(i));
				}
			}
		});
	}

	private int childAt(MotionEvent e) {
		// Adding scrollX turns the touch x into child coordinates; for example, a tap at 50 with
		// scrollX 300 tests 350.
		int x = (int) e.getX() + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight()) {
				return i;
			}
		}
		return -1;
	}

	private void fill() {
		// Every child is rebuilt without a convertView, so all item views exist at once.
		removeAllViewsInLayout();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			// Adding the children in layout skips a layout request for each one; the single
			// requestLayout below then measures and places the whole row.
			addViewInLayout(child, -1, params != null ? params : new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public void scrollTo(int x, int y) {
		int max = 0;
		if (getChildCount() > 0) {
			// The farthest scroll is the last child's right edge plus right padding minus the
			// width; for example, 1000 + 0 - 400 = 600. When the content is narrower this is
			// negative, and the clamp gives 0.
			max = getChildAt(getChildCount() - 1).getRight() + getPaddingRight() - getWidth();
		}
		super.scrollTo(Math.max(0, Math.min(x, max)), y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super is never called, so children never receive touches themselves.
		return detector.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height
				+ getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Clamps the scroll again after layout, so a row that got shorter does not stay scrolled
		// past its end.
		scrollTo(getScrollX(), 0);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// With the observer registered, any notifyDataSetChanged on the adapter rebuilds the row
		// through fill.
		adapter.registerDataSetObserver(observer);
		fill();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
