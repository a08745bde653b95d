/*
 * Full-width popup menu shown at the bottom of the screen, with three options that all report to
 * one click listener. setPopClickListener must come before init, because init attaches the
 * listener held at that moment. showMoreWindow then displays the popup.
 */
package cn.dorvoria.app.yun.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.dorvoria.app.yun.R;

/**
 * 添加内容的弹出菜单: 拍照 / 相册 / 录音
 */
public class MorePopupWindow extends PopupWindow {
	private final Activity activity;
	private View.OnClickListener popClickListener;

	public MorePopupWindow(Activity activity) {
		this.activity = activity;
	}

	public void setPopClickListener(View.OnClickListener listener) {
		popClickListener = listener;
	}

	public void init() {
		View view = activity.getLayoutInflater().inflate(R.layout.more_popup_window, null);
		// The three options share one listener, so it has to tell them apart by view id.
		view.findViewById(R.id.more_window_local).setOnClickListener(popClickListener);
		view.findViewById(R.id.more_window_online).setOnClickListener(popClickListener);
		view.findViewById(R.id.more_window_delete).setOnClickListener(popClickListener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable with a non-null background lets a tap outside the
		// popup or back dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 在屏幕底部显示, bottomMargin为距底部的像素
	 */
	public void showMoreWindow(View anchor, int bottomMargin) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, bottomMargin);
	}
}
