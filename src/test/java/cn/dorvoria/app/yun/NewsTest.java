/*
 * Drives the news screens under Robolectric against the local server that TestSupport.server()
 * starts, with one test per user job. Each test builds MainActivity or a single screen and acts
 * through clicks, adapter item clicks and raw touch events. It then waits on the main looper with
 * idleUntil until asynchronous loads show up in adapters, toasts, dialogs or WebViews. Robolectric
 * does not launch started screens, so each one is read from the shadow's next started Intent and
 * built by hand. Results go back through receiveResult. The private helpers at the end read rows
 * straight from adapters and fake pulls and pushes on the pull-to-refresh parent.
 */
package cn.dorvoria.app.yun;

import static cn.dorvoria.app.yun.TestSupport.idleUntil;
import static cn.dorvoria.app.yun.TestSupport.offline;
import static cn.dorvoria.app.yun.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.AdActivity;
import cn.dorvoria.app.yun.activity.ChannelActivity;
import cn.dorvoria.app.yun.activity.CollectionNewsActivity;
import cn.dorvoria.app.yun.activity.CommentActivity;
import cn.dorvoria.app.yun.activity.ContentActivity;
import cn.dorvoria.app.yun.activity.LoginActivity;
import cn.dorvoria.app.yun.activity.RightDrawerActivity;
import cn.dorvoria.app.yun.activity.SearchActivity;
import cn.dorvoria.app.yun.activity.SharePopuWindow;
import cn.dorvoria.app.yun.activity.SharetoolActivity;
import cn.dorvoria.app.yun.activity.ZhinanActivity;
import cn.dorvoria.app.yun.tools.ApiUrls;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The news jobs J01–J12: channels, articles, comments, search and collections, from the 资讯 tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
  /**
   * Phone number and password for an account the server accepts; TestSupport.login signs in with
   * them in the tests that need a logged-in user.
   */
  static final String P1 = "13800000001", PW1 = "123456";

  @Test
  public void j01_browseAChannel() throws Exception {
    // The server must be up before MainActivity is set up, because the first page loads are sent
    // during setup.
    TestSupport.server();
    MainActivity main = main();
    // Tab 0 is the headline tab, whose adapter position 1 holds the banner row.
    ListView list = page(main, 0);
    assertEquals(5, rows(list));
    assertEquals("心力衰竭药物治疗的新选择", title(list, 0));
    // Each upward drag scrolls further, up to five times, until the last row is visible; the push
    // at the end then loads the next page, so 5 rows become 8.
    for (int i = 0; i < 5 && list.getLastVisiblePosition() < list.getCount() - 1; i++) drag(list, -250);
    idleUntil(() -> rows(list) == 8);
    assertEquals("急性心肌梗死救治新进展", title(list, 7));
    // A pull from the top is claimed by the banner until its pages have arrived, so the banner's
    // adapter is awaited before pullDown.
    banner(list);
    pullDown(list);
    // The refresh replaces all 8 rows with the first page again, so the count drops back to 5.
    idleUntil(() -> rows(list) == 5);

    // row() skips header views, so row 1 is the second article, which the test expects to be 1007.
    row(list, 1).performClick();
    Intent open = next(main, ContentActivity.class);
    assertEquals("1007", open.getStringExtra("id"));
    // After opening, the clicked row's title is drawn in the lighter grey (187,187,187) and the
    // unopened row 0 keeps 0x444444. row() builds a fresh view, so the colour comes from the
    // adapter's state and not from a view changed in place.
    assertEquals(Color.rgb(187, 187, 187), titleView(list, 1).getCurrentTextColor());
    assertEquals(Color.rgb(0x44, 0x44, 0x44), titleView(list, 0).getCurrentTextColor());
  }

  @Test
  public void j02_carouselTurnsAndOpensThePage() throws Exception {
    TestSupport.server();
    MainActivity main = main();
    ListView list = page(main, 0);
    ViewPager ads = banner(list);
    int first = ads.getCurrentItem();
    // Three idle seconds let the carousel's timer post a page turn; the wait below then requires
    // the current item to have moved past the first one.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    idleUntil(() -> ads.getCurrentItem() > first);

    // The test maps the current item to one of two ads by taking it modulo 2. For example, item 3
    // gives index 1, the second title and URL.
    int shown = ads.getCurrentItem() % 2;
    long t = SystemClock.uptimeMillis();
    // DOWN, MOVE by 5 px and UP within 50 ms make a tap with a small slide while the page may
    // still be animating.
    ads.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
    ads.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 25, 20, 0));
    ads.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 25, 20, 0));
    // The tap came while the page was still turning and the finger moved a little: the banner comes to rest on a page.
    View screen = main.getWindow().getDecorView();
    // Drawing the decor view into this bitmap each round makes the ViewPager run its scroll step
    // during draw, so its settle animation advances under the paused clock.
    Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    // This loop runs at most 10 rounds of 50 ms and stops once scrollX is a whole multiple of the
    // page width, meaning the pager rests exactly on one page.
    for (int i = 0; i < 10 && ads.getScrollX() % ads.getWidth() != 0; i++) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      screen.draw(new Canvas(frame));
    }
    assertEquals(0, ads.getScrollX() % ads.getWidth());
    // The slightly moving tap still counts as a click and opens AdActivity.
    Intent open = next(main, AdActivity.class);
    String[] titles = {"2016心血管年会专题", "肿瘤精准治疗系列报道"};
    String[] urls = {"http://www.company.example/m/", "http://www.company.example/"};
    assertEquals(titles[shown], open.getStringExtra("title"));
    AdActivity ad = Robolectric.buildActivity(AdActivity.class, open).setup().get();
    assertEquals(titles[shown], text(ad, R.id.tv_ad_title));
    // The ad screen loads the chosen ad's URL into its WebView, and the same URL goes on to the
    // share tool.
    assertEquals(urls[shown], shadowOf((WebView) ad.findViewById(R.id.wv_ad)).getLastLoadedUrl());
    ad.findViewById(R.id.iv_ad_share).performClick();
    Intent share = next(ad, SharetoolActivity.class);
    assertEquals(urls[shown], share.getStringExtra("url"));
    SharetoolActivity tool = Robolectric.buildActivity(SharetoolActivity.class, share).setup().get();
    // Share grid cell 5 starts a chooser; sent() unwraps the Intent that the chooser would send.
    cell(tool, 5);
    // Only the start of the shared text is fixed: the title, then the URL with nothing between
    // them, then a space. Anything after the space is not checked.
    assertTrue(sent(tool).getStringExtra(Intent.EXTRA_TEXT).startsWith(titles[shown] + urls[shown] + " "));
  }

  @Test
  public void j03_subCategoryAndGuideDownloads() throws Exception {
    TestSupport.server();
    MainActivity main = main();
    // Tab 1 starts with three articles.
    ListView list = page(main, 1);
    assertEquals(3, rows(list));
    Fragment news = fragment(main, 1);
    // ll_layout on the tab's fragment opens RightDrawerActivity, whose subject shows the tab's
    // channel.
    news.getView().findViewById(R.id.ll_layout).performClick();
    Intent ask = shadowOf(main).getNextStartedActivity();
    RightDrawerActivity drawer = Robolectric.buildActivity(RightDrawerActivity.class, ask).setup().get();
    assertEquals("心血管", text(drawer, R.id.tv_subject));
    // Picking item 1 finishes the drawer at once, with a result rather than a new screen.
    click((AdapterView<?>) drawer.findViewById(R.id.lv_more), 1);
    assertTrue(drawer.isFinishing());
    // Result code 2 with the drawer's result Intent makes the tab filter to the picked
    // subcategory. That leaves one row, and tv_more shows the label followed by three spaces and
    // ">".
    shadowOf(main).receiveResult(ask, 2, shadowOf(drawer).getResultIntent());
    idleUntil(() -> rows(list) == 1);
    assertEquals("急性心肌梗死救治新进展", title(list, 0));
    assertEquals("进展   >", ((TextView) news.getView().findViewById(R.id.tv_more)).getText().toString());

    // A second drawer is built from the same request; item 7 starts ZhinanActivity instead of
    // returning a filter.
    drawer = Robolectric.buildActivity(RightDrawerActivity.class, ask).setup().get();
    click((AdapterView<?>) drawer.findViewById(R.id.lv_more), 7);
    next(drawer, ZhinanActivity.class);
  }

  @Test
  public void j04_manageChannels() throws Exception {
    TestSupport.server();
    MainActivity main = main();
    // Tab 3 is selected before channel management, so the test can show that the pages are rebuilt
    // by index afterwards.
    page(main, 3);
    main.findViewById(R.id.button_more_columns).performClick();
    Intent ask = shadowOf(main).getNextStartedActivity();
    ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, ask).setup().get();
    AdapterView<?> mine = (AdapterView<?>) channels.findViewById(R.id.userGridView);
    AdapterView<?> others = (AdapterView<?>) channels.findViewById(R.id.otherGridView);
    // Tapping the first "other" channel moves it into "mine"; the idle second lets the move
    // animation end before the grids are read.
    click(others, 0);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // texts() ends every label with a space, so five channels read as five words each followed by
    // a space.
    assertEquals("头条 心血管 肿瘤 神经 内分泌 ", texts(mine));
    assertEquals("呼吸 消化 儿科 ", texts(others));
    // After the add, "mine" is 头条 心血管 肿瘤 神经 内分泌. Cell 3 (神经) is dragged onto cell 2 (肿瘤), which
    // gives 头条 心血管 神经 肿瘤 内分泌.
    View cell = mine.getChildAt(3), target = mine.getChildAt(2);
    long t = SystemClock.uptimeMillis();
    float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
    // The finger holds still for one idle second before moving, which turns the press into a long
    // press that picks the cell up.
    mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    float tx = target.getLeft() + target.getWidth() / 2f;
    mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, tx, y, 0));
    mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, tx, y, 0));
    ShadowLooper.idleMainLooper();
    assertEquals("头条 心血管 神经 肿瘤 内分泌 ", texts(mine));
    // Back finishes the channel screen. Result code 1 with no data then makes MainActivity rebuild
    // its indicator and pages in the new order.
    channels.onBackPressed();
    assertTrue(channels.isFinishing());
    shadowOf(main).receiveResult(ask, 1, null);
    ShadowLooper.idleMainLooper();
    assertEquals("头条 心血管 神经 肿瘤 内分泌 ", texts(main.findViewById(R.id.indicator)));
    // Pages 2, 3 and 4 now belong to 神经, 肿瘤 and 内分泌, and each shows its own channel's first
    // article.
    assertEquals("全国脑血管病学术会议召开", title(page(main, 2), 0));
    assertEquals("一例晚期肺癌患者的综合治疗", title(page(main, 3), 0));
    assertEquals("糖尿病患者的血糖管理知识", title(page(main, 4), 0));
  }

  @Test
  public void j05_searchArticles() throws Exception {
    TestSupport.server();
    MainActivity main = main();
    main.findViewById(R.id.imageView_search).performClick();
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    // An empty keyword is refused with a toast and no request.
    search(search, "");
    assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
    // The keyword with spaces around it still returns two rows, so surrounding blanks do not spoil
    // the search.
    search(search, " 肺癌 ");
    ListView list = (ListView) search.findViewById(android.R.id.list);
    idleUntil(() -> rows(list) == 2);
    assertTrue(texts(row(list, 0)).contains("一例晚期肺癌患者的综合治疗"));
    row(list, 1).performClick();
    // Row 1 of the results opens article 1003.
    assertEquals("1003", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    // A keyword with no hits reports through a toast, not through an empty list.
    search(search, "不存在的词");
    idleUntil(() -> "请换个关键词".equals(ShadowToast.getTextOfLatestToast()));

    // While offline, both the search button and a pull-down end in the same network toast, and the
    // progress view is hidden again.
    offline(() -> {
      search(search, "肺癌");
      idleUntil(() -> "网络请求异常，请重试！".equals(ShadowToast.getTextOfLatestToast()));
      assertEquals(View.GONE, search.findViewById(R.id.Progress_search).getVisibility());
      // The toast is reset so that the second wait can only be satisfied by a new toast from the
      // pull.
      ShadowToast.reset();
      pullDown(list);
      idleUntil(() -> "网络请求异常，请重试！".equals(ShadowToast.getTextOfLatestToast()));
    });
    ((EditText) search.findViewById(R.id.editText_search)).setText("冠心病");
    pullDown(list);
    idleUntil(() -> rows(list) == 1);

    ContentActivity article = article("1001");
    WebView web = (WebView) article.findViewById(R.id.wv);
    // The article HTML links its keywords to list.do; the group captures the href as written in
    // the page.
    Matcher link = Pattern.compile("href='([^']*list\\.do[^']*)'").matcher(html(article));
    assertTrue(link.find());
    // toASCIIString percent-encodes the non-ASCII keyword as a WebView would. The WebViewClient
    // then decodes it and starts a search with key 冠心病.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URI(link.group(1)).toASCIIString());
    Intent keyword = shadowOf(article).getNextStartedActivity();
    assertEquals("冠心病", keyword.getStringExtra("key"));
    // A link with an empty q starts a search with an empty key, not a missing one.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.articles.example/article/list.do?q=");
    assertEquals("", shadowOf(article).getNextStartedActivity().getStringExtra("key"));
    // A SearchActivity that receives a key searches on its own during setup.
    SearchActivity linked = Robolectric.buildActivity(SearchActivity.class, keyword).setup().get();
    ListView found = (ListView) linked.findViewById(android.R.id.list);
    idleUntil(() -> rows(found) == 1);
    assertTrue(texts(row(found, 0)).contains("急性心肌梗死救治新进展"));
  }

  @Test
  public void j06_readAnArticle() throws Exception {
    TestSupport.server();
    MainActivity main = main();
    // A stored font value of 22 is expected to come out as font-size:24px in the article HTML.
    main.getSharedPreferences("dorvoria", 0).edit().putInt("font", 22).commit();
    ListView list = page(main, 1);
    row(list, 2).performClick();
    ContentActivity article = article(shadowOf(main).getNextStartedActivity());
    String html = html(article);
    // The loaded HTML must carry the title, the time, the source line, the font size and the body
    // text; each failure names the missing string.
    for (String s : new String[] {"急性心肌梗死救治新进展", "2016-01-04 09:30", "来源 张明", "font-size:24px", "尽早开通"}) {
      assertTrue(s, html.contains(s));
    }
    ListView related = (ListView) article.findViewById(R.id.lv_relevant);
    ListView comments = (ListView) article.findViewById(R.id.lv_comment);
    // The related list appears only after the page load, and by then the progress view is gone.
    idleUntil(() -> related.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, article.findViewById(R.id.Progress_content).getVisibility());
    // Adapter position 0 is read raw, before headers are skipped, because the "相关新闻" heading sits
    // there; the two rows that follow hold the related titles.
    String shown = texts(related.getAdapter().getView(0, null, related)) + texts(row(related, 0)) + texts(row(related, 1));
    assertTrue(shown, shown.contains("相关新闻") && shown.contains("高血压防治指南解读") && shown.contains("全国脑血管病学术会议召开"));
    assertEquals(2, rows(comments));
    assertTrue(texts(row(comments, 0)).contains("欢迎大家讨论。"));
    // Without a login, the comment field shows the prompt that promises points for logging in.
    assertEquals("登录评论，可获取积分", text(article, R.id.et_comment));

    ContentActivity alone = article("1007");
    idleUntil(() -> alone.findViewById(R.id.Progress_content).getVisibility() == View.GONE);
    // ll_comment opens the comment screen for this article, passing the id as ArticleID.
    alone.findViewById(R.id.ll_comment).performClick();
    assertEquals("1007", shadowOf(alone).getNextStartedActivity().getStringExtra("ArticleID"));
  }

  @Test
  public void j07_readAllComments() throws Exception {
    TestSupport.server();
    ContentActivity article = article("1002");
    // The comment list becomes visible once the article's comments have arrived; only then does
    // tv_more lead to the full list.
    idleUntil(() -> article.findViewById(R.id.lv_comment).getVisibility() == View.VISIBLE);
    article.findViewById(R.id.tv_more).performClick();
    CommentActivity all = Robolectric.buildActivity(CommentActivity.class,
        shadowOf(article).getNextStartedActivity()).setup().get();
    ListView list = ((ListView) all.findViewById(android.R.id.list));
    // The first page holds 10 comments, newest first, so comment 11 is on top. A push adds the
    // last one, comment 1, making 11.
    idleUntil(() -> rows(list) == 10);
    assertTrue(texts(row(list, 0)).contains("指南读后感第11条"));
    pushUp(list);
    idleUntil(() -> rows(list) == 11);
    assertTrue(texts(row(list, 10)).contains("指南读后感第1条"));
    // The reset makes sure the wait matches the toast from this second push and not an earlier
    // one.
    ShadowToast.reset();
    pushUp(list);
    idleUntil(() -> "没有更多评论".equals(ShadowToast.getTextOfLatestToast()));
    // A pull-down reloads only the first page, which brings the count back to 10.
    pullDown(list);
    idleUntil(() -> rows(list) == 10);
  }

  @Test
  public void j08_commentOnAnArticle() throws Exception {
    TestSupport.server();
    CommentActivity page = comments();
    ListView list = (ListView) page.findViewById(android.R.id.list);
    idleUntil(() -> rows(list) == 2);
    // Sending without a login opens a dialog; its confirm button leads to LoginActivity.
    send(page, "很好");
    assertEquals("登录才能评论,请先登录!", dialog());
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    next(page, LoginActivity.class);

    TestSupport.login(P1, PW1);
    // A comment made only of spaces counts as empty.
    send(page, "  ");
    assertEquals("评论为空", ShadowToast.getTextOfLatestToast());
    send(page, "你是笨蛋");
    assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    // The expected row shows the whitespace removed and the blocked word replaced by two
    // asterisks: 写得 白痴\t好 becomes 写得**好. The toast also reports 2 points.
    send(page, "写得 白痴\t好");
    idleUntil(() -> "评论成功！获得2积分".equals(ShadowToast.getTextOfLatestToast()));
    idleUntil(() -> rows(list) == 3);
    assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("张明医生") && texts(row(list, 0)).contains("写得**好"));

    // With a token the server rejects, sending shows the expiry toast, clears the LOGIN flag and
    // leaves a dialog open.
    SharedPreferences prefs = page.getSharedPreferences("LOGIN", 0);
    prefs.edit().putString("token", "stale").commit();
    send(page, "再评一条");
    idleUntil(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(prefs.getBoolean("flag", true));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void j09_shareAnArticle() throws Exception {
    TestSupport.server();
    SharePopuWindow popup = popup();
    // A tap on the popup's own layout only shows a hint and keeps the popup open.
    popup.findViewById(R.id.pop_layout).performClick();
    assertEquals("提示：点击窗口外部关闭窗口！", ShadowToast.getTextOfLatestToast());
    cell(popup, 0);
    // Cell 0 shares the article summary, a space, then the article URL.
    Intent sent = sent(popup);
    assertEquals("介绍急性心肌梗死早期再灌注治疗的最新证据。 http://www.company.example/m/article/1001",
        sent.getStringExtra(Intent.EXTRA_TEXT));
    // The success toast text begins with a space.
    assertEquals(" 分享成功了", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void j10_collectAnArticle() throws Exception {
    TestSupport.server();
    SharePopuWindow popup = popup();
    // Cell 5 is collect; without a login it shows a dialog instead.
    cell(popup, 5);
    assertEquals("请先登录!", dialog());
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    // Confirming the login dialog finishes the popup and starts LoginActivity.
    assertTrue(popup.isFinishing());
    next(popup, LoginActivity.class);

    TestSupport.login(P1, PW1);
    SharePopuWindow again = popup();
    cell(again, 5);
    // A successful collect closes the popup, and its toast carries the success icon instead of
    // text.
    idleUntil(again::isFinishing);
    View icon = ShadowToast.getLatestToast().getView().findViewById(R.id.iv_toast);
    assertEquals(R.drawable.play_favor_sucess_bg, shadowOf(icon.getBackground()).getCreatedFromResId());
    SharePopuWindow twice = popup();
    cell(twice, 5);
    idleUntil(twice::isFinishing);
    // Collecting the same article twice is refused with the duplicate toast.
    assertEquals("已收藏，请不要重复添加", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void j11_browseMyCollection() throws Exception {
    TestSupport.server();
    // login returns the LOGIN preferences; the token is needed to collect directly through the
    // API.
    String token = TestSupport.login(P1, PW1).getString("token", "");
    MainActivity main = main();
    main.findViewById(R.id.tab_me).performClick();
    ShadowLooper.idleMainLooper();
    // Grid item 2 on the 我 tab opens the collection screen.
    click((AdapterView<?>) main.findViewById(R.id.gridView_fragment5_function), 2);
    CollectionNewsActivity mine = Robolectric.buildActivity(CollectionNewsActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    // The empty view shows first because nothing is collected yet; the articles are collected
    // afterwards and a pull-down loads them.
    idleUntil(() -> mine.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    for (int id = 1001; id <= 1006; id++) collect(token, id);
    ListView list = (ListView) mine.findViewById(android.R.id.list);
    pullDown(list);
    // A page holds 5 items, newest first, so 1006's title comes first and the push adds 1001 as
    // the sixth.
    idleUntil(() -> rows(list) == 5);
    assertEquals("糖尿病患者的血糖管理知识", title(list, 0));
    pushUp(list);
    idleUntil(() -> rows(list) == 6);
    pushUp(list);
    idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    // Position 6 goes to the adapter as it is, headers included; the test expects it to open 1001,
    // the first one collected.
    click(list, 6);
    assertEquals("1001", shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
  }

  @Test
  public void j12_removeFromMyCollection() throws Exception {
    TestSupport.server();
    String token = TestSupport.login(P1, PW1).getString("token", "");
    collect(token, 1001);
    collect(token, 1002);
    CollectionNewsActivity mine = Robolectric.buildActivity(CollectionNewsActivity.class).setup().get();
    ListView list = (ListView) mine.findViewById(android.R.id.list);
    idleUntil(() -> rows(list) == 2);
    // Position 1 is passed as is; the dialog and the remaining row show that the newest item,
    // 1002, is the one removed.
    list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 1, 1);
    assertEquals("是否取消收藏?", dialog());
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    idleUntil(() -> rows(list) == 1);
    // After removing 1002, only 1001 is left.
    assertEquals("急性心肌梗死救治新进展", title(list, 0));
    View icon = ShadowToast.getLatestToast().getView().findViewById(R.id.iv_toast);
    // The removal toast shows the cancel icon instead of text.
    assertEquals(R.drawable.article_favor_cancel_bg, shadowOf(icon.getBackground()).getCreatedFromResId());
  }

  // ---- steps

  private static MainActivity main() {
    // setup() runs create, start and resume; the idle then lets work posted during setup run
    // before the test touches views.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    return main;
  }

  private static Fragment fragment(MainActivity main, int i) {
    // The tag is the form FragmentPagerAdapter gives its pages, "android:switcher:" + pager id +
    // ":" + position. It finds the fragment only after the pager has created it.
    return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
  }

  /** The list of the news page at tab i, once its first rows are there. */
  private static ListView page(MainActivity main, int i) throws Exception {
    ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(i);
    // The idle lets the pager create the selected page's fragment before fragment() looks for it.
    ShadowLooper.idleMainLooper();
    ListView list = (ListView) fragment(main, i).getView().findViewById(android.R.id.list);
    // Waits until the first rows have arrived; rows() returns 0 while the adapter is still
    // missing.
    idleUntil(() -> rows(list) > 0);
    return list;
  }

  private static ContentActivity article(String id) throws Exception {
    // Opens an article the way a list row does, with only the id extra.
    return article(new Intent().putExtra("id", id));
  }

  /** The article screen once its page has loaded (the WebView reports 100%). */
  private static ContentActivity article(Intent open) throws Exception {
    ContentActivity a = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
    WebView web = (WebView) a.findViewById(R.id.wv);
    // The HTML is given through loadDataWithBaseURL, and its arrival is what the wait checks.
    idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
    // The shadow WebView never reports progress by itself, so 100% is reported by hand; the
    // screen's end-of-load work hangs on this.
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    return a;
  }

  private static String html(ContentActivity a) throws Exception {
    WebView web = (WebView) a.findViewById(R.id.wv);
    // Waits in case the page has not been built yet; callers may come straight after setup.
    idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
    return shadowOf(web).getLastLoadDataWithBaseURL().data;
  }

  private static void search(SearchActivity page, String text) {
    ((EditText) page.findViewById(R.id.editText_search)).setText(text);
    // The same click path as a user tap on the search icon, using whatever the field holds.
    page.findViewById(R.id.iv_search).performClick();
  }

  private static CommentActivity comments() {
    // Article 1001 with its title, the same extras the article screen passes.
    Intent i = new Intent().putExtra("ArticleID", "1001").putExtra("Title", "急性心肌梗死救治新进展");
    return Robolectric.buildActivity(CommentActivity.class, i).setup().get();
  }

  private static void send(CommentActivity page, String text) {
    ((EditText) page.findViewById(R.id.et_comment)).setText(text);
    // Sends whatever is in the field, including blank text, so the screen's own checks decide.
    page.findViewById(R.id.iv_comment_commit).performClick();
  }

  /** The share popup as the article screen 1001 opens it. */
  private static SharePopuWindow popup() throws Exception {
    ContentActivity a = article("1001");
    // iv_more starts the popup as an Activity, which next() checks before it is built.
    a.findViewById(R.id.iv_more).performClick();
    Intent open = next(a, SharePopuWindow.class);
    return Robolectric.buildActivity(SharePopuWindow.class, open).setup().get();
  }

  private static void collect(String token, int id) throws Exception {
    // Collects directly over HTTP with the format's token and id, to set up state for the test
    // without going through the UI.
    try (InputStream in = new URL(String.format(ApiUrls.FAVORITE_URL, token, id)).openStream()) {
      // readAllBytes needs Java 9 or later. The check only requires the response to contain "0" in
      // quotes.
      assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"0\""));
    }
  }

  private static Intent next(Activity a, Class<?> screen) {
    // Takes the oldest unread started Intent, so calls must match the order in which screens were
    // started.
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(screen.getName(), i.getComponent().getClassName());
    return i;
  }

  private static String dialog() {
    // tv_panduan is the message line of the app's dialog layout.
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_panduan)).getText().toString();
  }

  private static void cell(Activity share, int k) {
    // gv_share is the grid on both share screens, so it serves the popup and the share tool alike.
    click((AdapterView<?>) share.findViewById(R.id.gv_share), k);
  }

  /** What the share chooser that the screen started would send. */
  private static Intent sent(Activity a) {
    // The chooser Intent wraps the real send Intent in EXTRA_INTENT.
    return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
  }

  private static int rows(ListView list) {
    // Rows means adapter items minus header and footer views; it is 0 before an adapter exists, so
    // polling is safe right after setup.
    return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /**
   * The headline tab's banner, once its pages have arrived: until then it claims a touch that starts on it and never
   * hands a vertical drag back, so a pull from the top does not refresh.
   */
  private static ViewPager banner(ListView list) throws InterruptedException {
    // Adapter position 1 is built fresh to reach the banner's ViewPager; the wait covers the time
    // before its pages arrive.
    ViewPager ads = (ViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.viewPager_fragment_ads);
    idleUntil(() -> ads.getAdapter() != null);
    return ads;
  }

  private static View row(ListView list, int k) {
    // Each call builds a new view from current adapter data, offset past the headers.
    return list.getAdapter().getView(k + list.getHeaderViewsCount(), null, list);
  }

  private static TextView titleView(ListView list, int k) {
    return (TextView) row(list, k).findViewById(R.id.textView_title_listView);
  }

  private static String title(ListView list, int k) {
    return titleView(list, k).getText().toString();
  }

  /** The texts of all TextViews under the view, each followed by a space. */
  private static String texts(View v) {
    // A TextView ends the recursion; other views add nothing unless they are ViewGroups.
    if (v instanceof TextView) return ((TextView) v).getText() + " ";
    StringBuilder b = new StringBuilder();
    if (v instanceof ViewGroup) {
      // Children are walked in order, so the result follows layout order, for example "头条 心血管 ".
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return b.toString();
  }

  private static void click(AdapterView<?> v, int position) {
    // The child is looked up relative to the first visible position; an off-screen position passes
    // a null view but still fires the item click.
    v.performItemClick(v.getChildAt(position - v.getFirstVisiblePosition()), position, position);
  }

  /** A pull down at the top of the list, scrolling back up first. */
  private static void pullDown(ListView list) {
    // Up to five 250 px drags scroll back to the top; when the list is already there, none are
    // needed.
    for (int i = 0; i < 5 && list.getFirstVisiblePosition() > 0; i++) drag(list, 250);
    // This last drag starts at the top, so it is the pull that refreshes.
    drag(list, 250);
  }

  /** A push up at the end of the list. */
  private static void pushUp(ListView list) {
    // Jumping to the last item puts the end of the list on screen; the idle second lets the layout
    // settle before the push.
    list.setSelection(list.getCount() - 1);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    drag(list, -250);
  }

  /** A finger moves dy px over the pull list that holds the list (down pulls, up pushes). */
  private static void drag(ListView list, float dy) {
    // Touches go to the list's parent, the pull-to-refresh layout that decides between scroll and
    // pull.
    View v = (View) list.getParent();
    long t = SystemClock.uptimeMillis();
    // Pulls start 10 px below the top and pushes 10 px above the bottom, so the full distance
    // fits. For example, dy -250 on an 800 px view moves from 790 to 540.
    float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // Ten moves 30 ms apart spread dy evenly; the release comes at 330 ms.
    for (int k = 1; k <= 10; k++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 30, MotionEvent.ACTION_MOVE, x, y + dy * k / 10, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + dy, 0));
    // Two idle seconds let the release animation run and the request it started come back.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
  }
}
