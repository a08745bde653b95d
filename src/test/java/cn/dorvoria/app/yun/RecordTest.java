/*
 * Robolectric tests that drive the patient-record screens end to end against the server started by
 * server(). patient() logs in, creates a project and a patient, and media() can upload a photo and
 * a voice note. open() then reaches DetailBingliActivity through the manager list. Helpers imitate
 * the user: touches on the thumbnail strip, popup buttons on the add screen, recording on
 * LuyinActivity, ticking pictures in the album and feeding recogniser results. Activity results
 * are handed back with receiveResult. The fields are filled by patient() and open() and read by
 * later helpers, so patient() must run first in every test.
 */
package cn.dorvoria.app.yun;

import static cn.dorvoria.app.yun.TestSupport.idleUntil;
import static cn.dorvoria.app.yun.TestSupport.login;
import static cn.dorvoria.app.yun.TestSupport.server;
import static cn.dorvoria.app.yun.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.AddpaitentActivity;
import cn.dorvoria.app.yun.activity.BianjiBingliActivity;
import cn.dorvoria.app.yun.activity.BingliManagerActivity;
import cn.dorvoria.app.yun.activity.DetailBingliActivity;
import cn.dorvoria.app.yun.activity.ImgAndRecActivity;
import cn.dorvoria.app.yun.activity.LuyinActivity;
import cn.dorvoria.app.yun.activity.ReplyLiuyanActivity;
import cn.dorvoria.app.yun.custom.HorizontalListView;
import cn.dorvoria.app.yun.model.ResourceItem;
import cn.dorvoria.app.yun.tools.ApiUrls;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Cloud: a patient's record, its photos and voice notes, recording, dictation and picking photos (J62–J68). */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
  /**
   * Login result; call() sends its uid and token with every request, and an unset key becomes an
   * empty string.
   */
  private SharedPreferences prefs;
  /**
   * Project id, passed as the "pid" extra to both the add-patient screen and the record manager.
   */
  private String pid;
  /**
   * Patient id; media() uploads files against it.
   */
  private String paid;
  /**
   * Controller of the record screen last built by open(); tests read detail.get() after handing
   * results back, and a later open() replaces it.
   */
  private ActivityController<DetailBingliActivity> detail;

  /** Logs in, makes a project (its own job comes before) and adds a patient on AddpaitentActivity. */
  private void patient() throws Exception {
    // The server comes first because every later step in this method sends requests.
    server();
    prefs = login("13800000001", "123456");
    // The project is created through the API, not the UI; the next line relies on it being the
    // first entry of the project list.
    call(ApiUrls.CREATE_PROJECT, "pname", "冠心病研究", "template_id", "1");
    pid = first(call(ApiUrls.PROJECT_LIST_URL), "pid");
    // The "pid" extra puts the new patient in this project; setup() runs the lifecycle through
    // resume.
    AddpaitentActivity add = Robolectric.buildActivity(AddpaitentActivity.class, new Intent().putExtra("pid", pid)).setup().get();
    ((EditText) add.findViewById(R.id.et_addpaitent_name)).setText("王芳");
    // Saving posts the patient; the screen finishing is the signal that the save completed.
    add.findViewById(R.id.tv_addpaitent_save).performClick();
    idleUntil(add::isFinishing);
    // The patient id comes from the list reply, taking the first patient of the project.
    paid = first(call(ApiUrls.PATIENT_LIST_URL, "pid", pid), "id");
  }

  /**
   * Reads key from element 0 of the "result" array; an error text from call() or an empty array
   * makes this throw instead of returning.
   */
  private static String first(String reply, String key) throws Exception {
    return new JSONObject(reply).getJSONArray("result").getJSONObject(0).getString(key);
  }

  /** A POST to the stand-in as the logged-in user; File values go as files. */
  private String call(String url, Object... kv) throws Exception {
    // uid and token go in before the caller's pairs, so every request is made as the logged-in
    // user.
    RequestParams p = new RequestParams();
    p.addBodyParameter("uid", prefs.getString("uid", ""));
    p.addBodyParameter("token", prefs.getString("token", ""));
    // kv alternates key and value, e.g. ("pid", pid) is one pair; an odd length throws at kv[i +
    // 1], and a value that is neither File nor String throws ClassCastException.
    for (int i = 0; i < kv.length; i += 2) {
      if (kv[i + 1] instanceof File) p.addBodyParameter((String) kv[i], (File) kv[i + 1]);
      else p.addBodyParameter((String) kv[i], (String) kv[i + 1]);
    }
    // A one-element array lets the anonymous callback hand back the reply; it stays null until a
    // callback runs.
    final String[] r = {null};
    new HttpUtils().send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
      @Override public void onSuccess(ResponseInfo<String> info) { r[0] = info.result; }
      // Failure also fills the slot so the wait ends; the caller then gets the message text, not
      // JSON. A null message would leave the slot null and the wait would go on.
      @Override public void onFailure(HttpException e, String msg) { r[0] = msg; }
    });
    // The callback is delivered through the loopers, so they must be idled until it has run.
    idleUntil(() -> r[0] != null);
    return r[0];
  }

  /** Adds a photo and a voice note to step 2 (their own job comes before). */
  private void media() throws Exception {
    // The cache directory serves as scratch space for the uploaded files.
    File tmp = RuntimeEnvironment.getApplication().getCacheDir();
    // Both uploads go to step "2"; type 1 is the photo and type 2 the voice note, matching the
    // tags page() looks for. write() puts PNG bytes in both files, whatever the extension.
    call(ApiUrls.UPLOAD_CASE_FILE, "paid", paid, "sid", "2", "type", "1", "img_content", "胸片", "userfile", write(new File(tmp, "a.png")));
    call(ApiUrls.UPLOAD_CASE_FILE, "paid", paid, "sid", "2", "type", "2", "img_content", "问诊录音", "userfile", write(new File(tmp, "b.mp3")));
  }

  /** Opens the patient's record from BingliManagerActivity as the user does. */
  private DetailBingliActivity open() throws Exception {
    // The manager lists the patients of the project set up by patient().
    BingliManagerActivity m = Robolectric.buildActivity(BingliManagerActivity.class, new Intent().putExtra("pid", pid)).setup().get();
    ListView list = ((PullToRefreshListView) m.findViewById(R.id.pullListView)).getRefreshableView();
    // Position 1 is clicked next, so the adapter must hold more than one item before that position
    // exists.
    idleUntil(() -> list.getAdapter().getCount() > 1);
    list.performItemClick(null, 1, 0);
    // The record screen is built from the intent the manager actually started, so it gets the
    // manager's own extras.
    detail = Robolectric.buildActivity(DetailBingliActivity.class, shadowOf(m).getNextStartedActivity()).setup();
    DetailBingliActivity d = detail.get();
    // Children in the info container mean the record has loaded and been rendered.
    idleUntil(() -> ((ViewGroup) d.findViewById(R.id.info_detial_bingli)).getChildCount() > 0);
    return d;
  }

  /** What the record shows: texts, and [n] for a strip of n thumbnails. */
  private static List<String> shown(DetailBingliActivity d) {
    // The direct children are walked in order, so the list mirrors what is shown from top to
    // bottom.
    ViewGroup info = (ViewGroup) d.findViewById(R.id.info_detial_bingli);
    List<String> l = new ArrayList<>();
    for (int i = 0; i < info.getChildCount(); i++) {
      View v = info.getChildAt(i);
      // Text views give their text, a child holding a horListview gives "[n]" with n its adapter
      // count (two items give "[2]"), and any other child is skipped.
      if (v instanceof TextView) l.add(((TextView) v).getText().toString());
      else if (v.findViewById(R.id.horListview) != null) l.add("[" + ((HorizontalListView) v.findViewById(R.id.horListview)).getAdapter().getCount() + "]");
    }
    return l;
  }

  /**
   * findViewById returns the first strip in the hierarchy, so this reaches only one strip.
   */
  private static HorizontalListView strip(DetailBingliActivity d) {
    return (HorizontalListView) d.findViewById(R.id.horListview);
  }

  /** A tap (or a long press) on the nth thumbnail of a strip. */
  private static void touch(HorizontalListView strip, int n, boolean longPress) {
    // Idling first lets the strip lay out its children before getChildAt is used.
    ShadowLooper.idleMainLooper();
    long t = SystemClock.uptimeMillis();
    // x is the child's left edge plus 10, less the scroll offset, so the touch lands 10 px inside
    // the nth visible child; y is fixed at 10.
    float x = strip.getChildAt(n).getLeft() + 10 - strip.getScrollX();
    strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
    // Holding two seconds of simulated time between down and up passes the long-press timeout;
    // without it, up follows down at once and counts as a tap.
    if (longPress) ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    // The up event takes a fresh uptime, so the gesture's length includes the idle.
    strip.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
  }

  @Test
  public void j62_viewRecord() throws Exception {
    patient();
    media();
    DetailBingliActivity d = open();
    // The expected order is the basic info texts, the step heading, each caption in upload order,
    // then one strip with both files.
    assertEquals(Arrays.asList("基本信息", "姓名：王芳", "性别：男", "病史", "胸片", "问诊录音", "[2]"), shown(d));
  }

  @Test
  public void j62_unknownRecordShowsTheMessageAndCloses() throws Exception {
    patient();
    // No record was made with id 999, so the screen must show its message and finish by itself.
    DetailBingliActivity d = Robolectric.buildActivity(DetailBingliActivity.class, new Intent().putExtra("id", "999")).setup().get();
    idleUntil(d::isFinishing);
    assertEquals("病历不存在", ShadowToast.getTextOfLatestToast());
  }

  /** The viewer's page view of the item of this type (1 image, 2 voice). */
  private static View page(ViewPager pager, int type) {
    // The loop has no bound: if no page carries the tag, getChildAt returns null and the test ends
    // on a NullPointerException. The tag must be an Integer to match.
    for (int i = 0; ; i++) {
      View v = pager.getChildAt(i).findViewById(R.id.image);
      if (Integer.valueOf(type).equals(v.getTag())) return v;
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void j63_viewImagesAndPlayVoiceNotes() throws Exception {
    patient();
    media();
    DetailBingliActivity d = open();
    // Tapping the first thumbnail starts the viewer, with the record's items in its "data" extra.
    touch(strip(d), 0, false);
    Intent next = shadowOf(d).getNextStartedActivity();
    // The voice note is the second item. Its file is given a 3000 ms duration before the viewer
    // starts, so ShadowMediaPlayer can prepare that data source.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((List<ResourceItem>) next.getSerializableExtra("data")).get(1).getFile()),
        new ShadowMediaPlayer.MediaInfo(3000, 0));
    ActivityController<ImgAndRecActivity> viewer = Robolectric.buildActivity(ImgAndRecActivity.class, next).setup();
    ImgAndRecActivity v = viewer.get();
    // The player is read now so its final state can be checked after the viewer is destroyed.
    MediaPlayer player = ReflectionHelpers.getField(v, "mediaPlayer");
    TextView page = (TextView) v.findViewById(R.id.text_page);
    assertEquals("1/2", page.getText().toString());
    ViewPager pager = (ViewPager) v.findViewById(R.id.web_image_viewpager);
    // Paging waits until the image page has a drawable.
    idleUntil(() -> ((ImageView) page(pager, 1)).getDrawable() != null);
    pager.setCurrentItem(1);
    assertEquals("2/2", page.getText().toString());
    // The first click on the voice page starts playback; the progress dialog goes from the
    // initialising message to the playing message.
    page(pager, 2).performClick();
    ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals("正在初始化...", shadowOf(dialog).getMessage().toString());
    idleUntil(() -> "录音播放中...".equals(shadowOf(dialog).getMessage().toString()));
    // A second click on the voice page, then a click on the image page, which closes the viewer.
    page(pager, 2).performClick();
    page(pager, 1).performClick();
    assertTrue(v.isFinishing());
    // Ending the lifecycle must release the player, taking it to END.
    viewer.pause().stop().destroy();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
  }

  @Test
  public void j64_deleteByLongPress() throws Exception {
    patient();
    media();
    DetailBingliActivity d = open();
    // A long press asks for confirmation; confirming removes the item from the strip at once,
    // leaving one child.
    touch(strip(d), 0, true);
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    assertEquals(1, strip(d).getChildCount());
    // The record is reopened until the server's listing also shows one item; each try builds new
    // activities and replaces detail.
    idleUntil(() -> { try { return shown(open()).contains("[1]"); } catch (Exception e) { throw new RuntimeException(e); } });
  }

  /** The record's add screen, from DetailBingliActivity's add button. */
  private static BianjiBingliActivity edit(DetailBingliActivity d) {
    // The add button starts the add screen, and its intent is captured to build it.
    d.findViewById(R.id.iv_add).performClick();
    return Robolectric.buildActivity(BianjiBingliActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
  }

  /** Taps + and a button of its popup; returns what that starts. */
  private static Intent more(BianjiBingliActivity b, int button) {
    // The + button opens a popup; in these tests more_window_delete starts LuyinActivity,
    // more_window_online the photo selector and more_window_local the camera.
    b.findViewById(R.id.img_add).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    // Null if the button started nothing, as with the camera while no storage is mounted.
    return shadowOf(b).getNextStartedActivity();
  }

  /** Records for some seconds on LuyinActivity (the device writes the file); returns its result. */
  private static Intent record(Intent start, int seconds) throws Exception {
    // The first click starts recording; idling for the seconds plus 100 ms lets the timer pass the
    // last whole second; the second click stops.
    LuyinActivity l = Robolectric.buildActivity(LuyinActivity.class, start).setup().get();
    l.findViewById(R.id.iv_voice_start).performClick();
    ShadowLooper.idleMainLooper(seconds * 1000 + 100, TimeUnit.MILLISECONDS);
    l.findViewById(R.id.iv_voice_start).performClick();
    assertTrue(l.isFinishing());
    // Result code 3 is what j65 passes back to the add screen with this intent.
    assertEquals(3, shadowOf(l).getResultCode());
    Intent r = shadowOf(l).getResultIntent();
    // No audio is produced here, so write() puts bytes at the returned path for later steps to
    // find.
    write(new File(r.getStringExtra("path")));
    return r;
  }

  private static File write(File f) throws Exception {
    // The parent directory is made if needed; an existing directory is fine.
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      // A 40×30 bitmap filled with one colour, saved as PNG at quality 100, so every written file
      // is the same valid image whatever its extension.
      Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(0xff3366cc);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  /** The album holds these pictures; ticks the first n on the photo selector; returns its result. */
  private static Intent album(Intent start, int n, String... paths) throws Exception {
    // Each name is inserted as a MediaStore image row. The provider's DATA path is read back and a
    // file is written there, so the selector lists real files.
    for (String path : paths) {
      ContentValues v = new ContentValues();
      v.put(MediaStore.Images.Media.DISPLAY_NAME, path);
      v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
      ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
      try (Cursor c = r.query(r.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v), new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
        c.moveToFirst();
        write(new File(c.getString(0)));
      }
    }
    PhotoSelectorActivity s = Robolectric.buildActivity(PhotoSelectorActivity.class, start).setup().get();
    // The first child of the content root is the screen; its child 1 is the list and child 0 the
    // button that ends the selection, so this relies on that layout order.
    ViewGroup root = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
    ListView list = (ListView) root.getChildAt(1);
    // Ticks items 0 to n-1; with ten ticked, j65 checks that only nine are kept.
    for (int i = 0; i < n; i++) list.performItemClick(null, i, i);
    root.getChildAt(0).performClick();
    assertTrue(s.isFinishing());
    return shadowOf(s).getResultIntent();
  }

  @Test
  @SuppressWarnings("unchecked")
  public void j65_addPhotosAndVoiceNotesToAStep() throws Exception {
    patient();
    DetailBingliActivity d = open();
    BianjiBingliActivity b = edit(d);
    ((Spinner) b.findViewById(R.id.spinner_bianjibingli)).setSelection(1);
    Intent rec = more(b, R.id.more_window_delete);
    // The recording comes back to the add screen with code 3.
    shadowOf(b).receiveResult(rec, 3, record(rec, 5));
    Intent al = more(b, R.id.more_window_online);
    Intent picked = album(al, 1, "x.png");
    shadowOf(b).receiveResult(al, Activity.RESULT_OK, picked);
    ListView list = (ListView) b.findViewById(R.id.lv_bianjibingli);
    // One second of idling lets the list lay out its rows. Row 0 is the voice note and row 1 the
    // photo, in the order they were added.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    ((EditText) list.getChildAt(0).findViewById(R.id.et_iv)).setText("问诊录音");
    ((EditText) list.getChildAt(1).findViewById(R.id.et_iv)).setText("胸片");
    // The picked file's bytes are kept to show that saving leaves the original file unchanged.
    Path photo = Paths.get(((List<PhotoModel>) picked.getSerializableExtra("photos")).get(0).getOriginalPath());
    byte[] original = Files.readAllBytes(photo);
    b.findViewById(R.id.iv_save_bianjibingli).performClick();
    idleUntil(b::isFinishing);
    assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    assertArrayEquals(original, Files.readAllBytes(photo));
    // The add screen's result code goes back to the record screen, which then reloads.
    shadowOf(d).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), null);
    idleUntil(() -> shown(detail.get()).contains("[2]"));
    // The captions follow row order, and a single strip holds both new files.
    assertEquals(Arrays.asList("基本信息", "姓名：王芳", "性别：男", "病史", "问诊录音", "胸片", "[2]"), shown(detail.get()));
  }

  @Test
  public void j65_nothingToSaveAtMostNineAndRemovingOne() throws Exception {
    patient();
    BianjiBingliActivity b = edit(open());
    // Saving with nothing added only shows a message; the screen stays open.
    b.findViewById(R.id.iv_save_bianjibingli).performClick();
    assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());
    Intent al = more(b, R.id.more_window_online);
    String[] ten = new String[10];
    for (int i = 0; i < 10; i++) ten[i] = i + ".png";
    // Ten pictures are returned, but only nine are kept, with a message.
    shadowOf(b).receiveResult(al, Activity.RESULT_OK, album(al, 10, ten));
    assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
    ListView list = (ListView) b.findViewById(R.id.lv_bianjibingli);
    assertEquals(9, list.getAdapter().getCount());
    // With nine rows, + refuses to add more.
    b.findViewById(R.id.img_add).performClick();
    assertEquals("上传的文件个数不能超过9个", ShadowToast.getTextOfLatestToast());
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    ((EditText) list.getChildAt(0).findViewById(R.id.et_iv)).setText("第一张");
    ((EditText) list.getChildAt(1).findViewById(R.id.et_iv)).setText("第二张");
    // Removing row 0 after confirming leaves eight rows, and the first caption goes with it.
    list.getChildAt(0).findViewById(R.id.iv_close).performClick();
    assertEquals("是否确定删除？", text(ShadowDialog.getLatestDialog(), R.id.tv_panduan));
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    assertEquals(8, list.getAdapter().getCount());
    b.findViewById(R.id.iv_save_bianjibingli).performClick();
    idleUntil(b::isFinishing);
    shadowOf(detail.get()).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), null);
    idleUntil(() -> shown(detail.get()).contains("[8]"));
    assertEquals(Arrays.asList("基本信息", "第二张", "姓名：王芳", "性别：男", "[8]"), shown(detail.get()));
  }

  @Test
  public void j66_recordAVoiceNote() throws Exception {
    patient();
    BianjiBingliActivity b = edit(open());
    Intent r = record(more(b, R.id.more_window_delete), 5);
    // Five seconds are formatted as minutes and seconds, "00:05".
    assertEquals("00:05", r.getStringExtra("time"));
    // Recordings go under the AudioRecorder directory of external storage.
    assertTrue(r.getStringExtra("path").startsWith(Environment.getExternalStorageDirectory() + "/AudioRecorder/"));
    LuyinActivity cancelled = Robolectric.buildActivity(LuyinActivity.class, more(b, R.id.more_window_delete)).setup().get();
    cancelled.findViewById(R.id.iv_voice_start).performClick();
    // The screen's "recorder" object holds the MediaRecorder in its own "recorder" field; it is
    // read before cancelling so its state can be checked after.
    MediaRecorder mic = ReflectionHelpers.getField(ReflectionHelpers.getField(cancelled, "recorder"), "recorder");
    cancelled.findViewById(R.id.tv_cancel).performClick();
    assertTrue(cancelled.isFinishing());
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
    LuyinActivity l = Robolectric.buildActivity(LuyinActivity.class, more(b, R.id.more_window_delete)).setup().get();
    l.findViewById(R.id.iv_voice_start).performClick();
    // 181100 ms is three minutes plus 1.1 s, past the three-minute cap, so the screen stops
    // itself, shows the limit message and reports "03:00".
    ShadowLooper.idleMainLooper(181100, TimeUnit.MILLISECONDS);
    assertEquals("可录3分钟!", ShadowToast.getTextOfLatestToast());
    assertEquals("03:00", shadowOf(l).getResultIntent().getStringExtra("time"));
    assertTrue(l.isFinishing());
  }

  /** Gives a recogniser result in the engine's JSON form, one word at a time, to the screen's own listener. */
  private static void dictate(Object screen, String... words) throws Exception {
    // For "反复" and "发作" this builds
    // {"sn":1,"ls":true,"ws":[{"cw":[{"w":"反复"}]},{"cw":[{"w":"发作"}]}]}. A comma is added only
    // when the last character is not '['. Words are not escaped, so a quote in one would break the
    // JSON.
    StringBuilder json = new StringBuilder("{\"sn\":1,\"ls\":true,\"ws\":[");
    for (String w : words) json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"cw\":[{\"w\":\"").append(w).append("\"}]}");
    // The listener comes from the screen's "dialogListener" field, so no dialog UI is used; true
    // marks the last result.
    RecognizerDialogListener listener = ReflectionHelpers.getField(screen, "dialogListener");
    listener.onResult(new RecognizerResult(json.append("]}").toString()), true);
  }

  @Test
  public void j67_dictateText() throws Exception {
    patient();
    BianjiBingliActivity b = edit(open());
    EditText step = (EditText) b.findViewById(R.id.buzhou_bianjibingli);
    step.setText("主诉：胸痛");
    // The cursor sits at index 3, after "主诉：", so the dictated words go in before "胸痛".
    step.setSelection(3);
    b.findViewById(R.id.luying_bianjibingli).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof RecognizerDialog);
    dictate(b, "反复", "发作");
    assertEquals("主诉：反复发作胸痛", step.getText().toString());

    ReplyLiuyanActivity reply = Robolectric.buildActivity(ReplyLiuyanActivity.class,
        new Intent().putExtra("message_parent", "0").putExtra("uid", "2")).setup().get();
    EditText content = (EditText) reply.findViewById(R.id.et_content);
    content.setText("谢谢");
    content.requestFocus();
    // With the cursor at 0 in the focused field, the dictated text goes in front of the existing
    // text.
    content.setSelection(0);
    reply.findViewById(R.id.iv_yuyin).performClick();
    dictate(reply, "好的", "，");
    assertEquals("好的，谢谢", content.getText().toString());
    reply.findViewById(R.id.btn_select).performClick();
    ArrayList<PhotoModel> photos = new ArrayList<>();
    // Fifteen photos are returned to the reply screen; only the first row's caption is checked.
    for (int i = 0; i < 15; i++) photos.add(new PhotoModel(write(new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png")).getPath()));
    shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    ListView rows = (ListView) reply.findViewById(R.id.gv_reply);
    idleUntil(() -> rows.getChildCount() > 0);
    EditText caption = (EditText) rows.getChildAt(0).findViewById(R.id.et_iv);
    // Focus moves to the caption, so the next dictation fills that field rather than et_content.
    caption.requestFocus();
    dictate(reply, "窦性心律");
    assertEquals("窦性心律", caption.getText().toString());
  }

  /** The device's media scanner that the camera intent calls (Robolectric's media provider has none): gives the file's uri. */
  public static class Scanner extends ContentProvider {
    /**
     * Returns a Bundle whose EXTRA_STREAM is the file uri of the given path; the other methods do
     * nothing.
     */
    @Override public Bundle call(String method, String path, Bundle extras) {
      Bundle b = new Bundle();
      b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
      return b;
    }
    /**
     * Returning true marks the provider as loaded.
     */
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void j68_pickPhotosFromTheAlbumOrTheCamera() throws Exception {
    patient();
    BianjiBingliActivity b = edit(open());
    Intent al = more(b, R.id.more_window_online);
    Intent picked = album(al, 2, "a.png", "b.png", "c.png");
    List<PhotoModel> photos = (List<PhotoModel>) picked.getSerializableExtra("photos");
    shadowOf(b).receiveResult(al, Activity.RESULT_OK, picked);
    // While no storage is mounted, the camera button only shows a message and starts nothing.
    more(b, R.id.more_window_local);
    assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Registers Scanner under the "media" authority, so the camera path's call has a provider to
    // reach.
    Robolectric.setupContentProvider(Scanner.class, "media");
    Intent cam = more(b, R.id.more_window_local);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
    String photo = ((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
    // The camera output is external storage, then user_photos, then a number with ".jpg".
    assertTrue(photo.matches(Environment.getExternalStorageDirectory() + "/user_photos/\\d+\\.jpg"));
    // The file is written where the camera would have saved it.
    write(new File(photo));
    // The result carries no data, so the add screen must use the output path it chose itself.
    shadowOf(b).receiveResult(cam, Activity.RESULT_OK, null);
    ListView list = (ListView) b.findViewById(R.id.lv_bianjibingli);
    // Two album pictures plus one camera photo make three rows: album picks first in pick order,
    // camera last.
    assertEquals(3, list.getAdapter().getCount());
    for (int i = 0; i < 2; i++) {
      // The picked files still exist, and their rows point at the original paths.
      assertTrue(new File(photos.get(i).getOriginalPath()).isFile());
      assertEquals(photos.get(i).getOriginalPath(), ((ResourceItem) list.getAdapter().getItem(i)).getFile());
    }
    assertEquals(photo, ((ResourceItem) list.getAdapter().getItem(2)).getFile());
  }
}
