/*
 * WheelView calls these when a drag begins and when the finger lifts or the gesture is cancelled.
 */
package cn.dorvoria.app.yun.custom.wheel.widget.views;

public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
