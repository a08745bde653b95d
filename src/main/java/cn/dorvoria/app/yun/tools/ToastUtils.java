/*
 * Shows short toasts: plain text at the default position, text centred on screen, or a
 * caller-built view centred. Each call makes a new Toast.
 */
package cn.dorvoria.app.yun.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

	public static void showTextToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showCenterToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showImageToast(Context context, View view) {
		// A Toast built with new has no view of its own, so setView must come before show.
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
