/*
 * Draws a vertical picker of text rows taken from an adapter and turns touches into item changes.
 * A drag adds up a pixel offset, and onTouchEvent turns that offset into whole-row steps of
 * currentItem. The part left over shifts the rows in onDraw and is dropped when the finger lifts.
 * Every change goes through setCurrentItem, which tells the change listeners. The start and end of
 * a drag go to the scroll listeners. An adapter must be set before any rows are drawn or touches
 * handled.
 */
package cn.dorvoria.app.yun.custom.wheel.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.dorvoria.app.yun.custom.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: 竖排五行文字, 中间一行为选中项; 上下拖动换项, 点击上下的行选中该行
 */
public class WheelView extends View {
	/**
	 * This only sets the measured height; onDraw draws three rows on each side of the current one,
	 * so rows a drag shifts into view are already filled.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	/** 拖动中未满一行的偏移 */
	private float offset;
	/**
	 * Y of the previous touch event, so each move adds only the distance travelled since the last
	 * one.
	 */
	private float lastY;
	/**
	 * True from the first move until up or cancel; this is what tells a drag apart from a tap.
	 */
	private boolean scrolling;
	private final int itemHeight;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// A row is 40 dp high; at density 2 that is 80 px, which also sets the half-row thresholds
		// used while dragging.
		itemHeight = (int) (40 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		// Keeps the selection inside the new data: item 10 with a new 6-item adapter becomes item
		// 5, and listeners are told.
		if (currentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// There is no range check here; the callers in this class clamp to 0..count-1 before they
		// call.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 80 dp wide by five rows high; resolveSize lets an exact or smaller size from
		// the parent win.
		setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		paint.setColor(0xff2899d8);
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
		if (adapter == null) {
			return;
		}
		for (int i = currentItem - 3; i <= currentItem + 3; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == currentItem ? 0xff333333 : 0xff999999);
			paint.setTextSize((i == currentItem ? 18 : 15) * density);
			// Sets the baseline so the middle of the text sits on the row's centre: with ascent
			// -14 and descent 4 it adds 5 px.
			float y = center + (i - currentItem) * itemHeight + offset
					- (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops an enclosing scrolling parent from taking the drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (WheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			offset += event.getY() - lastY;
			lastY = event.getY();
			// A finger moving down gives a positive offset, which steps back one item for each
			// half row passed. With 80 px rows, offset 50 at item 3 becomes offset -30 at item 2.
			while (offset > itemHeight / 2f && currentItem > 0) {
				offset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				offset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			// At the first or last item the loops stop, so the offset is capped at half a row and
			// the rows cannot scroll past the end.
			offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			if (scrolling) {
				scrolling = false;
				for (WheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap picks the row under the finger. With height 400 and 80 px rows, a tap at y
				// 330 gives round(1.625) = 2, two rows below the current item, then clamped to the
				// data.
				int row = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + row)));
			}
			invalidate();
			break;
		}
		// Consuming every event keeps the rest of the gesture coming here; with no adapter, false
		// is returned so the down event is not claimed.
		return true;
	}
}
