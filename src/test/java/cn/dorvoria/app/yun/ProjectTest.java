/*
 * Drives the cloud research-project and patient screens against the local server. Most tests sign
 * in through logIn, set up server data directly with call(), then open a screen through
 * MainActivity's cloud grid. Each started screen is taken from the shadow's next started Intent
 * and built by next(); result() hands a finished screen's result back, so a chain of screens runs
 * one Activity at a time. prefs holds the signed-in account's preferences, and call() reads uid
 * and token from it. Lists are read from a PullToRefreshListView's inner ListView, and pulls are
 * raw touch events on the pull view.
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
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.AddpaitentActivity;
import cn.dorvoria.app.yun.activity.BingliCaijiActivity;
import cn.dorvoria.app.yun.activity.BingliManagerActivity;
import cn.dorvoria.app.yun.activity.CreatXiangmuActivity;
import cn.dorvoria.app.yun.activity.DetailBingliActivity;
import cn.dorvoria.app.yun.activity.GetProjectActivity;
import cn.dorvoria.app.yun.activity.LoginActivity;
import cn.dorvoria.app.yun.activity.ProjectEditActivity;
import cn.dorvoria.app.yun.activity.ProjectInfoActivity;
import cn.dorvoria.app.yun.activity.TempListActivity;
import cn.dorvoria.app.yun.tools.ApiUrls;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Server;

/** 云端: research projects and their patients (J55–J61), from the cloud tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
  /** The seeded project of 李华医生 (uid 2, pid 1) that 张明医生 (uid 1) takes part in. */
  private static final String SHARED = "多中心冠心病随访研究";

  /**
   * Null until a test logs in; JUnit makes a new instance for each test, so one test's login never
   * carries into the next. While it is null, call() sends no uid or token.
   */
  private SharedPreferences prefs;

  @Test
  public void j55_listMyProjectsPageByPage() throws Exception {
    logIn("13800000001", "123456");
    // Ten projects are created for this account; the list is newest first and pages by ten, so
    // 课题10 leads and the shared project only arrives on the second page.
    for (int i = 1; i <= 10; i++) call(ApiUrls.CREATE_PROJECT, "pname", "课题" + i, "template_id", "2");
    GetProjectActivity projects = cloud(0, GetProjectActivity.class);
    ListView list = list(projects, R.id.pull__project);
    idleUntil(() -> rows(list, R.id.tv_project_name).size() == 10);
    assertEquals("课题10", rows(list, R.id.tv_project_name).get(0));
    pullAtTheEnd(projects, R.id.pull__project);
    idleUntil(() -> rows(list, R.id.tv_project_name).size() == 11);
    assertEquals(SHARED, rows(list, R.id.tv_project_name).get(10));
    // The time column joins the start and end dates with " 至 ".
    assertEquals("2026-01-01 至 2026-12-31", rows(list, R.id.tv_project_time).get(10));
    // A third pull at the end finds nothing more: a toast appears and the count stays at 11.
    pullAtTheEnd(projects, R.id.pull__project);
    idleUntil(() -> "没有更多项目了".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(11, rows(list, R.id.tv_project_name).size());

    offline(() -> {
      pullAtTheTop(projects, R.id.pull__project);
      idleUntil(() -> "联网失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
      ArrayList<View> spinning = new ArrayList<View>();
      // No "正在刷新..." text may be left in the pull view, which shows that the refreshing header was
      // reset after the failure.
      projects.findViewById(R.id.pull__project).findViewsWithText(spinning, "正在刷新...", View.FIND_VIEWS_WITH_TEXT);
      assertTrue(spinning.isEmpty());
    });
  }

  @Test
  public void j55_noProjectsOffersToCreateOne() throws Exception {
    // No login here: the server is started alone and opening the cloud grid asks the user to log
    // in.
    TestSupport.server();
    MainActivity main = tab(0);
    assertEquals("登录享受会员福利,请先登录!", text(ShadowDialog.getLatestDialog(), R.id.tv_panduan));
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    String phone = "13900000009";
    // A new account is registered through the API, using the code the server recorded for the
    // phone, so that it owns no projects.
    call(String.format(ApiUrls.SEND_CODE, phone));
    call(ApiUrls.REGISTER, "phone", phone, "code", Server.lastCode(phone), "pwd", "abcdef");
    prefs = TestSupport.login(phone, "abcdef");
    GetProjectActivity projects = cloud(0, GetProjectActivity.class);
    // With no projects, the screen offers to create one; confirming closes the dialog and opens
    // the create screen.
    idleUntil(() -> "当前没有项目，是否创建项目？".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_shanchu)));
    Dialog offer = ShadowDialog.getLatestDialog();
    offer.findViewById(R.id.confirm_btn).performClick();
    assertFalse(offer.isShowing());
    next(projects, CreatXiangmuActivity.class);
  }

  @Test
  public void j56_createProject() throws Exception {
    logIn("13800000001", "123456");
    GetProjectActivity projects = cloud(0, GetProjectActivity.class);
    ListView list = list(projects, R.id.pull__project);
    // This account sees only the one shared project at first.
    idleUntil(() -> rows(list, R.id.tv_project_name).size() == 1);
    projects.findViewById(R.id.add_project).performClick();
    CreatXiangmuActivity create = next(projects, CreatXiangmuActivity.class);
    // The template is checked first, so saving without one names the template even though the name
    // is also empty.
    create.findViewById(R.id.iv_creat_xiangmu).performClick();
    assertEquals("项目模板不能为空", ShadowToast.getTextOfLatestToast());

    create.findViewById(R.id.et_moban).performClick();
    TempListActivity temps = next(create, TempListActivity.class);
    ListView tl = temps.findViewById(R.id.country_lvcountry);
    idleUntil(() -> rows(tl, R.id.title).size() == 2);
    // The template is found by title, so the test does not depend on the order of the two
    // templates.
    int lung = rows(tl, R.id.title).indexOf("肺癌病例采集");
    tl.performItemClick(null, lung, lung);
    // The template list returns its pick as a result, which fills et_moban on the create screen.
    result(temps, create);
    assertEquals("肺癌病例采集", text(create, R.id.et_moban));
    create.findViewById(R.id.iv_creat_xiangmu).performClick();
    assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());
    // The validation toast appears and no dialog is left open.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    ((EditText) create.findViewById(R.id.et_name)).setText("肺癌早筛研究");
    create.findViewById(R.id.et_starttime).performClick();
    // Confirming the date dialog without changing it keeps the default, today's date.
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    assertEquals(today, text(create, R.id.et_starttime));
    // Back on an edited form asks whether to save; confirming saves, finishes the screen and
    // toasts.
    create.onBackPressed();
    assertEquals("是否选择保存编辑的内容？", text(ShadowDialog.getLatestDialog(), R.id.tv_shanchu));
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    idleUntil(create::isFinishing);
    assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    result(create, projects);
    idleUntil(() -> rows(list, R.id.tv_project_name).size() == 2);
    assertEquals("肺癌早筛研究", rows(list, R.id.tv_project_name).get(0));
    // No end date was set, so the time column ends in " 至 " with nothing after it.
    assertEquals(today + " 至 ", rows(list, R.id.tv_project_time).get(0));

    projects.findViewById(R.id.add_project).performClick();
    CreatXiangmuActivity offline = next(projects, CreatXiangmuActivity.class);
    offline.findViewById(R.id.et_moban).performClick();
    TempListActivity again = next(offline, TempListActivity.class);
    ListView al = again.findViewById(R.id.country_lvcountry);
    idleUntil(() -> rows(al, R.id.title).size() == 2);
    // The template position found earlier is reused, since the same two templates come back.
    al.performItemClick(null, lung, lung);
    result(again, offline);
    ((EditText) offline.findViewById(R.id.et_name)).setText("肺癌随访研究");
    offline(() -> {
      // A failed create toasts and closes the progress dialog.
      offline.findViewById(R.id.iv_creat_xiangmu).performClick();
      idleUntil(() -> "请求失败！".equals(ShadowToast.getTextOfLatestToast()));
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
    });
  }

  @Test
  public void j57_othersOnlySeeAProject() throws Exception {
    logIn("13800000001", "123456");
    // This account takes part in the shared project but did not create it, so the project opens in
    // view mode.
    ProjectInfoActivity info = next(tapProject(), ProjectInfoActivity.class);
    assertEquals("查看项目", text(info, R.id.tv_creat_xiangmu));
    assertEquals(View.GONE, info.findViewById(R.id.iv_creat_xiangmu).getVisibility());
    // In view mode the name field cannot take focus and the save icon is hidden.
    assertFalse(info.findViewById(R.id.et_name).isFocusable());
    assertEquals("冠心病随访", text(info, R.id.et_moban));
    info.findViewById(R.id.iv_xiangmu_back).performClick();
    assertTrue(info.isFinishing());
  }

  @Test
  public void j57_creatorEditsAndTheBackKeyAsksToSave() throws Exception {
    // This is the creator's account, so the same project opens for editing.
    logIn("13800000002", "654321");
    GetProjectActivity projects = tapProject();
    ProjectInfoActivity info = next(projects, ProjectInfoActivity.class);
    assertEquals("修改项目", text(info, R.id.tv_creat_xiangmu));
    ((EditText) info.findViewById(R.id.et_name)).setText("");
    // Back with changes does not finish the screen; it asks about saving first.
    info.onBackPressed();
    assertFalse(info.isFinishing());
    Dialog ask = ShadowDialog.getLatestDialog();
    assertEquals("是否选择保存修改的内容？", text(ask, R.id.tv_shanchu));
    ask.findViewById(R.id.confirm_btn).performClick();
    // Saving with an empty name is refused with a toast and the dialog closes; cancel() then
    // clears it from the shadow so the next back press shows a fresh one.
    assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    ask.cancel();

    ((EditText) info.findViewById(R.id.et_name)).setText("多中心冠心病随访研究二期");
    info.onBackPressed();
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    // Saving a valid name finishes the screen, and its result makes the project list reload with
    // the new name.
    idleUntil(info::isFinishing);
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    result(info, projects);
    ListView list = list(projects, R.id.pull__project);
    idleUntil(() -> rows(list, R.id.tv_project_name).equals(Arrays.asList("多中心冠心病随访研究二期")));
  }

  @Test
  public void j58_patientsOfAProject() throws Exception {
    logIn("13800000001", "123456");
    // Two patients are added to project 1 directly; the list shows them newest first, with today's
    // date.
    call(ApiUrls.ADD_PATIENT_URL, "pid", "1", "patient_name", "王强", "sex", "男");
    call(ApiUrls.ADD_PATIENT_URL, "pid", "1", "patient_name", "赵丽", "sex", "女");
    BingliManagerActivity patients = openPatients();
    ListView list = list(patients, R.id.pullListView);
    idleUntil(() -> rows(list, R.id.tv_Name).size() == 2);
    assertEquals(Arrays.asList("赵丽", "王强"), rows(list, R.id.tv_Name));
    assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), rows(list, R.id.tv_time).get(0));
    // Position 1 is the first row, 赵丽; the detail lookup by the passed id confirms that the right
    // patient was opened.
    list.performItemClick(null, 1, 1);
    Intent detail = shadowOf(patients).getNextStartedActivity();
    assertEquals(DetailBingliActivity.class.getName(), detail.getComponent().getClassName());
    assertTrue(call(ApiUrls.PATHOLOGY_DETAIL, "paid", detail.getStringExtra("id")).contains("姓名：赵丽"));

    // Every patient id in the project's list is captured and deleted through the API, which
    // empties the project behind the screen's back.
    Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(call(ApiUrls.PATIENT_LIST_URL, "pid", "1"));
    while (id.find()) call(ApiUrls.DELETE_PATIENT_URL, "id", id.group(1));
    // A refresh of the now-empty project shows the add-patient offer and clears the rows.
    pullAtTheTop(patients, R.id.pullListView);
    idleUntil(() -> "当前没有患者，是否添加患者？".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_shanchu)));
    assertTrue(rows(list, R.id.tv_Name).isEmpty());
  }

  @Test
  public void j59_addPatient() throws Exception {
    logIn("13800000002", "654321");
    BingliManagerActivity patients = openPatients();
    // The creator's account starts with no patients, so the offer dialog and the empty view both
    // show.
    idleUntil(() -> "当前没有患者，是否添加患者？".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_shanchu)));
    assertEquals(View.VISIBLE, patients.findViewById(R.id.tv_empty).getVisibility());
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
    AddpaitentActivity add = next(patients, AddpaitentActivity.class);
    // Saving without a name is refused before any request.
    add.findViewById(R.id.tv_addpaitent_save).performClick();
    assertEquals("患者姓名不能为空", ShadowToast.getTextOfLatestToast());

    ((EditText) add.findViewById(R.id.et_addpaitent_name)).setText("孙悦");
    add.findViewById(R.id.tv_addpaitent_sex).performClick();
    // The sex picker is a PopupWindow, reached through the application shadow.
    View sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    // A 60 px upward drag in three moves turns the wheel one step, from 男 to 女.
    drag(sex.findViewById(R.id.wv_sex), -60);
    sex.findViewById(R.id.tv_sex_ok).performClick();
    assertEquals("女", text(add, R.id.tv_addpaitent_sex));
    add.findViewById(R.id.tv_addpaitent_save).performClick();
    // A valid save finishes the screen; its result reloads the list, which holds only the new
    // patient.
    idleUntil(add::isFinishing);
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    result(add, patients);
    ListView list = list(patients, R.id.pullListView);
    idleUntil(() -> rows(list, R.id.tv_Name).equals(Arrays.asList("孙悦")));
    list.performItemClick(null, 1, 1);
    String id = shadowOf(patients).getNextStartedActivity().getStringExtra("id");
    // The server's detail for the new patient records the sex chosen on the wheel.
    assertTrue(call(ApiUrls.PATHOLOGY_DETAIL, "paid", id).contains("性别：女"));

    patients.findViewById(R.id.imageview_add).performClick();
    AddpaitentActivity offline = next(patients, AddpaitentActivity.class);
    ((EditText) offline.findViewById(R.id.et_addpaitent_name)).setText("周涛");
    offline(() -> {
      // An offline save toasts, closes the progress dialog and keeps the form open so nothing
      // typed is lost.
      offline.findViewById(R.id.tv_addpaitent_save).performClick();
      idleUntil(() -> "联网失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
      assertFalse(offline.isFinishing());
    });
  }

  @Test
  public void addingAfterTheListsEndShowsTheWholeListAgain() throws Exception {
    logIn("13800000001", "123456");
    call(ApiUrls.ADD_PATIENT_URL, "pid", "1", "patient_name", "王强", "sex", "男");
    BingliManagerActivity patients = openPatients();
    ListView list = list(patients, R.id.pullListView);
    idleUntil(() -> rows(list, R.id.tv_Name).size() == 1);
    pullAtTheEnd(patients, R.id.pullListView);
    // After the list has reported its end, the next step checks that adding a patient still
    // reloads everything.
    idleUntil(() -> "没有更多患者了".equals(ShadowToast.getTextOfLatestToast()));
    patients.findViewById(R.id.imageview_add).performClick();
    AddpaitentActivity add = next(patients, AddpaitentActivity.class);
    ((EditText) add.findViewById(R.id.et_addpaitent_name)).setText("赵丽");
    add.findViewById(R.id.tv_addpaitent_save).performClick();
    idleUntil(add::isFinishing);
    result(add, patients);
    // The reload after adding shows the whole list again, newest first, not just the new page.
    idleUntil(() -> rows(list, R.id.tv_Name).equals(Arrays.asList("赵丽", "王强")));
  }

  @Test
  public void j60_deletePatientByLongPress() throws Exception {
    logIn("13800000001", "123456");
    call(ApiUrls.ADD_PATIENT_URL, "pid", "1", "patient_name", "王强", "sex", "男");
    call(ApiUrls.ADD_PATIENT_URL, "pid", "1", "patient_name", "赵丽", "sex", "女");
    BingliManagerActivity patients = openPatients();
    ListView list = list(patients, R.id.pullListView);
    idleUntil(() -> rows(list, R.id.tv_Name).size() == 2);
    // Position 2 is the second row, 王强; the listener is called directly with a null view.
    list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
    Dialog ask = ShadowDialog.getLatestDialog();
    // The dialog's title and message live in the two text views of the shared dialog layout.
    assertEquals("温馨提示", text(ask, R.id.tv_shanchu));
    assertEquals("是否确定删除?", text(ask, R.id.tv_panduan));
    ask.findViewById(R.id.confirm_btn).performClick();
    idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(Arrays.asList("赵丽"), rows(list, R.id.tv_Name));
    // The server's own list no longer holds the deleted patient.
    assertFalse(call(ApiUrls.PATIENT_LIST_URL, "pid", "1").contains("王强"));
  }

  @Test
  public void j61_collectCasesAcrossProjects() throws Exception {
    logIn("13800000001", "123456");
    call(ApiUrls.CREATE_PROJECT, "pname", "高血压队列", "template_id", "2");
    // The first pid in the project list is taken; with newest first, that is the project just
    // created.
    Matcher pid = Pattern.compile("\"pid\":\"(\\d+)\"").matcher(call(ApiUrls.PROJECT_LIST_URL));
    pid.find();
    call(ApiUrls.ADD_PATIENT_URL, "pid", pid.group(1), "patient_name", "张三", "sex", "男");
    call(ApiUrls.ADD_PATIENT_URL, "pid", "1", "patient_name", "李四", "sex", "男");
    call(ApiUrls.ADD_PATIENT_URL, "pid", "1", "patient_name", "张小明", "sex", "男");
    BingliCaijiActivity caiji = cloud(2, BingliCaijiActivity.class);
    ListView list = list(caiji, R.id.lv_binglicaiji);
    // The case screen lists patients from all projects together, newest first.
    idleUntil(() -> rows(list, R.id.tv_Name).equals(Arrays.asList("张小明", "李四", "张三")));
    pullAtTheEnd(caiji, R.id.lv_binglicaiji);
    idleUntil(() -> "没有更多患者了".equals(ShadowToast.getTextOfLatestToast()));

    caiji.findViewById(R.id.pop_show).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ListView names = popup.getContentView().findViewById(R.id.lv_msg);
    // The popup names every project, newest first; it has no header, so position 1 is the shared
    // project.
    assertEquals(Arrays.asList("高血压队列", SHARED), rows(names, R.id.tv_msg_lv));
    names.performItemClick(null, 1, 1);
    assertFalse(popup.isShowing());
    // Choosing the shared project closes the popup and keeps only that project's two patients.
    idleUntil(() -> rows(list, R.id.tv_Name).equals(Arrays.asList("张小明", "李四")));

    caiji.findViewById(R.id.button_soushou).performClick();
    // An empty keyword is refused before any request.
    assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());
    ((EditText) caiji.findViewById(R.id.et_binglicaiji)).setText("张");
    caiji.findViewById(R.id.button_soushou).performClick();
    // The search for 张 also returns 张三 from the other project, so it is not limited to the project
    // picked in the popup.
    idleUntil(() -> rows(list, R.id.tv_Name).equals(Arrays.asList("张小明", "张三")));
  }

  // ---- shared steps

  private void logIn(String phone, String password) throws Exception {
    // The server is started before the login, since login goes through it.
    TestSupport.server();
    // The returned preferences are kept for call().
    prefs = TestSupport.login(phone, password);
  }

  /** The 云端 tab of a new MainActivity after a tap on grid item 0 项目管理, 1 病历管理 or 2 病历采集. */
  private static MainActivity tab(int item) {
    // Built without idling; tab and grid clicks come directly after setup.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_yun).performClick();
    GridView grid = main.findViewById(R.id.gv_yun);
    // The on-screen child is passed as the clicked view, so item must be visible.
    grid.performItemClick(grid.getChildAt(item), item, item);
    return main;
  }

  private static <T extends Activity> T cloud(int item, Class<T> screen) {
    // The grid item's screen is checked and built in one step.
    return next(tab(item), screen);
  }

  /** 项目管理 with a tap on its one project. */
  private GetProjectActivity tapProject() throws Exception {
    GetProjectActivity projects = cloud(0, GetProjectActivity.class);
    ListView list = list(projects, R.id.pull__project);
    // Both accounts see exactly one project here, so the wait doubles as a check.
    idleUntil(() -> rows(list, R.id.tv_project_name).size() == 1);
    // Adapter position 1 goes through as it is; the test relies on it being that one project's
    // row.
    list.performItemClick(null, 1, 1);
    return projects;
  }

  /** 病历管理, then a tap on the seeded project. */
  private BingliManagerActivity openPatients() throws Exception {
    ProjectEditActivity picker = cloud(1, ProjectEditActivity.class);
    ListView list = list(picker, R.id.pull_projectedit);
    // The picker must list exactly the shared project before the tap.
    idleUntil(() -> rows(list, R.id.tv_project_name).equals(Arrays.asList(SHARED)));
    list.performItemClick(null, 1, 1);
    // The tap starts the patient list for the shared project.
    return next(picker, BingliManagerActivity.class);
  }

  /** Builds the screen that from started last; fails if it started another one. */
  private static <T extends Activity> T next(Activity from, Class<T> screen) {
    // Reads the oldest unread started Intent, so screens must be taken in the order they were
    // started.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    // The setup runs the screen's create and resume with the caller's Intent, as if the system had
    // started it.
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** Hands the finished screen's result to the screen that started it. */
  private static void result(Activity done, Activity to) {
    // Only a screen that has called finish may pass a result.
    assertTrue(done.isFinishing());
    // done.getIntent() is the very Intent the starter sent, so receiveResult finds the matching
    // request code.
    shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
  }

  private static ListView list(Activity activity, int pullId) {
    // The inner ListView holds the adapter and the header views that the pull view adds.
    return ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(pullId)).getRefreshableView();
  }

  /** The texts of view id in the list's rows, after its header rows. */
  private static List<String> rows(ListView list, int id) {
    List<String> l = new ArrayList<String>();
    // An empty list before the adapter is set lets callers poll straight after setup.
    if (list.getAdapter() == null) return l;
    // Starts after the headers and builds each row fresh, so texts reflect current adapter data.
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
      l.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
    }
    return l;
  }

  /** The text of view id in the dialog, or null while another dialog (or none) is the latest. */
  private static void click(View root, String text) {
    // Clicks the first view whose text contains the given text; if none matches, get(0) throws.
    ArrayList<View> found = new ArrayList<View>();
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
  }

  /** Scrolls the list to its top and pulls down there (refreshes). */
  private static void pullAtTheTop(Activity activity, int pullId) throws Exception {
    ListView list = list(activity, pullId);
    // setSelection is applied on layout, so the wait confirms the top row is really first before
    // pulling.
    list.setSelection(0);
    idleUntil(() -> list.getFirstVisiblePosition() == 0);
    // From y 100 the finger moves 250 px down in 10 steps: 125, 150 and so on up to 350.
    touch(activity.findViewById(pullId), 100, 250, 10);
  }

  /** Scrolls the list to its end and pulls up there (loads more). */
  private static void pullAtTheEnd(Activity activity, int pullId) throws Exception {
    ListView list = list(activity, pullId);
    // The wait confirms the last item is on screen before pushing.
    list.setSelection(list.getCount() - 1);
    idleUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
    // From y 400 the finger moves 250 px up to 150, which loads more.
    touch(activity.findViewById(pullId), 400, -250, 10);
  }

  private static void drag(View view, int dy) {
    // Three moves of a short drag, for example dy -60 goes 80, 60, 40.
    touch(view, 100, dy, 3);
  }

  private static void touch(View view, int y, int dy, int moves) {
    long t = SystemClock.uptimeMillis();
    // All events share time t, and x stays at 50.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
    for (int i = 1; i <= moves; i++) {
      // Integer division spreads dy over the moves; the last move lands exactly on y + dy.
      view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy * i / moves, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + dy, 0));
  }

  /** A call to the stand-in as the app makes it (with the login's uid and token), for a test's starting state. */
  private String call(String url, String... params) throws Exception {
    StringBuilder body = new StringBuilder();
    // When prefs is null the body begins with '&' and carries only the given pairs.
    if (prefs != null) body.append("uid=").append(prefs.getString("uid", "")).append("&token=").append(prefs.getString("token", ""));
    for (int i = 0; i < params.length; i += 2) {
      // params are key, value pairs; only the values are URL-encoded, as a form would send them.
      body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
    }
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    // Writing to the output stream makes HttpURLConnection send a POST.
    c.setDoOutput(true);
    c.getOutputStream().write(body.toString().getBytes("UTF-8"));
    // The \A delimiter makes next() return the whole response body as one string.
    return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
  }
}
