/*
 * Copies the text stored as the tag of OtherActivity's copy button to the system clipboard as
 * plain text, then closes the copy popup.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyClickListener implements View.OnClickListener {

    final OtherActivity activity;
    
    CopyClickListener(OtherActivity activity) {
    	this.activity = activity;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) 
				activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The tag must hold a String, because any other object type makes this cast throw; "simple
		// text" is only the clip label, not the copied content.
		ClipData clip = ClipData.newPlainText("simple text", (String) activity.copyButton.getTag());
		clipboard.setPrimaryClip(clip);
		activity.copyPopup.dismiss();
    }
}
