/*
 * Tests for the settings screen and the screens it opens: Wi-Fi-only pictures, article font size,
 * clearing the image cache, the update check, feedback, rating, recommending, the website, about,
 * and more apps. Robolectric only records an activity start, so the helpers click a view, take the
 * recorded intent, and build the next screen from it. `network` swaps the reported connection
 * type. `placeholder` tells a picture that never loaded from a real one. Waits for background work
 * go through `idleUntil`.
 */
package cn.dorvoria.app.yun;

import static cn.dorvoria.app.yun.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import cn.dorvoria.app.yun.activity.AboutActivity;
import cn.dorvoria.app.yun.activity.CollectionNewsActivity;
import cn.dorvoria.app.yun.activity.ContentActivity;
import cn.dorvoria.app.yun.activity.FeedbackActivity;
import cn.dorvoria.app.yun.activity.MoreAppActivity;
import cn.dorvoria.app.yun.activity.ShezhiActivity;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.FileUtil;
import java.io.File;
import java.net.URL;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Settings (设置, from the 我 tab), feedback, about and more apps: jobs J46–J54. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /** Opens the settings as the user does: the settings icon on the 我 tab. */
  private static ShezhiActivity fromMe(MainActivity main) {
    // The settings icon sits on the 我 tab, so the tab is selected first. The test then checks that
    // the click started the settings screen and not something else.
    main.findViewById(R.id.tab_me).performClick();
    main.findViewById(R.id.iv_shezhi).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ShezhiActivity.class.getName(), next.getComponent().getClassName());
    // The settings screen is built from the recorded intent, so it sees any extras the main screen
    // put there.
    return Robolectric.buildActivity(ShezhiActivity.class, next).setup().get();
  }

  /**
   * Built with no intent, skipping the 我 tab. Whatever the screen shows comes only from its own
   * start-up and stored preferences.
   */
  private static ShezhiActivity settings() {
    return Robolectric.buildActivity(ShezhiActivity.class).setup().get();
  }

  private static Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    // Idling the main looper lets work posted by the click run before the recorded intent is read.
    // getNextStartedActivity also removes that intent from the queue, and gives null if nothing
    // was started.
    ShadowLooper.idleMainLooper();
    return shadowOf(activity).getNextStartedActivity();
  }

  private static void network(int type) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Replaces the active network with a connected, available one of the given type, with subtype
    // 0. Every screen built afterwards sees this type.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
  }

  private static boolean placeholder(ImageView image) {
    Drawable d = image.getDrawable();
    // A null drawable counts as not a placeholder. So "placeholder" means the loader set the
    // no-picture resource, not that nothing was set yet.
    return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.nopic_dorvoria;
  }

  /** The first row's picture of a list once the list is there. */
  private static ImageView firstPicture(Activity activity) throws Exception {
    // findViewById returns the first view with this id, which is the first row's picture once the
    // adapter has laid it out.
    idleUntil(() -> activity.findViewById(R.id.imageView_listView) != null);
    return (ImageView) activity.findViewById(R.id.imageView_listView);
  }

  @Test
  public void j46_loadImagesOnlyOnWifi() throws Exception {
    TestSupport.server();
    ShezhiActivity settings = fromMe(Robolectric.buildActivity(MainActivity.class).setup().get());
    // Ticking the box must store `loadbywifi` as true in the `dorvoria` preferences (mode 0),
    // which the lists read later.
    settings.findViewById(R.id.checkBox_wifi).performClick();
    assertTrue(settings.getSharedPreferences("dorvoria", 0).getBoolean("loadbywifi", false));

    network(ConnectivityManager.TYPE_WIFI);
    ImageView wifi = firstPicture(Robolectric.buildActivity(MainActivity.class).setup().get());
    // On Wi-Fi the first picture leaves the placeholder, so the loader now holds it in memory.
    // That is what makes the mobile case below meaningful.
    idleUntil(() -> wifi.getDrawable() != null && !placeholder(wifi));

    // Off Wi-Fi the news list and the collection list keep the placeholder, though the
    // picture is in the loader's memory now.
    network(ConnectivityManager.TYPE_MOBILE);
    ImageView mobile = firstPicture(Robolectric.buildActivity(MainActivity.class).setup().get());
    // The login result is read for its stored token, which the favorite request needs.
    String token = TestSupport.login("13800000001", "123456").getString("token", "");
    // The format fills in the token and the article id 1001, in that order. Favoriting straight
    // through the API gives the collection list a row without going through the article screen.
    try (Scanner in = new Scanner(new URL(String.format(ApiUrls.FAVORITE_URL, token, "1001")).openStream())) {
      assertTrue(in.nextLine().contains("收藏成功"));
    }
    ImageView collected = firstPicture(Robolectric.buildActivity(CollectionNewsActivity.class).setup().get());
    // On Wi-Fi the same picture loads; a load that the list above had wrongly asked for would show first.
    network(ConnectivityManager.TYPE_WIFI);
    ImageView control = firstPicture(Robolectric.buildActivity(CollectionNewsActivity.class).setup().get());
    // The assertions on the two mobile lists come only after this real load finishes on Wi-Fi. Any
    // load those lists had queued would have had the same time to land.
    idleUntil(() -> control.getDrawable() != null && !placeholder(control));
    assertTrue(placeholder(mobile));
    assertTrue(placeholder(collected));
  }

  @Test
  public void j47_articleFontSize() throws Exception {
    TestSupport.server();
    ShezhiActivity settings = settings();
    // Choosing the large size swaps its button to the selected background and leaves the medium
    // button on its plain one.
    settings.findViewById(R.id.button_b).performClick();
    assertEquals(R.drawable.font_b_v,
        shadowOf(settings.findViewById(R.id.button_b).getBackground()).getCreatedFromResId());
    assertEquals(R.drawable.font_m,
        shadowOf(settings.findViewById(R.id.button_m).getBackground()).getCreatedFromResId());
    // The choice is shown again on the next visit.
    assertEquals(R.drawable.font_b_v,
        shadowOf(settings().findViewById(R.id.button_b).getBackground()).getCreatedFromResId());

    ContentActivity article = Robolectric.buildActivity(ContentActivity.class,
        new Intent().putExtra("id", "1001")).setup().get();
    WebView web = (WebView) article.findViewById(R.id.wv);
    // The article's WebView has JavaScript enabled once it has applied its settings. Only then is
    // the font size read: the large choice gives a default font size of 22.
    idleUntil(() -> web.getSettings().getJavaScriptEnabled());
    assertEquals(22, web.getSettings().getDefaultFontSize());
  }

  @Test
  public void j48_clearImageCache() throws Exception {
    TestSupport.server();
    // The article's two comments show their authors' avatars, cached in the app's image folder.
    ContentActivity article = Robolectric.buildActivity(ContentActivity.class,
        new Intent().putExtra("id", "1001")).setup().get();
    WebView web = (WebView) article.findViewById(R.id.wv);
    idleUntil(() -> web.getSettings().getJavaScriptEnabled());
    // Robolectric's WebView loads nothing, so the test reports full progress itself. That is the
    // point where the article shows its comment lists.
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page is there: lists shown
    File dir = new File(FileUtil.getSDCardBasePath(), "Android/data/cn.dorvoria.app.news/cache/imgs");
    // Waits for exactly two files in the folder, one avatar per comment, so the clear below has
    // something to remove.
    idleUntil(() -> dir.list() != null && dir.list().length == 2);

    click(settings(), R.id.tv_clear);
    assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    // The folder must still exist after clearing, since list() would be null otherwise. Only its
    // files are gone.
    assertEquals(0, dir.list().length);
  }

  @Test
  public void j49_checkForNewVersion() throws Exception {
    click(settings(), R.id.textView_update);
    // The update check needs no test server here and must report that no new version was found.
    assertEquals("没有发现新版本", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void j50_sendFeedback() throws Exception {
    Intent next = click(settings(), R.id.tv_feedback);
    assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
    EditText text = (EditText) feedback.findViewById(R.id.editText_feedback);
    // Input made only of spaces is treated as empty and refused with a prompt.
    text.setText("  ");
    feedback.findViewById(R.id.iv_send_feedback).performClick();
    assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

    text.setText("希望增加夜间模式");
    feedback.findViewById(R.id.iv_send_feedback).performClick();
    assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    // After a successful send the input field is emptied.
    assertEquals("", text.getText().toString());
    feedback.findViewById(R.id.iv_feed_back).performClick();
    assertTrue(feedback.isFinishing());
  }

  @Test
  public void j51_rateTheApp() throws Exception {
    Intent market = click(settings(), R.id.tv_score);
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    // The market link must name the app's package id.
    assertEquals("market://details?id=cn.dorvoria.app.yun", market.getDataString());
  }

  @Test
  public void j52_recommendTheApp() throws Exception {
    Intent chooser = click(settings(), R.id.ll_share);
    // Sharing goes through a chooser; the real send intent travels inside it as EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.startsWith("云集历这款应用非常好，我想推荐给你使用！"));
    assertTrue(text, text.endsWith("http://www.company.example/m/"));
    // The success toast, with its leading space, is shown as soon as the chooser starts.
    assertEquals(" 分享成功了", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void j53_visitTheWebsite() throws Exception {
    Intent browser = click(settings(), R.id.tv_guanwang);
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("http://www.company.example/", browser.getDataString());
  }

  @Test
  public void j54_aboutAndMoreApps() throws Exception {
    ShezhiActivity settings = settings();
    Intent next = click(settings, R.id.textView_about);
    assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
    // The back arrow on each child screen finishes only that screen.
    about.findViewById(R.id.iv_about_back).performClick();
    assertTrue(about.isFinishing());

    next = click(settings, R.id.tv_moreapp);
    assertEquals(MoreAppActivity.class.getName(), next.getComponent().getClassName());
    MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, next).setup().get();
    more.findViewById(R.id.iv_moreapp_back).performClick();
    assertTrue(more.isFinishing());

    // The settings screen stays open while its child screens come and go, and its own back arrow
    // finishes it.
    settings.findViewById(R.id.iv_shezhi_back).performClick();
    assertTrue(settings.isFinishing());
  }
}
