/*
 * Drives the real account screens under Robolectric: each test builds an Activity, clicks views
 * and sets text, then waits with idleUntil for the test server's answer before asserting on the
 * latest toast, the LOGIN preferences, dialogs or the next started Activity. next consumes one
 * started Intent per call, so calls must follow the order in which screens open. Local input
 * checks are asserted right after a click with no wait; server answers always go through
 * idleUntil.
 */
package cn.dorvoria.app.yun;

import static cn.dorvoria.app.yun.TestSupport.idleUntil;
import static cn.dorvoria.app.yun.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import cn.dorvoria.app.yun.activity.BindDorvoriaActivity;
import cn.dorvoria.app.yun.activity.CompletInfoActivity;
import cn.dorvoria.app.yun.activity.FindmimaActivity;
import cn.dorvoria.app.yun.activity.LoginActivity;
import cn.dorvoria.app.yun.activity.PersonalActivity;
import cn.dorvoria.app.yun.activity.RegisterActivity;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.RegisterCodeTimerService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Server;

/** The account jobs J16–J24: log in, QQ/WeChat, bind, complete, skip, register, reset, log out, user name. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * Runs before every test, so a QQ or WeChat account set by oauth in one test never reaches the
   * next; with both cleared, a QQ click ends in a cancelled authorization, as j17 checks first.
   */
  @Before
  public void setUp() throws Exception {
    TestSupport.server();
    UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
    UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
  }

  @Test
  public void j16_logInWithPassword() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    main.findViewById(R.id.tab_me).performClick();
    main.findViewById(R.id.imageView_fragment5_login).performClick();
    LoginActivity login = next(main, LoginActivity.class);
    // Empty username and empty password are refused one at a time, in that order, before any
    // request goes out.
    click(login, R.id.button_login_login);
    assertEquals("用户名不能为空！", toast());
    type(login, R.id.editText_username_login, "13800000001");
    click(login, R.id.button_login_login);
    assertEquals("密码不能为空！", toast());
    type(login, R.id.editText_passworld_login, "111111");
    click(login, R.id.button_login_login);
    // A wrong password is answered by the server, so the test waits for that toast, and the screen
    // must stay open.
    idleUntil(() -> "密码错误".equals(toast()));
    assertFalse(login.isFinishing());

    type(login, R.id.editText_passworld_login, "123456");
    click(login, R.id.button_login_login);
    idleUntil(login::isFinishing);
    assertEquals("登录成功", toast());
    // A successful login stores flag true, the user's uid and the display name under the LOGIN
    // preferences.
    SharedPreferences prefs = login.getSharedPreferences("LOGIN", 0);
    assertTrue(prefs.getBoolean("flag", false));
    assertEquals("1", prefs.getString("uid", null));
    assertEquals("张明医生", prefs.getString("userName", null));

    ImageView avatar = (ImageView) main.findViewById(R.id.imageView2);
    // The old drawable is kept so the wait can tell when the avatar has been replaced; pause and
    // resume make the main screen show the new login.
    Drawable before = avatar.getDrawable();
    controller.pause().resume();
    idleUntil(() -> text(main, R.id.textView_fragement5_username).equals("张明医生") && avatar.getDrawable() != before);
    // The score line is the 积分： prefix followed by the score the server holds for the account.
    assertEquals("积分：120", text(main, R.id.textView_fragement5_score));
    assertEquals(View.VISIBLE, main.findViewById(R.id.textView_fragement5_score).getVisibility());
  }

  @Test
  public void j17_logInWithQqOrWechat() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    click(login, R.id.login_qq);
    assertEquals("Authorize cancel", toast());

    // A WeChat account bound before is known: it logs in at once, without the dialog.
    try (InputStream in = new URL(ApiUrls.BIND_ACCOUNT_URL
        + "?account=13800000001&password=123456&openid=wx-1&oauth_from=WEIXIN").openStream()) {
      // The bind request goes over plain HTTP outside the app; its reply must contain result "1"
      // before the WeChat login below can rely on the openid being known.
      assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":\"1\""));
    }
    LoginActivity known = oauth(SHARE_MEDIA.WEIXIN, "wx-1", "微信用户");
    idleUntil(known::isFinishing);
    SharedPreferences prefs = known.getSharedPreferences("LOGIN", 0);
    assertEquals("1", prefs.getString("uid", null));
    assertEquals("张明医生", prefs.getString("userName", null));
  }

  @Test
  public void j18_bindToMyAccount() throws Exception {
    LoginActivity login = oauth(SHARE_MEDIA.QQ, "qq-1", "QQ用户");
    // A new QQ openid gets the choices dialog, and its bind button opens BindDorvoriaActivity.
    choices().findViewById(R.id.login_bind).performClick();
    BindDorvoriaActivity bind = next(login, BindDorvoriaActivity.class);
    // With both fields empty the screen refuses locally and sends nothing.
    click(bind, R.id.tijiao_bind);
    assertEquals("请填写资料", toast());
    type(bind, R.id.editText_username_login, "13800000001");
    type(bind, R.id.editText_passworld_login, "000000");
    click(bind, R.id.tijiao_bind);
    idleUntil(() -> "账号或密码错误".equals(toast()));

    type(bind, R.id.editText_passworld_login, "123456");
    click(bind, R.id.tijiao_bind);
    idleUntil(bind::isFinishing);
    // A bind that succeeds closes the bind screen and also the login screen beneath it.
    assertTrue(login.isFinishing());
    SharedPreferences prefs = bind.getSharedPreferences("LOGIN", 0);
    assertEquals("1", prefs.getString("uid", null));
    assertEquals("张明医生", prefs.getString("userName", null));
  }

  @Test
  public void j19_completeNewAccount() throws Exception {
    LoginActivity login = oauth(SHARE_MEDIA.WEIXIN, "wx-2", "微信医生");
    choices().findViewById(R.id.login_complete).performClick();
    CompletInfoActivity info = next(login, CompletInfoActivity.class);
    type(info, R.id.nickname_complete, "王医生");
    type(info, R.id.realname_complete, "王伟");
    type(info, R.id.email_complete, "wang@example.com");
    // The phone field is still empty here, so the form is refused locally; the next try uses a
    // number the server already knows.
    click(info, R.id.tijiao_complete);
    assertEquals("请填写全部信息！", toast());
    type(info, R.id.tel_complete, "13800000002");
    click(info, R.id.tijiao_complete);
    idleUntil(() -> "该手机号已被注册".equals(toast()));

    type(info, R.id.tel_complete, "13900000003");
    click(info, R.id.tijiao_complete);
    idleUntil(info::isFinishing);
    assertTrue(login.isFinishing());
    // The saved userName is the nickname typed here, not the screen_name passed to oauth.
    assertEquals("王医生", info.getSharedPreferences("LOGIN", 0).getString("userName", null));

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A fresh MainActivity reads the stored login and shows the new account's name and the score
    // the server gave it.
    idleUntil(() -> text(main, R.id.textView_fragement5_username).equals("王医生"));
    assertEquals("积分：10", text(main, R.id.textView_fragement5_score));
  }

  @Test
  public void j20_skipCompletion() throws Exception {
    LoginActivity login = oauth(SHARE_MEDIA.QQ, "qq-2", "QQ医生");
    Dialog choices = choices();
    assertEquals("请选择下列操作", shadowOf(choices).getTitle());
    // Nothing is stored as logged in while the dialog waits for a choice.
    assertFalse(login.getSharedPreferences("LOGIN", 0).getBoolean("flag", false));
    choices.findViewById(R.id.login_exit).performClick();
    assertFalse(choices.isShowing());
    idleUntil(login::isFinishing);
    SharedPreferences prefs = login.getSharedPreferences("LOGIN", 0);
    assertTrue(prefs.getBoolean("flag", false));
    // Skipping saves the screen_name handed to oauth as the userName.
    assertEquals("QQ医生", prefs.getString("userName", null));
  }

  @Test
  public void j21_registerWithSmsCode() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    click(login, R.id.textView_login_register);
    RegisterActivity register = next(login, RegisterActivity.class);
    type(register, R.id.editText_register_num, "1390000001");
    // Ten digits fail the local phone check; the eleven-digit number below passes and the button
    // turns disabled.
    click(register, R.id.imageView_register_yzm);
    assertEquals("手机号错误", toast());
    type(register, R.id.editText_register_num, "13900000001");
    click(register, R.id.imageView_register_yzm);
    TextView codeButton = (TextView) register.findViewById(R.id.imageView_register_yzm);
    idleUntil(() -> !codeButton.isEnabled());
    countdown(register);
    // The first tick shows 60 because the service starts its count at 61 and decrements before
    // sending.
    assertEquals("60秒后重新获取", codeButton.getText().toString());

    // The code the server issued is read back from it and delivered as an SMS; the screen must
    // copy it into the code field by itself.
    String code = Server.lastCode("13900000001");
    sms(register, "【云病历】您的验证码是" + code + "，10分钟内有效。");
    assertEquals(code, text(register, R.id.editText_passworld));
    type(register, R.id.editText_register_passworld, "abc123");
    type(register, R.id.et_password_agin, "abc123");
    click(register, R.id.textView_register_register);
    idleUntil(register::isFinishing);
    assertEquals("注册成功", toast());
    // Logging in with the new password proves the account exists; with no nickname the stored
    // userName is the phone number followed by (暂无匿称).
    assertEquals("13900000001(暂无匿称)", TestSupport.login("13900000001", "abc123").getString("userName", null));
  }

  @Test
  public void registerRulesAndPhoneAlreadyRegistered() throws Exception {
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    click(register, R.id.textView_register_register);
    assertEquals("信息填写不完整", toast());
    // No dialog may be left showing after a purely local refusal.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    type(register, R.id.editText_register_num, "13900000004");
    type(register, R.id.editText_passworld, "000000");
    type(register, R.id.editText_register_passworld, "abc123");
    type(register, R.id.et_password_agin, "abc124");
    click(register, R.id.textView_register_register);
    assertEquals("两次密码输入不一致", toast());
    type(register, R.id.et_password_agin, "abc123");
    click(register, R.id.textView_register_register);
    // A wrong code is refused by the server, and the screen stays open.
    idleUntil(() -> "验证码错误".equals(toast()));
    assertFalse(register.isFinishing());

    type(register, R.id.editText_register_num, "13800000001");
    click(register, R.id.textView_register_register);
    // Waits for a dialog holding tv_panduan, since the latest dialog can be a different one until
    // the server answers.
    idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_panduan) != null);
    Dialog duplicate = ShadowDialog.getLatestDialog();
    assertEquals("该手机号已被注册，请登录或重置密码", text(duplicate, R.id.tv_panduan));
    duplicate.findViewById(R.id.confirm_btn).performClick();
    assertFalse(duplicate.isShowing());
    assertEquals(FindmimaActivity.class.getName(),
        shadowOf(register).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void j22_resetPasswordWithSmsCode() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    click(login, R.id.tv_mima);
    FindmimaActivity find = next(login, FindmimaActivity.class);
    click(find, R.id.btn_send);
    assertEquals("填写不完整", toast());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    type(find, R.id.et_num, "13800000002");
    click(find, R.id.imageView_find_yzm);
    TextView codeButton = (TextView) find.findViewById(R.id.imageView_find_yzm);
    idleUntil(() -> !codeButton.isEnabled());
    type(find, R.id.et_yzm, "000000");
    type(find, R.id.et_password, "new888");
    // A wrong code is sent first and must be refused by the server before the real code is tried.
    click(find, R.id.btn_send);
    idleUntil(() -> "验证码错误".equals(toast()));

    String code = Server.lastCode("13800000002");
    sms(find, "验证码" + code + "，您正在重置密码。");
    // The screen fills et_yzm from the SMS, replacing the wrong code typed earlier.
    assertEquals(code, text(find, R.id.et_yzm));
    click(find, R.id.btn_send);
    idleUntil(find::isFinishing);
    assertEquals("修改成功", toast());
    // Logging in with the new password returns uid 2, so the reset changed the existing account
    // rather than creating one.
    assertEquals("2", TestSupport.login("13800000002", "new888").getString("uid", null));
  }

  @Test
  public void j23_logOut() throws Exception {
    // A login is stored before MainActivity is built, so the me tab opens already logged in.
    TestSupport.login("13800000001", "123456");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_me).performClick();
    idleUntil(() -> text(main, R.id.textView_fragement5_username).equals("张明医生"));
    // While logged in, the login image asks for logout confirmation instead of opening
    // LoginActivity.
    main.findViewById(R.id.imageView_fragment5_login).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("是否确定退出?", text(dialog, R.id.tv_panduan));
    dialog.findViewById(R.id.confirm_btn).performClick();
    assertEquals("退出成功", toast());
    assertFalse(dialog.isShowing());
    assertEquals(View.GONE, main.findViewById(R.id.textView_fragement5_username).getVisibility());
    SharedPreferences prefs = main.getSharedPreferences("LOGIN", 0);
    assertFalse(prefs.getBoolean("flag", false));
    // Logging out clears flag, removes token altogether and hides the username view; the same
    // image then opens LoginActivity again.
    assertFalse(prefs.contains("token"));
    main.findViewById(R.id.imageView_fragment5_login).performClick();
    next(main, LoginActivity.class);
  }

  @Test
  public void j24_askForUserNameAfterFirstLogin() throws Exception {
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    type(register, R.id.editText_register_num, "13900000002");
    click(register, R.id.imageView_register_yzm);
    // Waits until the server has issued a code, then types it by hand instead of simulating an
    // SMS.
    idleUntil(() -> Server.lastCode("13900000002") != null);
    type(register, R.id.editText_passworld, Server.lastCode("13900000002"));
    type(register, R.id.editText_register_passworld, "abc123");
    type(register, R.id.et_password_agin, "abc123");
    click(register, R.id.textView_register_register);
    idleUntil(register::isFinishing);

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_me).performClick();
    main.findViewById(R.id.imageView_fragment5_login).performClick();
    // peek leaves the Intent in place for next below and keeps it to pass to receiveResult, since
    // the separately built login screen does not hand its result to MainActivity by itself.
    Intent request = shadowOf(main).peekNextStartedActivity();
    LoginActivity login = next(main, LoginActivity.class);
    type(login, R.id.editText_username_login, "13900000002");
    type(login, R.id.editText_passworld_login, "abc123");
    click(login, R.id.button_login_login);
    idleUntil(login::isFinishing);
    shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // After logging in to an account that has no user name, MainActivity prompts for one, and
    // confirming opens PersonalActivity.
    assertEquals("请完善您的用户名", text(dialog, R.id.tv_panduan));
    dialog.findViewById(R.id.confirm_btn).performClick();
    assertEquals(PersonalActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Fakes an authorized QQ or WeChat account with a token, openid, screen name and avatar link,
   * then clicks the matching button. It returns without waiting, so callers wait for the dialog or
   * finish themselves.
   */
  private static LoginActivity oauth(SHARE_MEDIA platform, String openid, String name) {
    Map<String, String> account = new HashMap<>();
    account.put("access_token", "token-" + openid);
    account.put("openid", openid);
    account.put("screen_name", name);
    account.put("profile_image_url", "http://api.app.example/img/" + openid + ".png");
    UMShareAPI.setAccount(platform, account);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    click(login, platform == SHARE_MEDIA.QQ ? R.id.login_qq : R.id.login_wechat);
    return login;
  }

  /** The bind / complete / skip dialog that a new QQ or WeChat account gets. */
  private static Dialog choices() throws Exception {
    // The latest dialog must be showing and contain login_bind, because other dialogs may be the
    // latest one before it appears.
    idleUntil(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.login_bind) != null;
    });
    return ShadowDialog.getLatestDialog();
  }

  /** Runs the countdown service that the screen started until its first tick is shown. */
  private static void countdown(Activity activity) {
    // Robolectric records a started service without running it, so the test builds the service
    // from the same Intent, starts it and idles the main looper to deliver the first tick. The
    // tick reaches the screen only if the screen set its Handler through setHandler.
    Intent service = shadowOf(activity).getNextStartedService();
    assertEquals(RegisterCodeTimerService.class.getName(), service.getComponent().getClassName());
    Robolectric.buildService(RegisterCodeTimerService.class, service).create().startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Delivers an incoming SMS (a GSM deliver PDU in UCS-2 from 106900000000) as the phone would. */
  private static void sms(Activity activity, String body) {
    // The body goes in as UTF-16BE bytes and the last header byte is their count, so a body must
    // stay within 255 bytes, that is 127 characters.
    byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
    ByteArrayOutputStream pdu = new ByteArrayOutputStream();
    byte[] head = {0, 4, 12, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 0, 0, 8, 0x61, 0x10, 0x10, 0, 0, 0, 0,
        (byte) text.length};
    pdu.write(head, 0, head.length);
    pdu.write(text, 0, text.length);
    // The PDU rides in the pdus extra as a one-element array, and idling lets the receiver handle
    // the broadcast before this returns.
    Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
    intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
    activity.sendBroadcast(intent);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static <T extends Activity> T next(Activity from, Class<T> type) {
    // Consumes the next started Intent, checks its target class and builds that Activity from the
    // same Intent so its extras arrive.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /**
   * Only the latest toast is returned, so each wait compares against text that differs from the
   * toast shown before it.
   */
  private static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }
}
