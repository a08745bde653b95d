/*
 * Gathers helpers that the Robolectric tests share. server() and offline() move the in-process
 * Server between running and stopped, and they empty the xUtils reply cache each time, so cached
 * GET replies from one test never answer another. The HTTP stub delivers replies by posting to the
 * main looper from worker threads. idleUntil therefore alternately drains that looper and polls a
 * condition, and login() builds on it by waiting for LoginActivity to finish. picture() renders a
 * window to a PNG for inspection.
 */
package cn.dorvoria.app.yun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.LoginActivity;
import com.lidroid.xutils.HttpUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import server.Server;

/** Shared steps of the tests: the server stand-in, waiting for replies, pictures of screens. */
public final class TestSupport {
  private TestSupport() {}

  /** Starts the server stand-in once per JVM and gives it its seeded state; no GET replies cached from before. */
  public static void server() throws Exception {
    Server.start();
    Server.reset();
    // Also puts HttpUtils' static default expiry back to 0 and turns its cache switch back on,
    // since app code in an earlier test may have changed them.
    HttpUtils.clearCache();
  }

  /** Steps of a test that may throw. */
  public interface Steps {
    void run() throws Exception;
  }

  /** Runs the steps with the server stand-in down, as with no network; no GET reply cached from before answers. */
  public static void offline(Steps steps) throws Exception {
    Server.stop();
    // Without this, a GET answered before the stop could be replayed from the cache, and the steps
    // would not see a network failure.
    HttpUtils.clearCache();
    try {
      steps.run();
    } finally {
      // In finally so that later tests still find the server running even when the steps throw; no
      // reset is done here.
      Server.start();
    }
  }

  /** Runs the main looper until the condition holds: replies come from worker threads. */
  public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    // Ten seconds of wall-clock time, checked after each pass, so a reply that never comes fails
    // with "timed out" instead of hanging the build.
    long deadline = System.currentTimeMillis() + 10000;
    while (true) {
      // idle runs only what is already queued. Replies that worker threads post later need another
      // pass, hence the loop and the 10 ms sleep that gives those threads time to work.
      main.idle();
      if (condition.getAsBoolean()) return;
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
      Thread.sleep(10);
    }
  }

  /** The text of the activity's TextView with this id. */
  public static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The text of the dialog's TextView with this id; null while there is no such dialog or view. */
  public static String text(Dialog d, int id) {
    // A missing dialog or view gives null instead of throwing, so callers can poll this through
    // idleUntil before the dialog appears.
    TextView view = d == null ? null : (TextView) d.findViewById(id);
    return view == null ? null : view.getText().toString();
  }

  /** Logs in on LoginActivity as its user would; returns the LOGIN preferences that the login wrote. */
  public static SharedPreferences login(String phone, String password) throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.editText_username_login)).setText(phone);
    ((EditText) login.findViewById(R.id.editText_passworld_login)).setText(password);
    login.findViewById(R.id.button_login_login).performClick();
    // The login counts as done only when the activity finishes; if it never does, idleUntil fails
    // after ten seconds.
    idleUntil(login::isFinishing);
    // Mode 0 is Context.MODE_PRIVATE.
    return login.getSharedPreferences("LOGIN", 0);
  }

  /** Draws the activity's window into target/screens/NAME.png (native graphics: robolectric.graphicsMode in pom.xml). */
  public static void picture(Activity activity, String name) throws Exception {
    View decor = activity.getWindow().getDecorView();
    // Uses the decor's laid-out size. createBitmap throws on a width or height of 0, so the
    // activity must already be set up.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File file = new File("target/screens/" + name + ".png");
    // The path is relative to the working directory; mkdirs returns false when the folder already
    // exists, which is harmless.
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
