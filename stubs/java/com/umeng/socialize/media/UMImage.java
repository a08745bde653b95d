// Stand-in for the Umeng social SDK: a share picture; the ACTION_SEND share carries text only.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String imageUrl) {
	}

	public UMImage(Context context, int drawableRes) {
	}
}
