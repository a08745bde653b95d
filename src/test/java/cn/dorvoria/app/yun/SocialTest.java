/*
 * Tests, run as account 1, that cover other users' profiles, follows, likes, shares, papers,
 * message boards, the points mall, invitations and rankings. Each screen is built from the intent
 * recorded by the previous click and waited on with `idleUntil` until server data shows up.
 * Robolectric's WebView renders nothing, so page content is read with `fetch` straight from the
 * server. The message board's JavaScript bridge is called directly, with arguments cut out of that
 * HTML by regular expressions. `post` and `attach` drive the reply screen the same way the user
 * does, including the photo picker's result.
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
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.InvitationActivity;
import cn.dorvoria.app.yun.activity.LiuyanActivity;
import cn.dorvoria.app.yun.activity.MyFriendActivity;
import cn.dorvoria.app.yun.activity.MyselfActivity;
import cn.dorvoria.app.yun.activity.OtherActivity;
import cn.dorvoria.app.yun.activity.RankActivity;
import cn.dorvoria.app.yun.activity.ReplyLiuyanActivity;
import cn.dorvoria.app.yun.activity.SharetoolActivity;
import cn.dorvoria.app.yun.activity.ShowWebImageActivity;
import cn.dorvoria.app.yun.activity.WebActivity;
import cn.dorvoria.app.yun.custom.WebViewWithProgress;
import com.photoselector.model.PhotoModel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Other users: follows, likes, shares, papers, message boards, the points mall, invitations and rankings. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

  @Before
  public void setUp() throws Exception {
    TestSupport.server();
    // Every test starts logged in as account 1, so "mine" and "self" below mean user 1.
    login("13800000001", "123456");
  }

  @Test
  public void j34_followingAndFansLists() throws Exception {
    // Type 1 is the following list and type 2 the fans list, as their headers and empty texts
    // show. A new account has neither.
    MyFriendActivity mine = friends(1, "1");
    assertEquals("关注", text(mine, R.id.tv_head));
    assertEquals("没有关注的好友", text(mine, R.id.tv_no));
    assertEquals("还没有人关注你", text(friends(2, "1"), R.id.tv_no));

    OtherActivity other = other("2");
    other.findViewById(R.id.toggleButton_other).performClick();
    // The button's text change shows the server has accepted the follow. Reopening the list
    // earlier could read it before that.
    idleUntil(() -> "已关注".equals(text(other, R.id.toggleButton_other)));
    mine = friends(1, "1");
    ListView list = (ListView) mine.findViewById(R.id.listView_myfriend);
    assertEquals(View.GONE, mine.findViewById(R.id.tv_no).getVisibility());
    assertEquals("李华医生", rowText(list, 0, R.id.tv_friend_name));
    // The click passes position 0 and id 0 with no view. The started profile must get the followed
    // user's uid, "2".
    list.performItemClick(null, 0, 0);
    Intent open = shadowOf(mine).getNextStartedActivity();
    assertEquals(OtherActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("2", open.getStringExtra("uid"));

    OtherActivity his = other("2");
    his.findViewById(R.id.ll_fans).performClick();
    Intent fans = shadowOf(his).getNextStartedActivity();
    // The fans tile on a profile opens the same list screen with type 2.
    assertEquals(2, fans.getIntExtra("type", 0));
    MyFriendActivity hisFans = Robolectric.buildActivity(MyFriendActivity.class, fans).setup().get();
    ListView fanList = (ListView) hisFans.findViewById(R.id.listView_myfriend);
    // The only fan is the logged-in user, who followed above.
    idleUntil(() -> fanList.getCount() == 1);
    assertEquals("张明医生", rowText(fanList, 0, R.id.tv_friend_name));
  }

  @Test
  public void j35_otherProfile() throws Exception {
    OtherActivity other = other("2");
    // Fields with no data show the not-filled text, while score and fan count come from the
    // server.
    assertEquals("未完善", text(other, R.id.textView_other_weibo));
    assertEquals("80", text(other, R.id.tv_score));
    assertEquals("0", text(other, R.id.tv_fans));
    ViewGroup clinic = (ViewGroup) other.findViewById(R.id.vg_linchuang);
    // The clinical tags are added as child TextViews only after the profile arrives, so the test
    // waits for the first one.
    idleUntil(() -> clinic.getChildCount() > 0);
    assertEquals("冠心病", ((TextView) clinic.getChildAt(0)).getText().toString());

    build(OtherActivity.class, new Intent().putExtra("uid", ""));
    // An empty uid is refused on the screen itself, so the toast is there at once. An unknown uid
    // such as 99 goes to the server, so its failure toast is waited for.
    assertEquals("该用户暂无资料", ShadowToast.getTextOfLatestToast());
    build(OtherActivity.class, new Intent().putExtra("uid", "99"));
    idleUntil(() -> "获取信息失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void j36_followAndUnfollow() throws Exception {
    OtherActivity other = other("2");
    // Only the not-followed text is clickable into a follow here. The click is held back until
    // that state has arrived.
    idleUntil(() -> "+关注".equals(text(other, R.id.toggleButton_other)));
    other.findViewById(R.id.toggleButton_other).performClick();
    idleUntil(() -> "已关注".equals(text(other, R.id.toggleButton_other)));
    assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

    OtherActivity again = other("2");
    idleUntil(() -> "已关注".equals(text(again, R.id.toggleButton_other)));
    // A freshly opened profile reads the fan count again, which now includes the follow.
    assertEquals("1", text(again, R.id.tv_fans));
    again.findViewById(R.id.toggleButton_other).performClick();
    idleUntil(() -> "+关注".equals(text(again, R.id.toggleButton_other)));
    assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
    assertEquals("0", text(other("2"), R.id.tv_fans));

    OtherActivity self = other("1");
    // On the user's own profile the follow is refused with a toast, and the button keeps its text.
    self.findViewById(R.id.toggleButton_other).performClick();
    idleUntil(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("+关注", text(self, R.id.toggleButton_other));
  }

  @Test
  public void j37_likeOncePerViewer() throws Exception {
    OtherActivity other = other("2");
    idleUntil(() -> other.findViewById(R.id.ll_zan).isClickable() && "0".equals(text(other, R.id.tv_zan)));
    other.findViewById(R.id.ll_zan).performClick();
    // The count goes up on screen right after the click, before the server answers. The tile stops
    // being clickable only once the answer arrives.
    assertEquals("1", text(other, R.id.tv_zan));
    idleUntil(() -> !other.findViewById(R.id.ll_zan).isClickable());

    OtherActivity again = other("2");
    idleUntil(() -> "1".equals(text(again, R.id.tv_zan)));
    assertFalse(again.findViewById(R.id.ll_zan).isClickable());
    // A like counts once per viewer. Account 2 still sees user 1's profile with zero likes and a
    // clickable tile.
    login("13800000002", "654321");
    OtherActivity mine = other("1");
    idleUntil(() -> "0".equals(text(mine, R.id.tv_zan)));
    assertTrue(mine.findViewById(R.id.ll_zan).isClickable());
  }

  @Test
  public void j38_shareProfile() throws Exception {
    OtherActivity other = other("2");
    // The share is started only after the tags show the profile has fully loaded. The share title
    // is built from the loaded name.
    idleUntil(() -> ((ViewGroup) other.findViewById(R.id.vg_linchuang)).getChildCount() > 0);
    other.findViewById(R.id.iv_share_personal).performClick();
    Intent share = shadowOf(other).getNextStartedActivity();
    assertEquals("特别推荐李华医生", share.getStringExtra("title"));
    String link = share.getStringExtra("url");
    // The shared link names the profile's uid.
    assertEquals("http://profile.example/personcenter/pcenter/index?uid=2", link);

    SharetoolActivity tool = build(SharetoolActivity.class, share);
    ((android.widget.GridView) tool.findViewById(R.id.gv_share)).performItemClick(null, 0, 0);
    Intent chooser = shadowOf(tool).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
  }

  @Test
  public void j39_chineseAndEnglishPapers() throws Exception {
    OtherActivity other = other("2");
    int[] views = {R.id.lin_article_chinese, R.id.lin_article_english};
    for (int i = 0; i < 2; i++) {
      other.findViewById(views[i]).performClick();
      WebActivity web = build(WebActivity.class, shadowOf(other).getNextStartedActivity());
      // Position 0 opens the Chinese papers as type=1, and position 1 the English ones as type=2,
      // both for uid 2.
      String url = "http://profile.example/personcenter/pcenter/wenxian?type=" + (i + 1) + "&uid=2&isapp=1";
      assertEquals(url, shadowOf(web(web, R.id.webView_web)).getLastLoadedUrl());
    }
  }

  @Test
  public void j40_messageBoardAndPictures() throws Exception {
    LiuyanActivity board = board();
    post(board, "第一条留言", picture());
    WebView wv = web(board, R.id.wv_liuyan);
    String url = shadowOf(wv).getLastLoadedUrl();
    // The board URL names user 2 and the viewing user 1.
    assertEquals("http://api.clinic-platform.example/message/board?uid=2&vid=1", url);
    String html = fetch(url);
    assertTrue(html.contains("第一条留言"));
    // The page's script talks to the app through the interface registered as `imagelistener`.
    // Calling it here stands in for a tap in the page.
    LiuyanActivity.WebJsBridge bridge = (LiuyanActivity.WebJsBridge) shadowOf(wv).getJavascriptInterface("imagelistener");

    Matcher m = Pattern.compile("imagelistener\\.openTouxiang\\('(\\d+)'\\)").matcher(html);
    assertTrue(m.find());
    bridge.openTouxiang(m.group(1));
    // The first avatar link on the page opens the viewer's own screen. Another uid opens that
    // user's profile with the uid passed along.
    assertEquals(MyselfActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    bridge.openTouxiang("2");
    assertEquals("2", shadowOf(board).getNextStartedActivity().getStringExtra("uid"));

    m = Pattern.compile("imagelistener\\.openImage\\('([^']+)',(\\d+)\\)").matcher(html);
    assertTrue(m.find());
    // openImage gets the picture URL and index from the page. The viewer is started with that URL
    // under `image_urls`.
    bridge.openImage(m.group(1), Integer.parseInt(m.group(2)));
    Intent show = shadowOf(board).getNextStartedActivity();
    String pic = show.getStringExtra("image_urls");
    assertTrue(pic.startsWith("http://api.clinic-platform.example/files/"));
    ShowWebImageActivity viewer = build(ShowWebImageActivity.class, show);
    // The viewer holds a BitmapDrawable only once the download has finished, so saving before that
    // would have nothing to write.
    idleUntil(() -> ((android.widget.ImageView) viewer.findViewById(R.id.image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    viewer.save(null);
    assertEquals("图片已保存到>DorvoRia", ShadowToast.getTextOfLatestToast());
    // The saved file is named after the last path segment of the picture URL and sits in the
    // DorvoRia folder. A length above zero shows that bytes were written.
    assertTrue(new File(Environment.getExternalStorageDirectory(), "DorvoRia" + pic.substring(pic.lastIndexOf('/'))).length() > 0);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    viewer.save(null);
    assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void j41_postAndReplyWithPhotos() throws Exception {
    LiuyanActivity board = board();
    board.findViewById(R.id.btn_liuyan).performClick();
    Intent start = shadowOf(board).getNextStartedActivity();
    ReplyLiuyanActivity reply = build(ReplyLiuyanActivity.class, start);
    reply.findViewById(R.id.tv_reply_replytie).performClick();
    // A reply with empty content is refused before any request is sent.
    assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

    post(board, "请看心电图", picture());
    String html = fetch(shadowOf(web(board, R.id.wv_liuyan)).getLastLoadedUrl());
    assertTrue(html.contains("请看心电图"));
    // The caption typed by `post` and an image tag pointing at the server's files folder both
    // appear in the page.
    assertTrue(html.contains("心电图说明"));
    assertTrue(html.contains("<img src='http://api.clinic-platform.example/files/"));

    Matcher m = Pattern.compile("imagelistener\\.replay\\('([^']+)'\\)").matcher(html);
    assertTrue(m.find());
    ((LiuyanActivity.WebJsBridge) shadowOf(web(board, R.id.wv_liuyan)).getJavascriptInterface("imagelistener")).replay(m.group(1));
    Intent replyIntent = shadowOf(board).getNextStartedActivity();
    reply = build(ReplyLiuyanActivity.class, replyIntent);
    ((EditText) reply.findViewById(R.id.et_content)).setText("收到");
    reply.findViewById(R.id.tv_reply_replytie).performClick();
    idleUntil(reply::isFinishing);
    assertTrue(fetch(shadowOf(web(board, R.id.wv_liuyan)).getLastLoadedUrl()).contains("回复 张明医生：收到"));

    board.findViewById(R.id.btn_liuyan).performClick();
    Intent two = shadowOf(board).getNextStartedActivity();
    reply = build(ReplyLiuyanActivity.class, two);
    ((EditText) reply.findViewById(R.id.et_content)).setText("术前术后对比");
    reply.findViewById(R.id.btn_select).performClick();
    ArrayList<PhotoModel> photos = new ArrayList<>();
    photos.add(new PhotoModel(picture()));
    photos.add(new PhotoModel(picture()));
    // Stands in for the photo picker's result: a list of two photos under `photos`.
    shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    ListView rows = (ListView) reply.findViewById(R.id.gv_reply);
    // getChildCount counts rows that are laid out, so both rows must exist before their captions
    // can be typed.
    idleUntil(() -> rows.getChildCount() == 2);
    ((EditText) rows.getChildAt(0).findViewById(R.id.et_iv)).setText("术前图");
    ((EditText) rows.getChildAt(1).findViewById(R.id.et_iv)).setText("术后图");
    rows.getChildAt(0).findViewById(R.id.iv_close).performClick();
    // Closing a row asks for confirmation. Confirming removes the first photo and its caption, so
    // only the second caption may reach the page.
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    reply.findViewById(R.id.tv_reply_replytie).performClick();
    idleUntil(reply::isFinishing);
    // The board gets the same result, code 1, that `post` gives it after a reply screen finishes.
    shadowOf(board).receiveResult(two, 1, null);
    html = fetch(shadowOf(web(board, R.id.wv_liuyan)).getLastLoadedUrl());
    assertTrue(html.contains("术后图"));
    assertFalse(html.contains("术前图"));

    // Offline, a message with or without a photo stays on its screen and the user is told.
    offline(() -> {
      for (boolean photo : new boolean[] {false, true}) {
        // The toast is reset on each run so the wait matches only this run's failure message.
        ShadowToast.reset();
        // Reusing the first board intent gives a fresh reply screen for a new message. It must
        // stay open when sending fails.
        ReplyLiuyanActivity offline = build(ReplyLiuyanActivity.class, start);
        ((EditText) offline.findViewById(R.id.et_content)).setText("离线留言");
        if (photo) {
          attach(offline, picture());
        }
        offline.findViewById(R.id.tv_reply_replytie).performClick();
        idleUntil(() -> "联网失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
      }
    });
  }

  @Test
  public void j42_pointsMall() throws Exception {
    // Grid position 3 on the 我 tab opens the points mall in a web screen. Its URL carries the
    // login token, and the page shows the user's points.
    Intent open = meGrid(3);
    WebActivity web = build(WebActivity.class, open);
    String url = shadowOf(web(web, R.id.webView_web)).getLastLoadedUrl();
    assertTrue(url.startsWith("https://edu.app.example/ucenter_rechargeapp/recharge.do?token="));
    assertTrue(fetch(url).contains("张明医生，您的积分：120"));

    InvitationActivity page = build(InvitationActivity.class, meGrid(6));
    WebView wv = web(page, R.id.wv_invi);
    Matcher link = Pattern.compile("href='(http://shop[^']+)'").matcher(fetch(shadowOf(wv).getLastLoadedUrl()));
    assertTrue(link.find());
    // Returning true means the app takes the shop link itself. It opens the link in its own web
    // screen, again with the token added.
    assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, link.group(1)));
    web = build(WebActivity.class, shadowOf(page).getNextStartedActivity());
    url = shadowOf(web(web, R.id.webView_web)).getLastLoadedUrl();
    assertTrue(url.startsWith("https://shop.example/ucenter_rechargeapp/recharge.do?token="));
    assertTrue(fetch(url).contains("张明医生，您的积分：120"));
  }

  @Test
  public void j43_invitationCodeRedeemsOnceAndShares() throws Exception {
    InvitationActivity page = build(InvitationActivity.class, meGrid(6));
    WebView wv = web(page, R.id.wv_invi);
    // Position 6 opens the invitation page for uid 1.
    assertEquals("http://my.portal.example/api/invitation/integralStore?uid=1", shadowOf(wv).getLastLoadedUrl());
    assertTrue(fetch(shadowOf(wv).getLastLoadedUrl()).contains("我的邀请码：DV1001"));
    // User 2's code is read from his own invitation page, so the redeemed code is never the
    // viewer's own.
    Matcher his = Pattern.compile("我的邀请码：(\\w+)").matcher(fetch("http://my.portal.example/api/invitation/integralStore?uid=2"));
    assertTrue(his.find());

    String redeem = "http://account.example/api/invitation/getIntegral?code=" + his.group(1);
    // The first redeem adds 5 points and a second one is refused. The page then shows 125, which
    // is the 120 from the points mall test's account plus 5.
    assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, redeem));
    idleUntil(() -> "兑换成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()));
    shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, redeem);
    idleUntil(() -> "您已使用过邀请码".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(fetch(shadowOf(wv).getLastLoadedUrl()).contains("您的积分：125"));

    // A link with a code but without the redeem path starts the share screen. Its title names the
    // viewer's own code.
    shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://account.example/api/invitation?code=DV1001");
    Intent share = shadowOf(page).getNextStartedActivity();
    assertTrue(share.getStringExtra("title").startsWith("我有一个邀请码：DV1001，"));
  }

  @Test
  public void j44_rankingsByLikesAndViews() throws Exception {
    OtherActivity other = other("2");
    idleUntil(() -> other.findViewById(R.id.ll_zan).isClickable());
    other.findViewById(R.id.ll_zan).performClick();
    idleUntil(() -> !other.findViewById(R.id.ll_zan).isClickable());
    login("13800000002", "654321");
    // As account 2, user 1's profile is opened twice, giving user 1 views while user 2 has the
    // like from account 1.
    other("1");
    other("1");

    RankActivity rank = build(RankActivity.class, meGrid(7));
    ListView likes = rankList(rank, 0), views = rankList(rank, 1);
    idleUntil(() -> likes.getCount() == 2 && views.getCount() == 2);
    // The likes page ranks user 2 first and the views page ranks user 1 first. Both lists hold the
    // same two users.
    assertEquals("李华医生", rowText(likes, 0, R.id.tv_rank_name));
    assertEquals("张明医生", rowText(likes, 1, R.id.tv_rank_name));
    assertEquals("张明医生", rowText(views, 0, R.id.tv_rank_name));
    // Tapping the views header switches the pager to page 1.
    rank.findViewById(R.id.ll_views).performClick();
    assertEquals(1, ((android.support.v4.view.ViewPager) rank.findViewById(R.id.vp_rank)).getCurrentItem());
  }

  // ---- steps

  private static <T extends Activity> T build(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static String rowText(ListView list, int row, int id) {
    // The adapter is asked for a new row view (convertView null), so any row can be read whether
    // or not it is on screen.
    return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
  }

  private static WebView web(Activity a, int id) {
    // The screen's id names a wrapper view; the WebView that actually loads pages is inside it.
    return ((WebViewWithProgress) a.findViewById(id)).getWebView();
  }

  private static MyFriendActivity friends(int type, String uid) throws Exception {
    MyFriendActivity a = build(MyFriendActivity.class, new Intent().putExtra("type", type).putExtra("uid", uid));
    ListView list = (ListView) a.findViewById(R.id.listView_myfriend);
    // Waits for either rows or the visible empty text, whichever the server's answer leads to.
    idleUntil(() -> list.getCount() > 0 || a.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
    return a;
  }

  /** Another user's profile, once the name and the follow status (+关注 or 已关注) have arrived. */
  private static OtherActivity other(String uid) throws Exception {
    OtherActivity a = build(OtherActivity.class, new Intent().putExtra("uid", uid));
    // Waits for the name and for the follow button to leave its starting text "关注". That means it
    // has switched to 已关注 or +关注.
    idleUntil(() -> !text(a, R.id.textView_other_username).isEmpty() && !"关注".equals(text(a, R.id.toggleButton_other)));
    return a;
  }

  /** Logged in as user 1: the board of user 2, opened from user 2's profile. */
  private static LiuyanActivity board() throws Exception {
    OtherActivity other = other("2");
    other.findViewById(R.id.btn_liuyan).performClick();
    // The message button on user 2's profile opens his board.
    return build(LiuyanActivity.class, shadowOf(other).getNextStartedActivity());
  }

  /** Writes a message with one captioned photo from the board's own button. */
  private static void post(LiuyanActivity board, String content, String photo) throws Exception {
    board.findViewById(R.id.btn_liuyan).performClick();
    Intent start = shadowOf(board).getNextStartedActivity();
    ReplyLiuyanActivity reply = build(ReplyLiuyanActivity.class, start);
    ((EditText) reply.findViewById(R.id.et_content)).setText(content);
    attach(reply, photo);
    ((EditText) ((ListView) reply.findViewById(R.id.gv_reply)).getChildAt(0).findViewById(R.id.et_iv)).setText("心电图说明");
    reply.findViewById(R.id.tv_reply_replytie).performClick();
    idleUntil(reply::isFinishing);
    assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
    // Hands the board result code 1 from the reply screen, as the finished reply screen would.
    shadowOf(board).receiveResult(start, 1, null);
  }

  /** Picks one photo with the screen's own button, and waits for its row. */
  private static void attach(ReplyLiuyanActivity reply, String photo) throws Exception {
    reply.findViewById(R.id.btn_select).performClick();
    ArrayList<PhotoModel> photos = new ArrayList<>();
    photos.add(new PhotoModel(photo));
    // The picker's result is delivered to the intent the reply screen just started.
    shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    ListView rows = (ListView) reply.findViewById(R.id.gv_reply);
    // Waits until exactly one photo row is laid out, so callers can type its caption.
    idleUntil(() -> rows.getChildCount() == 1);
  }

  private static String picture() throws Exception {
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.png");
    // A solid 40×30 picture written as PNG to a fixed file in the cache folder. Each call
    // overwrites the same file and returns the same path.
    Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    b.eraseColor(0xff3366cc);
    try (FileOutputStream out = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f.getPath();
  }

  /** Logged in: taps the Me tab's grid item and returns the screen it starts. */
  private static Intent meGrid(int position) throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_me).performClick();
    android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.gridView_fragment5_function);
    // Grid items can arrive after login data loads, so the test waits until the wanted position
    // exists. The click then passes the position as the id.
    idleUntil(() -> grid.getCount() > position);
    grid.performItemClick(null, position, position);
    return shadowOf(main).getNextStartedActivity();
  }

  private static ListView rankList(RankActivity rank, int page) throws Exception {
    // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The wait lasts
    // until the page's fragment is attached.
    idleUntil(() -> rank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_rank + ":" + page) != null);
    return (ListView) rank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_rank + ":" + page)
        .getView().findViewById(R.id.lv_rank);
  }

  private static String fetch(String url) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    // Any status but 200 fails the test. The body is decoded as UTF-8 so the Chinese text can be
    // matched.
    assertEquals(200, c.getResponseCode());
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
