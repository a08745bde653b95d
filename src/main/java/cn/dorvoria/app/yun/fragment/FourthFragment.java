/*
 * Runs the personal-center tab. On every resume it reads the login state (uid, flag, token) from
 * the LOGIN preferences and shows or hides the name and score labels. When the user is logged in,
 * it fetches user info and check-in status over HTTP, and callback objects built with this
 * fragment handle the replies. onClick dispatches the settings, login or logout, profile, messages
 * and check-in clicks, and the actions that need a session fall back to a login prompt. Three
 * 300dp-wide dialogs built from the customdialog layout handle login, logout and completing the
 * username, and each button goes to its own listener class.
 */
package cn.dorvoria.app.yun.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.activity.LiuyanActivity;
import cn.dorvoria.app.yun.activity.LoginActivity;
import cn.dorvoria.app.yun.activity.MyselfActivity;
import cn.dorvoria.app.yun.activity.ShezhiActivity;
import cn.dorvoria.app.yun.adapter.ImageGridAdapter;
import cn.dorvoria.app.yun.adapter.MyGridView;
import cn.dorvoria.app.yun.custom.CircleImageView;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <b>
 * 个人中心页面
 * </b>
 */
public class FourthFragment extends Fragment implements OnClickListener {
	Activity activity;
	private MyGridView gridView;
	private ImageView loginImage;
	long score;
	TextView usernameText;
	TextView scoreText;
	protected static final String TAG = "JsonTo";
	private SharedPreferences loginPrefs;
	/**
	 * Cached from the "flag" preference in onResume and after logout. The profile, message and
	 * check-in clicks test this copy, but the login image click rereads the preference.
	 */
	boolean loggedIn;
	SharedPreferences dorvoriaPrefs;
	TextView hintText;
	Dialog dialog;
	/**
	 * Shared client created in onCreateView with a 10000 ms timeout and used only by loadUserInfo;
	 * getImage, checkQiandao and qiandao each build their own client.
	 */
	private HttpUtils httpUtils;
	private int counter = 0;
	String token;
	Button signInButton;
	int savedMessageCount;
	/**
	 * Starts as an empty string and is reread in onResume. getImage and the check-in requests read
	 * the preference directly instead of this field.
	 */
	String uid = "";
	Button newFansButton;
	CircleImageView avatarImage;
	/**
	 * Only read in this class, when its value is saved as "message" just before the message screen
	 * opens.
	 */
	int messageCount;
	String nickname;
	Animation animation;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		this.activity = act;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_me, null);
		// "dorvoria" stores app-level values such as the saved message count. "LOGIN" stores the
		// session and is wiped entirely on logout.
		dorvoriaPrefs = activity.getSharedPreferences("dorvoria",
				Context.MODE_PRIVATE);
		loginPrefs = activity.getSharedPreferences("LOGIN",
				Context.MODE_PRIVATE);
		initViews(rootView);
		// Created after initViews, so it exists before the later onResume calls loadUserInfo.
		httpUtils = new HttpUtils(10000);
		// Cached GET responses last only 100 ms, so each resume effectively fetches the user info
		// again.
		httpUtils.configCurrentHttpCacheExpiry(100L);
		gridView.setGravity(Gravity.CENTER);
		initGridView();
		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我");
		// The state is reread on every resume, so a login or logout made in another screen shows
		// up here.
		uid = loginPrefs.getString("uid", "");
		loggedIn = loginPrefs.getBoolean("flag", false);
		token = loginPrefs.getString("token", "");
		if (loggedIn) {
			usernameText.setVisibility(View.VISIBLE);
			scoreText.setVisibility(View.VISIBLE);
			loginImage.setImageResource(R.drawable.ext_bt);
			loadUserInfo();
			// The check-in status request is sent right after the user-info request, and the order
			// of their replies is not fixed.
			checkQiandao();
		} else {
			usernameText.setVisibility(View.GONE);
			scoreText.setVisibility(View.GONE);
			loginImage.setImageResource(R.drawable.dl_bt);

		}
	}

	private void initViews(View rootView) {
		animation = AnimationUtils.loadAnimation(activity, R.anim.nn);
		gridView = (MyGridView) rootView.findViewById(R.id.gridView_fragment5_function);
		// 登录图片按钮的响应事件
		loginImage = (ImageView) rootView.findViewById(R.id.imageView_fragment5_login);
		loginImage.setOnClickListener(this);
		usernameText = (TextView) rootView.findViewById(R.id.textView_fragement5_username);
		scoreText = (TextView) rootView.findViewById(R.id.textView_fragement5_score);
		rootView.findViewById(R.id.tv_mine).setOnClickListener(this);
		rootView.findViewById(R.id.tv_private).setOnClickListener(this);
		rootView.findViewById(R.id.iv_shezhi).setOnClickListener(this);
		hintText = (TextView) rootView.findViewById(R.id.tv_one);
		avatarImage = (CircleImageView) rootView.findViewById(R.id.imageView2);
		signInButton = (Button) rootView.findViewById(R.id.button_qiandao_me);
		signInButton.setOnClickListener(this);
		newFansButton = (Button) rootView.findViewById(R.id.btn_newfans);
	}

	private void initGridView() {
		
		// Eight drawable ids, passed to ImageGridAdapter in this order.
		Integer[] functionImgs = { 
				R.drawable.gn_1,
				R.drawable.gn_2,
				R.drawable.gn_4,
				R.drawable.gn_9, 
				R.drawable.gn_10,
				R.drawable.gn_11,
				R.drawable.gn_12,
				R.drawable.tool_9
				};
		ImageGridAdapter gridAdapter = new ImageGridAdapter(activity,
				functionImgs);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new FourthFragmentItemClickListener(this));

	}

	/**
	 * Builds the login prompt. Each call replaces the dialog field with a new Dialog, and the
	 * width is set through the window attributes after show.
	 */
	final void showLoginDialog() {
		dialog = new Dialog(activity, R.style.customstyle);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.customdialog, null);
		dialog.setContentView(view);
		dialog.show();
		LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// 300 dp becomes 300 times the screen density in pixels, for example 900 px at density
		// 3.0. The int cast drops any fraction.
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				300, this.getResources().getDisplayMetrics());
		layoutParams.width = (int) width;
		dialog.getWindow().setAttributes(layoutParams);
		Button confirmLogin = (Button) view.findViewById(R.id.confirm_btn);
		Button cancle = (Button) view.findViewById(R.id.cancel_btn);
		TextView title = (TextView) view.findViewById(R.id.tv_shanchu);
		title.setText("登录");
		TextView content = (TextView) view.findViewById(R.id.tv_panduan);
		content.setText("登录享受会员福利,请先登录!");
		confirmLogin.setOnClickListener(new FourthFragmentLoginClickListener(this));
		cancle.setOnClickListener(new FourthFragmentCloseClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shezhi:
			Intent setting = new Intent();
			setting.setClass(activity , ShezhiActivity.class);
			startActivity(setting);

			break;
		case R.id.imageView_fragment5_login:// 登录
			// Reads the preference rather than loggedIn. A true flag offers logout; any other
			// value opens LoginActivity with request code 1, which onActivityResult handles.
			if (loginPrefs.getBoolean("flag", false)) {

				showLogoutDialog();
			} else {
				Intent loginIntent = new Intent();
				loginIntent.setClass(activity, LoginActivity.class);
				startActivityForResult(loginIntent, 1);

			}
			break;
		case R.id.tv_mine:
			// This relies on the loggedIn value cached at the last resume or logout.
			if (loggedIn) {
				Intent myselfIntent = new Intent();
				myselfIntent.setClass(activity, MyselfActivity.class);
				startActivity(myselfIntent);
			} else {
				showLoginDialog();
			}
			break;
		case R.id.tv_private:
			if (loggedIn) {
				// messageCount is saved under "message" in the dorvoria preferences before the
				// message screen opens.
				Editor editor = dorvoriaPrefs.edit();
				editor.putInt("message", messageCount);
				editor.commit();
				Intent liuyanIntent = new Intent();
				liuyanIntent.setClass(activity , LiuyanActivity.class);
				// The message screen receives the uid cached at the last resume.
				liuyanIntent.putExtra("uid", uid);
				startActivity(liuyanIntent);
			} else {
				showLoginDialog();
			}
			break;
		case R.id.button_qiandao_me:
			if (loggedIn) {
				qiandao();
			} else {
				showLoginDialog();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Same layout, size and construction as the login prompt, with logout texts and its own
	 * confirm and dismiss listeners.
	 */
	private void showLogoutDialog() {
		dialog = new Dialog(activity, R.style.customstyle);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.customdialog, null);
		dialog.setContentView(view);
		dialog.show();
		LayoutParams layoutParams = dialog.getWindow().getAttributes();
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				300, this.getResources().getDisplayMetrics());
		layoutParams.width = (int) width;
		dialog.getWindow().setAttributes(layoutParams);
		Button confirmLogout = (Button) view.findViewById(R.id.confirm_btn);
		Button cancleLogout = (Button) view.findViewById(R.id.cancel_btn);
		TextView title = (TextView) view.findViewById(R.id.tv_shanchu);
		title.setText("温馨提示");
		TextView content = (TextView) view.findViewById(R.id.tv_panduan);
		content.setText("是否确定退出?");
		confirmLogout.setOnClickListener(new FourthFragmentActionClickListener(this));
		cancleLogout.setOnClickListener(new FourthFragmentDismissClickListener(this));
	}

	/**
	 * Clears every key in LOGIN, so uid and token are removed along with flag. It then resets the
	 * labels, the login image and the avatar to their logged-out look and shows a toast.
	 */
	final void logout() {
		Editor editor = loginPrefs.edit();
		editor.clear();
		editor.commit();
		usernameText.setVisibility(View.GONE);
		scoreText.setVisibility(View.GONE);
		loginImage.setImageResource(R.drawable.dl_bt);

		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.toux, null);
		avatarImage.setImageBitmap(bm);
		ToastUtils.showTextToast(activity, "退出成功");
		// Reread after the clear, so the preference falls back to its default and loggedIn becomes
		// false.
		loggedIn = loginPrefs.getBoolean("flag", false);

	}

	/**
	 * Fetches URL_USER_INFO for the stored uid with a new client and hands the reply to
	 * FourthFragmentAvatarCallback. The local uid hides the field, so the preference value is used
	 * even when the field is stale.
	 */
	public void getImage() {
		HttpUtils httpUtils = new HttpUtils(10000);
		String uid = loginPrefs.getString("uid", "");
		httpUtils.send(HttpMethod.GET,
				String.format(ApiUrls.URL_USER_INFO, uid), new FourthFragmentAvatarCallback(this ));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我");

	}

	private void loadUserInfo() {
		// The short cache expiry is applied again before each fetch on the shared client.
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.send(HttpMethod.GET,
				String.format(ApiUrls.URL_USER_INFO, uid), new FourthFragmentUserInfoCallback(this));
	}

	/**
	 * Third variant of the same dialog, asking the user to complete the username, with its own
	 * confirm and cancel listeners.
	 */
	private void showCompleteInfoDialog() {
		dialog = new Dialog(activity, R.style.customstyle);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.customdialog, null);
		dialog.setContentView(view);
		dialog.show();
		LayoutParams layoutParams = dialog.getWindow().getAttributes();
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				300, this.getResources().getDisplayMetrics());
		layoutParams.width = (int) width;
		dialog.getWindow().setAttributes(layoutParams);
		Button confirmInfo = (Button) view.findViewById(R.id.confirm_btn);
		Button cancleInfo = (Button) view.findViewById(R.id.cancel_btn);
		TextView title = (TextView) view.findViewById(R.id.tv_shanchu);
		title.setText("完善信息");
		TextView content = (TextView) view.findViewById(R.id.tv_panduan);
		content.setText("请完善您的用户名");
		confirmInfo.setOnClickListener(new FourthFragmentPersonalClickListener(this));
		cancleInfo.setOnClickListener(new FourthFragmentCancelClickListener(this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
         // Only the login screen's request code 1 with resultCode 1 is handled. The intent must
         // then carry both "name" and "phone" extras, because a null in either throws
         // NullPointerException below.
         if(requestCode==1 && resultCode==1)
        {
        	String name=data.getStringExtra("name");
        	String phone=data.getStringExtra("phone");
             // user name still starts with the phone number: ask to complete it
             if(name.length() >= 11 && phone.equals(name.substring(0, 11))){
                showCompleteInfoDialog();                                            
             }             
        }
	}
     
	/**
	 * POSTs the stored uid as a form body parameter to URL_CHECK_QIANDAO with a new 10000 ms
	 * client, and FourthFragmentCheckinCallback handles the reply.
	 */
	public void checkQiandao()
	{
		final HttpUtils httpUtils = new HttpUtils(10000);
		RequestParams params= new RequestParams();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
		params.addBodyParameter(list);
		httpUtils.send(HttpMethod.POST,ApiUrls.URL_CHECK_QIANDAO,params,new FourthFragmentCheckinCallback(this));
	}
	/**
	 * Sends the same uid body as checkQiandao, but to URL_QIANDAO, with
	 * FourthFragmentCheckinResultCallback handling the reply. onClick calls it only while loggedIn
	 * is true.
	 */
	public void qiandao() {
		final HttpUtils httpUtils = new HttpUtils(10000);
		RequestParams params= new RequestParams();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
		params.addBodyParameter(list);
		httpUtils.send(HttpMethod.POST,ApiUrls.URL_QIANDAO,params,new FourthFragmentCheckinResultCallback(this));
	}
	
}
