// Stand-in for the Umeng social SDK: settings the app hands to the share calls.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

	public static Dialog dialog;
}
