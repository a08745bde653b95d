/*
 * Shows one loading dialog at a time, kept in static fields. show first dismisses any previous
 * dialog, then builds a progress bar and message row in code and shows it. setText changes the
 * current message, and dismiss closes the dialog and forgets it.
 */
package cn.dorvoria.app.yun.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框, 同一时间只显示一个
 */
public class CustomProgress {
	private static Dialog dialog;
	private static TextView messageView;

	public static void show(Context context, CharSequence message,
			boolean cancelable, OnCancelListener cancelListener) {
		// The old dialog is closed before the new one is built, so dialogs never stack.
		dismiss(context);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 30, 40, 30);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(30, 0, 0, 0);
		messageView.setText(message);
		layout.addView(messageView);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
	}

	public static void setText(String message) {
		if (dialog != null) {
			messageView.setText(message);
		}
	}

	public static void dismiss(Context context) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cleared even when the dialog was already hidden, so setText after dismiss does
			// nothing.
			dialog = null;
		}
	}
}
