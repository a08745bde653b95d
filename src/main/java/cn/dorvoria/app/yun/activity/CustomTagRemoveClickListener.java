package cn.dorvoria.app.yun.activity;

import android.view.View;

class CustomTagRemoveClickListener implements View.OnClickListener {

	final CustomTagActivity activity;
	private final View childView;

	CustomTagRemoveClickListener(CustomTagActivity activity, View childView,
			int index) {
		this.activity = activity;
		this.childView = childView;
	}

	@Override
	public void onClick(View v) {
		// The view is always removed. A loaded tag's entry in items is at the view's current
		// position among the chips; views added on this screen come after them.
		int index = activity.tagGroup.indexOfChild(childView);
		activity.tagGroup.removeView(childView);
		if (activity.items != null && index < activity.items.size()) {
			activity.items.remove(index);
		}
		activity.dialog.dismiss();
	}
}
