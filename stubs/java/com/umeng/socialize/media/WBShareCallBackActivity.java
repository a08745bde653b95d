// Stand-in for the Umeng social SDK: the screen Weibo returns to after a share; nothing to receive here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
