/*
 * Robolectric tests cover the 我 tab and the screens it leads to: summary, check-in, the profile
 * page, personal info, chosen and custom tags, and peers sharing a tag. Each test first calls
 * TestSupport.server() and logs in with TestSupport.login, which also returns the
 * SharedPreferences the app writes. Some tests act first as a second account (leaving a message,
 * following) and then log back in as the first to check the effect. Robolectric only records
 * activities started by a click, so next takes the recorded intent, the target is built from it,
 * and results go back through receiveResult. Views are read only after idleUntil sees the
 * asynchronous load land, and chips, ticked and names turn views into comparable strings.
 */
package cn.dorvoria.app.yun;

import static cn.dorvoria.app.yun.TestSupport.idleUntil;
import static cn.dorvoria.app.yun.TestSupport.offline;
import static cn.dorvoria.app.yun.TestSupport.text;
import static cn.dorvoria.app.yun.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.BiaoqianActivity;
import cn.dorvoria.app.yun.activity.BiaoqianOutsideActivity;
import cn.dorvoria.app.yun.activity.ChangeInfoActivity;
import cn.dorvoria.app.yun.activity.ChangleZhiweiActivity;
import cn.dorvoria.app.yun.activity.CommonTagActivity;
import cn.dorvoria.app.yun.activity.CustomTagActivity;
import cn.dorvoria.app.yun.activity.LinchuangActivity;
import cn.dorvoria.app.yun.activity.MyselfActivity;
import cn.dorvoria.app.yun.activity.OtherActivity;
import cn.dorvoria.app.yun.activity.PersonalActivity;
import cn.dorvoria.app.yun.activity.RecommendFriendActivity;
import cn.dorvoria.app.yun.activity.ReplyLiuyanActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The 我 tab: my summary, check-in, my profile, personal info and tags (J25–J33). */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

  @Test
  public void j25_mySummaryOnTheMeTab() throws Exception {
    TestSupport.server();
    // The second account acts first so that, once the first account logs back in, the badge on the
    // 我 tab shows 1.
    login("13800000002", "654321");
    Intent board = new Intent().putExtra("uid", "1");
    ReplyLiuyanActivity reply = Robolectric.buildActivity(ReplyLiuyanActivity.class, board).setup().get();
    ((EditText) reply.findViewById(R.id.et_content)).setText("张医生您好");
    reply.findViewById(R.id.tv_reply_replytie).performClick();
    idleUntil(reply::isFinishing);

    login("13800000001", "123456");
    MainActivity main = me();
    assertEquals("张明医生", text(main, R.id.textView_fragement5_username));
    assertEquals("积分：120", text(main, R.id.textView_fragement5_score));
    TextView badge = main.findViewById(R.id.btn_newfans);
    assertEquals(View.VISIBLE, badge.getVisibility());
    assertEquals("1", badge.getText().toString());
    ImageView avatar = main.findViewById(R.id.imageView2);
    // The avatar loads later; it counts as loaded when it is a bitmap whose centre pixel differs
    // from that of the toux drawable.
    idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable && pixel(avatar.getDrawable()) != pixel(toux(main)));
  }

  @Test
  public void j26_dailyCheckIn() throws Exception {
    TestSupport.server();
    login("13800000001", "123456");
    MainActivity main = me();
    Button sign = main.findViewById(R.id.button_qiandao_me);
    // Waits for the check-in state to load; before that the label is not yet 签到+1积分.
    idleUntil(() -> sign.getText().toString().equals("签到+1积分"));
    sign.performClick();
    idleUntil(() -> sign.getText().toString().equals("已签到"));
    // After checking in the button is no longer clickable, and tv_one shows until one second of
    // looper time has passed.
    assertFalse(sign.isClickable());
    assertEquals(View.VISIBLE, main.findViewById(R.id.tv_one).getVisibility());
    // Checking in adds one point: 120 becomes 121.
    assertEquals("积分：121", text(main, R.id.textView_fragement5_score));
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals(View.GONE, main.findViewById(R.id.tv_one).getVisibility());

    // A fresh MainActivity must know today's check-in from the server; tapping again must leave
    // the score at 121.
    MainActivity again = me();
    Button sign2 = again.findViewById(R.id.button_qiandao_me);
    idleUntil(() -> sign2.getText().toString().equals("已签到"));
    assertFalse(sign2.isClickable());
    sign2.performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals("积分：121", text(me(), R.id.textView_fragement5_score));
  }

  @Test
  public void j27_myProfilePage() throws Exception {
    TestSupport.server();
    login("13800000002", "654321");
    // The second account follows user 1, which later shows up as 1 in tv_fans and tv_newfans.
    OtherActivity other = Robolectric.buildActivity(OtherActivity.class, new Intent().putExtra("uid", "1")).setup().get();
    Button follow = other.findViewById(R.id.toggleButton_other);
    idleUntil(() -> follow.getText().toString().equals("+关注"));
    follow.performClick();
    idleUntil(() -> follow.getText().toString().equals("已关注"));

    login("13800000001", "123456");
    MyselfActivity mine = profile();
    assertEquals("0", text(mine, R.id.tv_zan));
    mine.findViewById(R.id.ll_zan).performClick();
    // One like is allowed: after the tap ll_zan stops being clickable.
    idleUntil(() -> !mine.findViewById(R.id.ll_zan).isClickable());

    // A fresh page must reflect the earlier steps, including the like (tv_zan 1) and the follow
    // (tv_fans 1).
    MyselfActivity page = profile();
    assertEquals("张明医生", text(page, R.id.textView_username));
    assertEquals("120", text(page, R.id.tv_score));
    assertEquals("0", text(page, R.id.tv_guanzhu));
    assertEquals("1", text(page, R.id.tv_fans));
    assertEquals("1", text(page, R.id.tv_newfans));
    assertEquals("1", text(page, R.id.tv_zan));
    assertEquals("1", text(page, R.id.tv_liulan));
    assertEquals("[冠心病, 高血压]", chips(page.findViewById(R.id.vg_linchuang)));
    assertEquals("[介入治疗]", chips(page.findViewById(R.id.vg_yanjiu)));

    offline(() -> {
      // Built while offline, the page shows the network toast, and tapping ll_zan must leave
      // tv_zan at 1, not 2.
      MyselfActivity offline = Robolectric.buildActivity(MyselfActivity.class).setup().get();
      idleUntil(() -> "联网失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
      offline.findViewById(R.id.ll_zan).performClick();
      assertEquals("1", text(offline, R.id.tv_zan));
    });
  }

  @Test
  public void j28_editMyPersonalInfo() throws Exception {
    TestSupport.server();
    SharedPreferences prefs = login("13800000001", "123456");
    MyselfActivity mine = profile();
    mine.findViewById(R.id.ll_personal).performClick();
    PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, next(mine)).setup().get();
    idleUntil(() -> text(personal, R.id.tv_personal_truename).equals("张明"));
    assertEquals("主任医师", text(personal, R.id.tv_personal_level));

    // An empty value is refused with a toast and ChangeInfoActivity stays open, so edit hands
    // nothing back.
    ChangeInfoActivity change = edit(personal, R.id.tv_personal_truename, "");
    assertEquals("修改信息不能为空", ShadowToast.getTextOfLatestToast());
    assertFalse(change.isFinishing());
    // Surrounding spaces are stripped: after saving, the true name reads without them.
    edit(personal, R.id.tv_personal_truename, " 张明明 ");
    edit(personal, R.id.tv_personal_username, "张明主任");
    personal.findViewById(R.id.tv_personal_level).performClick();
    Intent intent = next(personal);
    ChangleZhiweiActivity zhiwei = Robolectric.buildActivity(ChangleZhiweiActivity.class, intent).setup().get();
    ListView titles = zhiwei.findViewById(R.id.lv_zhiwei);
    // Position 2 is the title that reads 主治医师 after saving.
    titles.performItemClick(null, 2, 2);
    shadowOf(personal).receiveResult(intent, 1, shadowOf(zhiwei).getResultIntent());
    personal.findViewById(R.id.tv_personal_save).performClick();
    idleUntil(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
    // Saving also stores the new user name under userName in the login preferences.
    assertEquals("张明主任", prefs.getString("userName", null));

    PersonalActivity again = Robolectric.buildActivity(PersonalActivity.class).setup().get();
    idleUntil(() -> text(again, R.id.tv_personal_username).equals("张明主任"));
    assertEquals("张明明", text(again, R.id.tv_personal_truename));
    assertEquals("主治医师", text(again, R.id.tv_personal_level));
    assertEquals("北京协和医院", text(again, R.id.tv_personal_company));
    again.findViewById(R.id.tv_personal_username).performClick();
    // Once changed, the user name cannot be edited again; tapping it only shows a toast.
    assertEquals("用户名只能修改一次", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void j29_chooseSpecialitiesFromMyProfile() throws Exception {
    TestSupport.server();
    login("13800000001", "123456");
    MyselfActivity mine = profile();
    mine.findViewById(R.id.tv_edit1).performClick();
    Intent intent = next(mine);
    BiaoqianActivity picker = Robolectric.buildActivity(BiaoqianActivity.class, intent).setup().get();
    ListView list = picker.findViewById(R.id.lv_biaoqian);
    idleUntil(() -> list.getAdapter() != null);
    // The picker opens with the current clinical tags already ticked.
    assertEquals("[冠心病, 高血压]", ticked(list));
    // Taps toggle: 高血压 is unticked and 心力衰竭 ticked, giving 冠心病 and 心力衰竭 after saving.
    tap(list, "高血压");
    tap(list, "心力衰竭");
    picker.findViewById(R.id.btn_save).performClick();
    idleUntil(picker::isFinishing);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    // The result is handed back as RESULT_CANCELED with no data, and the chips below must still
    // show the saved list.
    shadowOf(mine).receiveResult(intent, Activity.RESULT_CANCELED, null);
    ViewGroup clinical = mine.findViewById(R.id.vg_linchuang);
    idleUntil(() -> clinical.getChildCount() > 0);
    assertEquals("[冠心病, 心力衰竭]", chips(clinical));
    assertEquals("[介入治疗]", chips(mine.findViewById(R.id.vg_yanjiu)));

    BiaoqianActivity again = Robolectric.buildActivity(BiaoqianActivity.class, intent).setup().get();
    idleUntil(() -> ((ListView) again.findViewById(R.id.lv_biaoqian)).getAdapter() != null);
    // Saving offline shows the network toast and keeps the picker open.
    offline(() -> {
      again.findViewById(R.id.btn_save).performClick();
      idleUntil(() -> "联网失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
      assertFalse(again.isFinishing());
    });
  }

  @Test
  public void j30_chooseSpecialitiesFromTheMeGrid() throws Exception {
    TestSupport.server();
    login("13800000001", "123456");
    // Grid item 5 opens the research picker (titled 研究擅长); item 4 opens the clinical one.
    BiaoqianOutsideActivity picker = outside(5);
    ListView list = picker.findViewById(R.id.lv_biaoqian);
    assertEquals("研究擅长", text(picker, R.id.tv_biaoqian));
    assertEquals("[介入治疗]", ticked(list));
    tap(list, "临床试验");
    picker.findViewById(R.id.btn_save).performClick();
    idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    // Each check builds a new picker, so the ticks shown come from the server, not from the
    // earlier screen.
    assertEquals("[介入治疗, 临床试验]", ticked(outside(5).findViewById(R.id.lv_biaoqian)));
    assertEquals("[冠心病, 高血压]", ticked(outside(4).findViewById(R.id.lv_biaoqian)));

    offline(() -> {
      Robolectric.buildActivity(BiaoqianOutsideActivity.class, new Intent().putExtra("key", 2)).setup();
      idleUntil(() -> "联网失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
      // After the offline load fails, the latest dialog must no longer be showing.
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
    });
  }

  @Test
  public void j31_customTags() throws Exception {
    TestSupport.server();
    login("13800000001", "123456");
    BiaoqianActivity picker = Robolectric.buildActivity(BiaoqianActivity.class, new Intent().putExtra("key", 1)).setup().get();
    picker.findViewById(R.id.ll_head).performClick();
    Intent clinical = next(picker);
    CustomTagActivity custom = custom(clinical, 0);
    custom.findViewById(R.id.btn_add).performClick();
    // Adding with an empty box is refused with a toast and adds no chip.
    assertEquals("编辑框为空", ShadowToast.getTextOfLatestToast());
    add(custom, "房颤");
    add(custom, "心律失常");
    save(custom);

    // Waits for the two tags saved above before adding a third.
    CustomTagActivity again = custom(clinical, 2);
    add(again, "瓣膜病");
    ViewGroup group = again.findViewById(R.id.tag_custom);
    // Tapping a chip opens a confirm dialog; confirming removes 瓣膜病, the third chip.
    group.getChildAt(2).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    assertEquals("[房颤, 心律失常]", chips(group));
    save(again);
    assertEquals("[房颤, 心律失常]", chips(custom(clinical, 2).findViewById(R.id.tag_custom)));
    // key 2 selects the research list, which starts with no custom tags, so the wait passes at
    // once.
    CustomTagActivity research = custom(new Intent().putExtra("key", 2), 0);
    add(research, "流行病学调查");
    save(research);
    assertEquals("[流行病学调查]", chips(custom(new Intent().putExtra("key", 2), 1).findViewById(R.id.tag_custom)));
    // The profile lists the chosen clinical tags first, then the custom ones.
    assertEquals("[冠心病, 高血压, 房颤, 心律失常]", chips(profile().findViewById(R.id.vg_linchuang)));
  }

  @Test
  public void j32_myTagsAndTheCatalogue() throws Exception {
    TestSupport.server();
    login("13800000001", "123456");
    MainActivity main = me();
    ((GridView) main.findViewById(R.id.gridView_fragment5_function)).performItemClick(null, 0, 0);
    CommonTagActivity common = Robolectric.buildActivity(CommonTagActivity.class, next(main)).setup().get();
    ViewGroup clinical = common.findViewById(R.id.vg_linchuang);
    idleUntil(() -> clinical.getChildCount() > 0);
    assertEquals("[冠心病, 高血压]", chips(clinical));
    assertEquals("[介入治疗]", chips(common.findViewById(R.id.vg_yanjiu)));
    // Tapping a chip starts the peers screen with that tag's sid and name; the second chip is sid
    // 12.
    clinical.getChildAt(1).performClick();
    Intent peers = next(common);
    assertEquals("12", peers.getStringExtra("sid"));
    assertEquals("高血压", peers.getStringExtra("name"));

    common.findViewById(R.id.tv_edit2).performClick();
    LinchuangActivity catalogue = Robolectric.buildActivity(LinchuangActivity.class, next(common)).setup().get();
    ListView list = catalogue.findViewById(R.id.lv_linchuang);
    idleUntil(() -> list.getAdapter() != null);
    assertEquals("研究擅长", text(catalogue, R.id.tv_shanchang));
    // The research catalogue has five entries; the row is found by its title, not by a fixed
    // position.
    assertEquals(5, list.getAdapter().getCount());
    int row = names(list, R.id.title).indexOf("基因组学");
    list.performItemClick(null, row, row);
    assertEquals("24", next(catalogue).getStringExtra("sid"));
  }

  @Test
  public void j33_colleaguesSharingASpeciality() throws Exception {
    TestSupport.server();
    login("13800000001", "123456");
    // sid 11 has one peer; tapping them opens OtherActivity for uid 2.
    RecommendFriendActivity peers = peers("11", "冠心病");
    ListView list = peers.findViewById(R.id.lv_rec);
    idleUntil(() -> list.getAdapter().getCount() > 0);
    assertEquals("冠心病", text(peers, R.id.tv_tag));
    assertEquals(1, list.getAdapter().getCount());
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("李华医生", ((TextView) row.findViewById(R.id.tv_friend_name)).getText().toString());
    list.performItemClick(row, 0, 0);
    Intent profile = next(peers);
    assertEquals(OtherActivity.class.getName(), profile.getComponent().getClassName());
    assertEquals("2", profile.getStringExtra("uid"));

    // sid 13 has no peers, so the list stays empty and tv_no shows its message.
    RecommendFriendActivity none = peers("13", "心力衰竭");
    idleUntil(() -> none.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
    assertEquals("暂无推荐好友", text(none, R.id.tv_no));
  }

  private static MainActivity me() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_me).performClick();
    // The username filling in marks the 我 tab's data as loaded.
    idleUntil(() -> !text(main, R.id.textView_fragement5_username).isEmpty());
    return main;
  }

  private static MyselfActivity profile() throws Exception {
    MyselfActivity page = Robolectric.buildActivity(MyselfActivity.class).setup().get();
    // Waits for three separately loaded parts so later reads never see a half-filled page.
    idleUntil(() -> !text(page, R.id.tv_liulan).isEmpty() && !text(page, R.id.textView_username).isEmpty()
        && ((ViewGroup) page.findViewById(R.id.vg_linchuang)).getChildCount() > 0);
    return page;
  }

  private static Intent next(Activity a) {
    // Each call pops one recorded start, so calling twice returns different intents.
    return shadowOf(a).getNextStartedActivity();
  }

  /** Taps the item on PersonalActivity, types into ChangeInfoActivity, completes and hands the result back. */
  private static ChangeInfoActivity edit(PersonalActivity personal, int item, String value) {
    personal.findViewById(item).performClick();
    Intent intent = next(personal);
    ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, intent).setup().get();
    ((EditText) change.findViewById(R.id.et_change)).setText(value);
    change.findViewById(R.id.tv_complete).performClick();
    // Only a finished editor has a result to hand back; a refused value leaves PersonalActivity
    // unchanged.
    if (change.isFinishing()) {
      shadowOf(personal).receiveResult(intent, 1, shadowOf(change).getResultIntent());
    }
    return change;
  }

  private static List<String> names(ListView list, int textId) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // getView with no recycled view builds a row for every adapter position, including rows not
      // laid out.
      View row = list.getAdapter().getView(i, null, list);
      names.add(((TextView) row.findViewById(textId)).getText().toString());
    }
    return names;
  }

  private static String ticked(ListView list) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      // A tag counts as chosen when its row's checkBox2 is ticked.
      if (((CheckBox) row.findViewById(R.id.checkBox2)).isChecked()) {
        names.add(((TextView) row.findViewById(R.id.tv_biaoqian)).getText().toString());
      }
    }
    return names.toString();
  }

  private static void tap(ListView list, String name) {
    int i = names(list, R.id.tv_biaoqian).indexOf(name);
    // Passes a freshly built row view and the adapter position, as the list's click listener
    // expects.
    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
  }

  private static BiaoqianOutsideActivity outside(int item) throws Exception {
    MainActivity main = me();
    ((GridView) main.findViewById(R.id.gridView_fragment5_function)).performItemClick(null, item, item);
    BiaoqianOutsideActivity picker = Robolectric.buildActivity(BiaoqianOutsideActivity.class, next(main)).setup().get();
    idleUntil(() -> ((ListView) picker.findViewById(R.id.lv_biaoqian)).getAdapter() != null);
    return picker;
  }

  private static CustomTagActivity custom(Intent intent, int loaded) throws Exception {
    CustomTagActivity custom = Robolectric.buildActivity(CustomTagActivity.class, intent).setup().get();
    ViewGroup group = custom.findViewById(R.id.tag_custom);
    // Waits until at least loaded chips exist; with 0 the wait passes immediately.
    idleUntil(() -> group.getChildCount() >= loaded);
    return custom;
  }

  private static void add(CustomTagActivity custom, String tag) {
    ((EditText) custom.findViewById(R.id.et_tag)).setText(tag);
    custom.findViewById(R.id.btn_add).performClick();
  }

  private static void save(CustomTagActivity custom) throws Exception {
    // Clears earlier toasts so an older 保存成功 cannot satisfy the wait below.
    ShadowToast.reset();
    custom.findViewById(R.id.btn_savetag).performClick();
    idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
  }

  private static RecommendFriendActivity peers(String sid, String name) {
    Intent intent = new Intent().putExtra("sid", sid).putExtra("name", name);
    // Returns at once; callers wait for the list or the tv_no view themselves.
    return Robolectric.buildActivity(RecommendFriendActivity.class, intent).setup().get();
  }

  private static String chips(ViewGroup group) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < group.getChildCount(); i++) {
      // Every child of a chip group is read as a TextView.
      names.add(((TextView) group.getChildAt(i)).getText().toString());
    }
    return names.toString();
  }

  private static Drawable toux(Activity a) {
    return a.getResources().getDrawable(R.drawable.toux);
  }

  private static int pixel(Drawable d) {
    Bitmap b = ((BitmapDrawable) d).getBitmap();
    // The centre pixel serves as a quick fingerprint for comparing two bitmaps.
    return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
  }
}
