// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends ListView> extends FrameLayout implements AbsListView.OnScrollListener {

	/**
	 * Only two modes here; the library's Mode also has values such as DISABLED and PULL_FROM_END.
	 */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener<V extends ListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends ListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	private final TextView header;
	private final int slop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener listener;
	private OnRefreshListener2 listener2;
	private OnLastItemVisibleListener lastItemListener;
	private CharSequence lastUpdated = "";
	private boolean refreshing;
	private float downY;
	private int direction;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		refreshableView.setOnScrollListener(this);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, slop, 0, slop);
		header.setVisibility(GONE);
		FrameLayout frame = new FrameLayout(context);
		frame.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refreshableView.addHeaderView(frame, null, false);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		listener2 = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	/**
	 * Returns the view itself, on which only setLastUpdatedLabel exists here; the library returns
	 * an ILoadingLayout proxy with more label and drawable setters.
	 */
	public PullToRefreshBase<T> getLoadingLayoutProxy() {
		return this;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			direction = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && direction == 0) {
			float dy = ev.getY() - downY;
			int last = refreshableView.getChildCount() - 1;
			if (dy > slop && refreshableView.getFirstVisiblePosition() == 0
					&& (last < 0 || refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop())) {
				direction = 1;
			} else if (dy < -slop && mode == Mode.BOTH
					&& refreshableView.getLastVisiblePosition() >= refreshableView.getCount() - 1
					&& (last < 0 || refreshableView.getChildAt(last).getBottom() <= refreshableView.getHeight()
							- refreshableView.getPaddingBottom())) {
				direction = -1;
			}
		}
		return direction != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		onInterceptTouchEvent(ev);
		boolean far = (ev.getY() - downY) * direction > 3 * slop;
		int action = ev.getActionMasked();
		// Only a pull down shows text here; a pull up under Mode.BOTH shows nothing, whereas the
		// library shows a loading layout at the end of the list.
		if (action == MotionEvent.ACTION_MOVE && direction == 1) {
			show(far ? "松开刷新" : "下拉刷新");
		} else if (action == MotionEvent.ACTION_UP && far) {
			refreshing = true;
			if (direction == 1) {
				show("正在刷新...");
			}
			if (listener != null) {
				listener.onRefresh(this);
			} else if (listener2 != null && direction == 1) {
				listener2.onPullDownToRefresh(this);
			} else if (listener2 != null) {
				listener2.onPullUpToRefresh(this);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			header.setVisibility(GONE);
		}
		return true;
	}

	private void show(String state) {
		header.setText(lastUpdated.length() > 0 ? state + "\n" + lastUpdated : state);
		header.setVisibility(VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastItemListener != null
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			lastItemListener.onLastItemVisible();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
