/*
 * Lets the user reorder a UserChannelAdapter grid by long-pressing a cell and dragging it. A long
 * press snapshots the cell into a bitmap and starts the drag. Each move over another cell with an
 * index above 1 has the adapter move the channel there, and UP or CANCEL ends the drag.
 * dispatchDraw paints the snapshot under the finger using the grab offset, and the adapter must be
 * a UserChannelAdapter.
 */
package cn.dorvoria.app.yun.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvoria.app.yun.adapter.MyGridView;
import cn.dorvoria.app.yun.adapter.UserChannelAdapter;

/**
 * 用户频道: 长按一个频道后拖动可调整顺序(前两个频道固定), 拖动中的频道跟随手指; 高度包含全部行
 */
public class DragGrid extends MyGridView implements AdapterView.OnItemLongClickListener {
	/** 正在拖动的频道位置, -1为没有拖动 */
	private int dragPosition = -1;
	private Bitmap dragBitmap;
	/**
	 * Last touch point. onTouchEvent records it before the long press fires, so onItemLongClick
	 * can compute the grab offset.
	 */
	private int touchX;
	private int touchY;
	private int offsetX;
	private int offsetY;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position < 2) {
			return false;
		}
		dragPosition = position;
		dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(dragBitmap));
		// Offset of the finger inside the cell, so the snapshot does not jump to its corner. For
		// example, a touch at x 120 in a cell whose left is 100 gives 20.
		offsetX = touchX - view.getLeft();
		offsetY = touchY - view.getTop();
		view.setVisibility(View.INVISIBLE);
		((UserChannelAdapter) getAdapter()).setShowDropItem(false);
		// Keeps a scrolling parent from taking over the drag gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		if (dragPosition == -1) {
			return super.onTouchEvent(ev);
		}
		UserChannelAdapter adapter = (UserChannelAdapter) getAdapter();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int position = pointToPosition(touchX, touchY);
			// Positions 0 and 1 are never drop targets, and this check also skips the -1
			// pointToPosition returns between cells.
			if (position > 1 && position != dragPosition) {
				adapter.exchange(dragPosition, position);
				// The dragged channel now sits at the new position, so later moves start from
				// there.
				dragPosition = position;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragPosition = -1;
			dragBitmap = null;
			adapter.setShowDropItem(true);
			adapter.notifyDataSetChanged();
		}
		invalidate();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, null);
		}
	}
}
