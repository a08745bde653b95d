/*
 * Launches the splash screen against the seeded server, lets two seconds of main-looper time pass,
 * and checks that it started MainActivity and finished itself. The intent it started is then used
 * to build MainActivity, and each of the four tabs is clicked in turn. After each click, exactly
 * the matching child of main_content must be visible. The splash and each tab are drawn to a PNG
 * through TestSupport.picture, with names running from 0 to 4 in order.
 */
package cn.dorvoria.app.yun;

import static cn.dorvoria.app.yun.TestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import cn.dorvoria.app.yun.activity.SplashActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher's splash leads to the four tabs. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void splashLeadsToMainAndItsFourTabs() throws Exception {
    TestSupport.server();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    picture(splash, "0-splash");
    // Runs tasks the splash posted with up to two seconds of delay. The checks below rely on the
    // next activity having been started within that time.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // Built from the intent the splash started, so MainActivity gets whatever extras the splash
    // put there.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    int[] tabs = {R.id.tab_zixun, R.id.tab_yun, R.id.tab_zhinan, R.id.tab_me};
    String[] names = {"1-news", "2-cloud", "3-guides", "4-me"};
    for (int i = 0; i < tabs.length; i++) {
      main.findViewById(tabs[i]).performClick();
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
      // The tab at index i is expected to match child i of main_content, so the arrays must stay
      // in the order of those children.
      assertEquals(4, content.getChildCount());
      for (int k = 0; k < 4; k++) {
        // names[k] is the assertion message, so a failure tells which panel has the wrong
        // visibility; for i = 1, only child 1 may be VISIBLE.
        assertEquals(names[k], k == i, content.getChildAt(k).getVisibility() == View.VISIBLE);
      }
      picture(main, names[i]);
    }
  }
}
