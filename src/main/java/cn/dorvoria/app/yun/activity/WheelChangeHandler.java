/*
 * On every wheel change, reads the current item's text from wheelAdapter, restyles it with
 * setTextviewSize and stores it as selectedSex.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.wheel.widget.views.OnWheelChangedListener;
import cn.dorvoria.app.yun.custom.wheel.widget.views.WheelView;

class WheelChangeHandler implements OnWheelChangedListener {
	
	final AddpaitentActivity activity;
	
	WheelChangeHandler(final AddpaitentActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The item comes from wheel.getCurrentItem, not newValue, and the cast needs the adapter's
		// items to be Strings.
		String currentText = (String) activity.wheelAdapter.getItemText(wheel.getCurrentItem());
		activity.setTextviewSize(currentText, activity.wheelAdapter);
		activity.selectedSex = currentText;
	}

}
