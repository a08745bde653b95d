/*
 * WheelView calls this synchronously each time its current item changes, passing the old and new
 * indices.
 */
package cn.dorvoria.app.yun.custom.wheel.widget.views;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
