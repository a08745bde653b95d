/*
 * When the wheel stops scrolling, reads the text of the item it settled on from the activity's
 * wheel adapter. It passes that text and the adapter to setTextviewSize, then stores the text as
 * selectedSex; starting a scroll does nothing.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.wheel.widget.views.WheelScrollListener;
import cn.dorvoria.app.yun.custom.wheel.widget.views.WheelView;

class AddpaitentWheelScrollListener implements WheelScrollListener {

	final AddpaitentActivity activity;
	
	AddpaitentWheelScrollListener(AddpaitentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		String item = (String) activity.wheelAdapter.getItemText(wheel.getCurrentItem());
        activity.setTextviewSize(item, activity.wheelAdapter);
        activity.selectedSex = item;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}

}
