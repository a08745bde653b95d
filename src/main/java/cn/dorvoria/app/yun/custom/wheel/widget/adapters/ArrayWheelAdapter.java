/*
 * Wheel data backed by an array: WheelView asks for the count and for the text of each visible
 * index.
 */
package cn.dorvoria.app.yun.custom.wheel.widget.adapters;

/**
 * 数组数据, 文字为每项的toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
