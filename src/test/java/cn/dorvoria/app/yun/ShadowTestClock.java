package cn.dorvoria.app.yun;

import android.os.Looper;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep on a worker thread waits until the test's clock has moved on by that much, as the news carousel
 * expects; Robolectric's own returns at once, so the carousel's loop would flood the main looper.
 */
@Implements(SystemClock.class)
public class ShadowTestClock extends ShadowPausedSystemClock {

  @Implementation
  protected static void sleep(long millis) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      ShadowPausedSystemClock.sleep(millis);
      return;
    }
    long end = SystemClock.uptimeMillis() + millis;
    while (SystemClock.uptimeMillis() < end) {
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
