/*
 * Wheel data for every integer from min to max, both included, with index 0 standing for min.
 */
package cn.dorvoria.app.yun.custom.wheel.widget.adapters;

/**
 * min到max的整数, 至少两位(不足补0)
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		// With min 8, index 1 gives "09"; values of three or more digits print in full.
		return String.format("%02d", min + index);
	}
}
