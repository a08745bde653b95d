/*
 * Makes SystemClock.sleep on a worker thread wait, in real 5 ms steps, until the test clock has
 * advanced by the requested amount. The main looper keeps the paused clock's own sleep.
 */
package cn.dorvoria.app.yun;

import android.os.Looper;
import android.os.SystemClock;
import java.util.concurrent.locks.LockSupport;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep on a worker thread waits until the test's clock has moved on by that much, as the news carousel
 * expects; Robolectric's own returns at once, so the carousel's loop would flood the main looper. Once the clock is
 * reset (the test is over) the thread stays parked.
 */
@Implements(SystemClock.class)
public class ShadowTestClock extends ShadowPausedSystemClock {

  @Implementation
  protected static void sleep(long millis) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      ShadowPausedSystemClock.sleep(millis);
      return;
    }
    long start = SystemClock.uptimeMillis();
    // The loop ends early if interrupted. If the clock drops below the start time, it has been
    // reset, and the thread parks for good.
    while (SystemClock.uptimeMillis() < start + millis) {
      if (SystemClock.uptimeMillis() < start) {
        while (true) LockSupport.park();
      }
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
