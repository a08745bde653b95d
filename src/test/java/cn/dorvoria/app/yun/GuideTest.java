/*
 * Robolectric tests drive the guide list from two hosts, the main screen's tab and ZhinanActivity
 * started from the drawer, and run each scenario once per host. Helpers read the list from its
 * laid-out child views: rows drops the header child, groups keeps rows with tv_title, children
 * keeps rows with tv_title_more, and row and button find a group row by its title. Pulls are sent
 * as raw touch events, then the looper is idled until a new toast or a changed group list shows
 * the reply came. Downloads are followed by recording every text the button shows, and opened
 * checks the viewer intent and the saved file's header.
 */
package cn.dorvoria.app.yun;

import static cn.dorvoria.app.yun.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.RightDrawerActivity;
import cn.dorvoria.app.yun.activity.ZhinanActivity;
import cn.dorvoria.app.yun.activity.ZhinanSortListViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Guides (J13-J15), each from the 实践指南 tab and from ZhinanActivity opened by the news drawer. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
  /**
   * Titles used to find rows: the first group has one file behind its button (下载), the second
   * expands into child rows (详细).
   */
  private static final String HBP = "中国高血压防治指南";
  private static final String STEMI = "急性ST段抬高型心肌梗死诊断和治疗指南";

  @Test
  public void j13_browseGuides() throws Exception {
    TestSupport.server();
    // true opens MainActivity's tab, false opens ZhinanActivity through the drawer, so both hosts
    // must pass the same checks.
    for (boolean tab : new boolean[] {true, false}) {
      Activity a = open(tab);
      // The first page holds exactly these four groups in this order.
      assertEquals("[" + HBP + ", " + STEMI + ", 原发性肺癌诊疗规范, 急性缺血性脑卒中诊治指南]", groups(a).toString());
      assertEquals("高血压诊断、评估与治疗的推荐。", ((TextView) row(a, HBP).findViewById(R.id.tv_info)).getText());
      assertEquals("下载", button(a, HBP).getText());
      assertEquals("详细", button(a, STEMI).getText());
      // While offline the load-more request fails; only the toast prefix is checked, and the list
      // must still accept the retry below.
      TestSupport.offline(() -> {
        pull(a, -1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求异常"));
      });
      // Back online, the same pull appends a one-item second page: 4 + 1 = 5 groups.
      pull(a, -1);
      assertEquals(5, groups(a).size());
      assertEquals("2型糖尿病防治指南", groups(a).get(4));
      // A third page is empty, so only a toast appears and the count stays at five.
      pull(a, -1);
      assertEquals("没有更多内容！", ShadowToast.getTextOfLatestToast());
      assertEquals(5, groups(a).size());
      // A downward pull reloads the first page, dropping the appended group: back to four.
      pull(a, 1);
      assertEquals(4, groups(a).size());
      // The 详细 button toggles the group: the first click shows two child rows, the second hides
      // them.
      button(a, STEMI).performClick();
      assertEquals(2, children(a).size());
      assertEquals(STEMI, ((TextView) children(a).get(0).findViewById(R.id.tv_title_more)).getText());
      assertEquals("下载", ((Button) children(a).get(1).findViewById(R.id.btn_down_more)).getText());
      button(a, STEMI).performClick();
      assertEquals(0, children(a).size());
    }
  }

  @Test
  public void j14_pickSubject() throws Exception {
    TestSupport.server();
    for (boolean tab : new boolean[] {true, false}) {
      Activity a = open(tab);
      assertEquals("实践指南", ((TextView) a.findViewById(R.id.tv_title_zhinan)).getText());
      pull(a, -1);
      assertEquals(5, groups(a).size());
      // Robolectric only records a started activity, so the picker is built from the recorded
      // intent and its result is fed back by hand further down.
      a.findViewById(R.id.bt_zhinan_fenlei).performClick();
      Intent started = shadowOf(a).getNextStartedActivity();
      ZhinanSortListViewActivity picker =
          Robolectric.buildActivity(ZhinanSortListViewActivity.class, started).setup().get();
      ListView subjects = picker.findViewById(R.id.country_lvcountry);
      idleUntil(() -> subjects.getAdapter() != null);
      List<String> shown = subjects(subjects);
      // Only the first row of each letter shows its letter, so 精神 follows J 急诊 with no prefix.
      assertEquals("[E 儿科, F 妇产科, G 骨科, H 呼吸, J 急诊, 精神, N 内分泌]", shown.subList(0, 7).toString());
      // The 心血管 row is not among the rows laid out before the side bar is touched.
      assertTrue(!shown.contains("X 心血管"));
      View bar = picker.findViewById(R.id.sidrbar);
      // The touch is at 23.5/27 of the bar's height, the middle of the 24th of 27 equal slots (bar
      // 270 px high: y = 235); the dialog must show X and the list must scroll so X's rows are
      // laid out.
      bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 27, 0));
      assertEquals("X", ((TextView) picker.findViewById(R.id.dialog)).getText());
      shown = subjects(subjects);
      int at = shown.indexOf("X 心血管");
      assertEquals("消化", shown.get(at + 1));
      // at indexes the laid-out children, so the adapter position is the first visible position
      // plus at.
      subjects.performItemClick(subjects.getChildAt(at), subjects.getFirstVisiblePosition() + at, 0);
      assertTrue(picker.isFinishing());
      // Hands the picker's result to the host; it retitles to the subject and reloads, and the
      // next wait expects two groups.
      shadowOf(a).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
      assertEquals("心血管", ((TextView) a.findViewById(R.id.tv_title_zhinan)).getText());
      idleUntil(() -> groups(a).size() == 2);
      assertEquals("[" + HBP + ", " + STEMI + "]", groups(a).toString());
    }
  }

  @Test
  public void j15_downloadAndOpenPdf() throws Exception {
    TestSupport.server();
    for (boolean tab : new boolean[] {true, false}) {
      Activity a = open(tab);
      // Each host saves into its own folder, which the path checks below depend on.
      String dir = tab ? "AppFiles" : "DorvoRiaFile";
      // The failed offline attempt must leave the button at 下载, ready for the real download that
      // follows.
      offline(button(a, HBP));
      download(button(a, HBP));
      button(a, HBP).performClick();
      opened(a, dir + "/hypertension-2015.pdf");
      button(a, STEMI).performClick();
      // The second child row has its own download button; the first child keeps 下载, as checked on
      // the fresh host.
      download((Button) children(a).get(1).findViewById(R.id.btn_down_more));
      children(a).get(1).findViewById(R.id.btn_down_more).performClick();
      opened(a, dir + "/stemi-2015-summary.pdf");

      // A fresh host must find the saved files and show 打开 without downloading again.
      Activity again = open(tab);
      assertEquals("打开", button(again, HBP).getText());
      button(again, HBP).performClick();
      opened(again, dir + "/hypertension-2015.pdf");
      button(again, STEMI).performClick();
      assertEquals("下载", ((Button) children(again).get(0).findViewById(R.id.btn_down_more)).getText());
      Button summary = children(again).get(1).findViewById(R.id.btn_down_more);
      assertEquals("打开", summary.getText());
      summary.performClick();
      opened(again, dir + "/stemi-2015-summary.pdf");
    }
  }

  /** The subject rows shown: letter (first of its letter) and name. */
  private static List<String> subjects(ListView list) {
    // Lets the list lay out so its children exist; only laid-out rows are read.
    layout();
    List<String> l = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView letter = list.getChildAt(i).findViewById(R.id.catalog);
      l.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "")
          + ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
    }
    return l;
  }

  /** The 实践指南 tab of MainActivity, or ZhinanActivity from the news drawer's 指南下载; its first page shown. */
  private Activity open(boolean tab) throws Exception {
    Activity a;
    if (tab) {
      a = Robolectric.buildActivity(MainActivity.class).setup().get();
      a.findViewById(R.id.tab_zhinan).performClick();
    } else {
      Intent drawer = new Intent().putExtra("text", "资讯");
      RightDrawerActivity d = Robolectric.buildActivity(RightDrawerActivity.class, drawer).setup().get();
      ListView menu = d.findViewById(R.id.lv_more);
      layout();
      // The drawer's eighth menu item must be 指南下载; clicking it records the intent that starts
      // ZhinanActivity.
      assertEquals("指南下载", ((TextView) menu.getChildAt(7)).getText());
      menu.performItemClick(menu.getChildAt(7), 7, 7);
      a = Robolectric.buildActivity(ZhinanActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }
    // Copied into a variable that is not reassigned so the lambda below can use it.
    Activity host = a;
    idleUntil(() -> groups(host).size() > 0);
    return a;
  }

  private static PullToRefreshExpandableListView refresh(Activity a) {
    View v = a.findViewById(R.id.ham);
    // The two hosts give the list different ids, so whichever one exists is used.
    return (PullToRefreshExpandableListView) (v != null ? v : a.findViewById(R.id.refresh_view));
  }

  private static void layout() {
    // Runs main-looper work due within 100 ms of simulated time, so posted work and layout finish
    // before views are read.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
  }

  /** The rows the list shows now (without the pull header). */
  private static List<View> rows(Activity a) {
    ExpandableListView list = refresh(a).getRefreshableView();
    layout();
    List<View> l = new ArrayList<>();
    // Starts at 1 to skip the pull header at child 0; only rows currently laid out are collected.
    for (int i = 1; i < list.getChildCount(); i++) l.add(list.getChildAt(i));
    return l;
  }

  private static List<String> groups(Activity a) {
    List<String> l = new ArrayList<>();
    for (View r : rows(a)) {
      if (r.findViewById(R.id.tv_title) != null) l.add(((TextView) r.findViewById(R.id.tv_title)).getText().toString());
    }
    return l;
  }

  private static List<View> children(Activity a) {
    List<View> l = new ArrayList<>();
    for (View r : rows(a)) if (r.findViewById(R.id.tv_title_more) != null) l.add(r);
    return l;
  }

  private static View row(Activity a, String title) {
    // A group's index in groups equals its index in rows only while no child row sits above it; an
    // expanded group's child rows come after it.
    return rows(a).get(groups(a).indexOf(title));
  }

  private static Button button(Activity a, String title) {
    return row(a, title).findViewById(R.id.btn_down);
  }

  /** A pull on the list: 1 down at the top (refresh), -1 up at the end (more); then the reply. */
  private static void pull(Activity a, int direction) throws Exception {
    View v = refresh(a);
    int toasts = ShadowToast.shownToastCount();
    List<String> before = groups(a);
    // Starts 100 px from the top for a downward pull, or 100 px above the bottom for an upward
    // one, then moves 25 px per step over ten steps; for a height of 800 and direction -1, y goes
    // from 700 to 450.
    float x = v.getWidth() / 2f, y = direction > 0 ? 100 : v.getHeight() - 100;
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + direction * 25 * i, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + direction * 250, 0));
    // Counts toasts and takes the group list before the gesture, so either a new toast or a
    // changed list marks the reply.
    idleUntil(() -> ShadowToast.shownToastCount() > toasts || !groups(a).equals(before));
  }

  /** Taps 下载 with the server down: the button shows 等待, then 下载 again for another try. */
  private static void offline(Button b) throws Exception {
    // The recorder is attached before the click so the brief 等待 text is caught.
    List<String> texts = texts(b);
    TestSupport.offline(() -> {
      b.performClick();
      // Passes only once 等待 has shown at some point and the button is back to 下载 and enabled.
      idleUntil(() -> texts.contains("等待") && b.getText().toString().equals("下载") && b.isEnabled());
    });
  }

  /** Taps 下载 and follows the button: 等待, a percentage, 打开. */
  private static void download(Button b) throws Exception {
    List<String> texts = texts(b);
    assertEquals("下载", b.getText().toString());
    b.performClick();
    // The percentage comes through a thread of its own, so it may reach the button after 打开.
    idleUntil(() -> texts.stream().anyMatch(t -> t.matches("\\d+%")) && b.getText().toString().equals("打开") && b.isEnabled());
    // 等待 must be the first text after the click, before any percentage.
    assertEquals("等待", texts.get(0));
  }

  /** The texts the button shows from now on, in order. */
  private static List<String> texts(Button b) {
    List<String> texts = new ArrayList<>();
    b.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int st, int c, int af) {}
      @Override public void onTextChanged(CharSequence s, int st, int bf, int c) {}
      // The listener stays on the button, so the returned list keeps growing with every later text
      // change.
      @Override public void afterTextChanged(Editable s) {
        texts.add(s.toString());
      }
    });
    return texts;
  }

  /** The last tap started ACTION_VIEW application/pdf on the saved file under external storage. */
  private static void opened(Activity a, String path) throws Exception {
    // Takes the next recorded start, so each call checks only the most recent tap.
    Intent view = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("application/pdf", view.getType());
    File f = new File(view.getData().getPath());
    // Only the suffix is compared, so the external storage root does not matter; a failure reports
    // the full path.
    assertTrue(f.getPath(), f.getPath().endsWith(path));
    // ISO-8859-1 maps each byte to one char, so the file's first four bytes are compared with
    // %PDF.
    assertTrue(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").startsWith("%PDF"));
  }
}
