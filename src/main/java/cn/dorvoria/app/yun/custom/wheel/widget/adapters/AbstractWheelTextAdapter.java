/*
 * Supplies a wheel's item count and the text drawn for each index.
 */
package cn.dorvoria.app.yun.custom.wheel.widget.adapters;

/**
 * 滚轮的文字数据
 */
public abstract class AbstractWheelTextAdapter {

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);
}
