/*
 * Shows a full-width share sheet for one article, passed in through the launching intent's extras,
 * and acts on the tapped grid cell. onCreate reads the extras, builds a six-cell grid from icon
 * ids and labels, and wires the listeners. onItemClick hands the first five cells to ShareAction
 * calls that share the same shareListener and progress dialog. The last cell checks the LOGIN
 * preferences: a logged-in user's token is copied into a field before ShareUrlThread starts, and
 * the thread reports back only by posting to handler.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.ShareGridAdapter;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The activity is its own click listener for the cancel button and its own item listener for the
 * grid.
 */
public class SharePopuWindow extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private LinearLayout popLayout;
	private Button btnCancel;
	private static final String TAG = "JsonTo";
	
	private GridView shareGrid;
	
	/**
	 * LOGIN preferences file, read only when the favorite cell is tapped.
	 */
	private SharedPreferences loginPrefs;
	/**
	 * Set once in onCreate from the extras articleID, url, Title, Upfiles and abs, which fill
	 * articleId, url, title, imageUrl and summary.
	 */
	private String articleId;
	private String url;
	private String title;
	private String imageUrl;
	private String summary;
	/**
	 * Appended to the fixed download text in the QQ, Qzone and Weibo shares.
	 */
	private String shareBaseUrl = "http://www.company.example/m/";
	/**
	 * Set from the stored flag each time the favorite cell is tapped; token, username and uid are
	 * copied only when it is true.
	 */
	private boolean isLoggedIn;
	private String token;
	private String username;
	private String uid;

	private UMShareListener shareListener = new SharePopuWindowShareListener(this);

	
	/**
	 * Icon resource ids in grid order. onItemClick switches on these ids, so a cell's action
	 * follows its icon rather than its position.
	 */
	private int[] shareIcons;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		
		Intent intent = this.getIntent();
		// getExtras returns null when the intent has no extras, so the launcher must supply a
		// bundle for the getString calls below.
		Bundle bundle = intent.getExtras();
		
		articleId = bundle.getString("articleID");
		url = bundle.getString("url");
		title = bundle.getString("Title");
		imageUrl = bundle.getString("Upfiles");
		summary = bundle.getString("abs");
		loginPrefs = this.getSharedPreferences("LOGIN", MODE_PRIVATE);
		
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		popLayout = (LinearLayout) findViewById(R.id.pop_layout);
		shareGrid = (GridView) findViewById(R.id.gv_share);
		shareIcons = loadShareIcons();
		
		// Labels pair with shareIcons by index, and the loop runs to shareIcons.length, so both
		// arrays must stay the same length or indexing shareNames throws.
		String[] shareNames = new String[]{"微信","朋友圈","新浪微博","QQ","QQ空间","收藏"};
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < shareIcons.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", shareIcons[i]);
			map.put("name", shareNames[i]);
			data.add(map);
		}
		// One progress dialog is built here and given to Config.dialog before each platform share;
		// the favorite branch does not use it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
    	ShareGridAdapter adapter = new ShareGridAdapter(data,this);
    	//绑定adapter
    	shareGrid.setAdapter(adapter);
		
		popLayout.setOnClickListener(new SharePopuWindowHintClickListener(this));
		btnCancel.setOnClickListener(this);
		
		shareGrid.setOnItemClickListener(this);
		
	}

	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name so each visit is counted as one page.
		MobclickAgent.onPageStart("文章分享");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("文章分享");
		MobclickAgent.onPause(this);
	}

	/**
	 * Any touch that reaches the activity without a view consuming it closes the sheet and is
	 * reported as handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Both branches finish, so any view wired to this listener closes the sheet, not only the
		// cancel button.
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			
			break;
		default:
			finish();
			break;
		}
	}

	private int[] loadShareIcons() {
		return new int[]{R.drawable.wxfr,R.drawable.pyq,R.drawable.share,R.drawable.qq_share,R.drawable.qazon,R.drawable.fav};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: position 3 reads shareIcons[3], which is R.drawable.qq_share, and runs
		// shareToQq.
		switch (shareIcons[position]) {
		case R.drawable.wxfr:
			Config.dialog = progressDialog;
			shareToWeixin();
			break;
		case R.drawable.pyq:
			Config.dialog = progressDialog;
			shareToWeixinCircle();
			break;
		case R.drawable.share:
			Config.dialog=progressDialog;
			shareToWeibo();
			break;
		case R.drawable.qq_share:
			Config.dialog=progressDialog;
			shareToQq();
			break;
		case R.drawable.qazon:
			Config.dialog=progressDialog;shareToQzone();
			break;
		
		case R.drawable.fav:
			// A missing flag key is treated as logged out. When the key is present it must hold a
			// boolean, because the cast below fails on any other type.
			if (loginPrefs.contains("flag")) {
				Map<String, ?> all = loginPrefs.getAll();
				isLoggedIn = (Boolean) all.get("flag");
				//未登陆提醒登录
				if (isLoggedIn) {
					// token, username and uid must be stored as strings. They are copied into
					// fields here, before the thread starts, so its run method reads the values
					// just checked.
					token = (String) all.get("token");
					username = (String) all.get("username");
					uid = (String) all.get("uid");
					new ShareUrlThread().start();
				}else{
					showLoginDialog();
				}
			}else{
				showLoginDialog();
			}
			break;
		default:
			break;
		}
	}
	
	final void showImageToast(int id) {
		View view = LayoutInflater.from(this).inflate(R.layout.toastshow,
				null);
		ImageView iv_toast = (ImageView) view.findViewById(R.id.iv_toast);
		iv_toast.setBackgroundResource(id);
		ToastUtils.showImageToast(this, view);
	}
	/**
	 * Runs the favorite request off the UI thread; its only way back to the UI is handler, always
	 * as message what = 1.
	 */
	class ShareUrlThread extends Thread{
		public void run() {
			// FAVORITE_URL's first placeholder takes the token and its second the article id, so
			// the argument order must match the format string.
			String req = String.format(ApiUrls.FAVORITE_URL, token,articleId);
			HttpClient client =new DefaultHttpClient();
			HttpGet httpGet =new HttpGet(req);
			try {
				HttpResponse response = client.execute(httpGet);
				// A 200 response posts its body. Other status codes and I/O errors post message 1
				// without one, which the handler reports as a failed load.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					String strResult = EntityUtils.toString(entity);
					
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = strResult;
					handler.sendMessage(message);
				} else {
					handler.sendEmptyMessage(1);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			} finally {
				// Runs on success and on both failure paths, so the client's connections are
				// released after every request.
				client.getConnectionManager().shutdown();
			}
			
		};
	};
	/**
	 * A field initializer, so the handler exists as soon as the activity is constructed, before
	 * any ShareUrlThread can post to it.
	 */
	private Handler handler = new SharePopuWindowHandler(this);
	Dialog loginDialog;

	private void showLoginDialog() {
		// Each call builds a new dialog and replaces the one held in loginDialog.
		loginDialog = new Dialog(this, R.style.customstyle);
		View view = LayoutInflater.from(this).inflate(R.layout.customdialog, null);
		loginDialog.setContentView(view);
		loginDialog.show();
		LayoutParams layoutParams = loginDialog.getWindow().getAttributes();
		// 300 dp converted to pixels for the current screen, e.g. 600 px at density 2.0. It is
		// applied after show, once the dialog's window exists.
		layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
		loginDialog.getWindow().setAttributes(layoutParams);
		Button confirm = (Button) view.findViewById(R.id.confirm_btn);
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		TextView tvshanchu = (TextView) view.findViewById(R.id.tv_shanchu);
		TextView tvpanduan = (TextView) view.findViewById(R.id.tv_panduan);
		// The shared custom dialog layout is reused by overwriting its title and message texts.
		tvshanchu.setText("登录");
		tvpanduan.setText("请先登录!");
		confirm.setOnClickListener(new SharePopuWindowLoginClickListener(this));
		cancel.setOnClickListener(new SharePopuWindowCloseListener(this));
	}
	
	private void shareToQq() {
		// QQ and Qzone send the title, the fixed download text, a link to url and the image at
		// imageUrl.
		new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
		.setCallback(shareListener)
		.withTitle(title)
		.withText("( 分享自云病历App，下载"+shareBaseUrl+" )")
		.withTargetUrl(url)			
		.withMedia(new UMImage(this, imageUrl))
		.share();

	}
	private void shareToQzone() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
		.setCallback(shareListener)
		.withTitle(title)
		.withText("( 分享自云病历App，下载"+shareBaseUrl+" )")
		.withTargetUrl(url)			
		.withMedia(new UMImage(this, imageUrl))
		.share();

	}

	private void shareToWeibo() {
		// No target url is set for Weibo, so the link goes into the text. title and url are joined
		// with no separator: title A and url u give "Au", then a space and the download text.
		new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
		.setCallback(shareListener)
		.withText(title+""+url +" "
				+ "( 分享自云病历App，下载"+shareBaseUrl+" )")
		.withMedia(new UMImage(this, imageUrl))
		.share();
		
	}

	private void shareToWeixinCircle() {
		// Moments reuses the title as the body text.
		new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
		.setCallback(shareListener)
		.withTitle(title)
		.withText(title)
		.withTargetUrl(url)	
		.withMedia(new UMImage(this, imageUrl))
		.share();

	}
	private void shareToWeixin() {
		// The chat share is the only one that uses the article summary as its text.
		new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
		.setCallback(shareListener)
		.withText(summary)
		.withTitle(title)
		.withTargetUrl(url)	
		.withMedia(new UMImage(this, imageUrl))
		.share();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the superclass call, every result is passed on to UMShareAPI so the share library
		// receives it.
		UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
	}
}
