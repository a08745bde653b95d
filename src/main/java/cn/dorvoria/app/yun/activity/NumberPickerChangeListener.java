package cn.dorvoria.app.yun.activity;

import android.widget.NumberPicker;

class NumberPickerChangeListener implements NumberPicker.OnValueChangeListener {
	
	final PersonalActivity activity;
	private final String[] values;
	
	NumberPickerChangeListener(final PersonalActivity ctx,final String[] value){
		activity=ctx;
		values=value;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// newVal is the new picker value and is used directly as an index, so the picker range must
		// stay within 0..values.length-1.
		activity.selectedValue=values[newVal];
	}

}
