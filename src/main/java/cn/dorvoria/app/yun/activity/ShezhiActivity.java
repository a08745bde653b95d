/*
 * Settings screen backed by the dorvoria preferences file. It stores a font size and a Wi-Fi
 * image-loading switch, and links to about, more apps, feedback, store rating, update check, app
 * sharing, the website and cache clearing. onCreate hides the title bar, then initViews finds the
 * views and highlights the stored font button before bindListeners sends row taps to onClick.
 * onResume refreshes the switch from preferences, OnChanged writes it back, and onUpdateReturned
 * reports the outcome of an update check. Every preference write in this class is committed right
 * after it is made.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.SlipButton;
import cn.dorvoria.app.yun.tools.FileUtil;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.Map;

public class ShezhiActivity extends Activity implements View.OnClickListener,SlipButton.OnCheckChangedListener,UmengUpdateListener{

	private SlipButton wifiSwitch;
	private LinearLayout feedbackLayout;
	private Button fontBigButton;
	private Button fontMediumButton;
	private Button fontSmallButton;
	private LinearLayout aboutLayout;
	/**
	 * Created once in initViews and reused for every write.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	private LinearLayout updateLayout;
	private LinearLayout scoreLayout;
	private LinearLayout shareLayout;
	private static final String TAG = "JsonTo";
	private LinearLayout clearCacheLayout;//清理缓存
	private LinearLayout websiteLayout;//官网
	private LinearLayout moreAppLayout;// 更多应用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shezhi);
		// initViews must run first, because bindListeners uses the fields it assigns.
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		feedbackLayout.setOnClickListener(this);
		fontBigButton.setOnClickListener(this);
		fontMediumButton.setOnClickListener(this);
		fontSmallButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		websiteLayout.setOnClickListener(this);
		moreAppLayout.setOnClickListener(this);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		//设置wifi加载开关状态
		wifiSwitch.setCheck(prefs.getBoolean("loadbywifi", false));
		wifiSwitch.SetOnChangedListener(this);
		MobclickAgent.onResume(this);       
		MobclickAgent.onPageStart("设置页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("设置页");
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		prefs = getSharedPreferences("dorvoria", MODE_PRIVATE);
		editor = prefs.edit();
		wifiSwitch = (SlipButton) findViewById(R.id.checkBox_wifi);
		feedbackLayout = (LinearLayout) findViewById(R.id.tv_feedback);
		fontBigButton = (Button) findViewById(R.id.button_b);
		fontMediumButton = (Button) findViewById(R.id.button_m);
		fontSmallButton = (Button) findViewById(R.id.button_s);
		aboutLayout = (LinearLayout) findViewById(R.id.textView_about);
		scoreLayout = (LinearLayout) findViewById(R.id.tv_score);
		updateLayout = (LinearLayout) findViewById(R.id.textView_update);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		clearCacheLayout = (LinearLayout) findViewById(R.id.tv_clear);
		websiteLayout = (LinearLayout) findViewById(R.id.tv_guanwang);
		moreAppLayout = (LinearLayout) findViewById(R.id.tv_moreapp);
		
		 // The back arrow is wired here instead of in bindListeners; onClick finishes on it.
		 findViewById(R.id.iv_shezhi_back).setOnClickListener(this);
		//设置字号
		if (prefs.contains("font")) {
			Map<String, ?> all = prefs.getAll();
			int font = (Integer) all.get("font");
			if (font == 22) {
				fontBigButton.setBackgroundResource(R.drawable.font_b_v);
				
			}else if(font == 18){
				fontMediumButton.setBackgroundResource(R.drawable.font_m_v);
			}else if(font==10){
				fontSmallButton.setBackgroundResource(R.drawable.font_s_v);
			}
		}else{
			fontMediumButton.setBackgroundResource(R.drawable.font_m_v);
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shezhi_back:
			this.finish();
			break;
		
		case R.id.textView_about:
			//应用简介文本
			Intent intent = new Intent();
			intent.setClass(ShezhiActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_moreapp:
			//更多应用文本
			Intent moreAppIntent = new Intent();
			moreAppIntent.setClass(ShezhiActivity.this, MoreAppActivity.class);
			startActivity(moreAppIntent);
			break;
		case R.id.tv_feedback:
			Intent feedbackIntent = new Intent(ShezhiActivity.this,FeedbackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.tv_score:
			//跳转应用市场
			Uri uri = Uri.parse("market://details?id="+getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(goToMarket);
			break;
		case R.id.textView_update:
			//友盟 检查更新
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setUpdateListener(this);
			break;
		case R.id.button_b:
			// Each size button saves its size, then sets all three backgrounds so only the chosen
			// one shows the selected drawable.
			editor.putInt("font", 22);
			editor.commit();
			fontBigButton.setBackgroundResource(R.drawable.font_b_v);
			fontMediumButton.setBackgroundResource(R.drawable.font_m);
			fontSmallButton.setBackgroundResource(R.drawable.font_s);
			break;
		case R.id.button_m:
			editor.putInt("font", 18);
			editor.commit();
			fontBigButton.setBackgroundResource(R.drawable.font_b);
			fontMediumButton.setBackgroundResource(R.drawable.font_m_v);
			fontSmallButton.setBackgroundResource(R.drawable.font_s);
			break;
		case R.id.button_s:
			editor.putInt("font", 10);
			editor.commit();
			fontBigButton.setBackgroundResource(R.drawable.font_b);
			fontMediumButton.setBackgroundResource(R.drawable.font_m);
			fontSmallButton.setBackgroundResource(R.drawable.font_s_v);
			break;
		case R.id.ll_share:
			//分享应用
			shareApp();
			break;
		case R.id.tv_guanwang:
			//官网
			Intent websiteIntent = new Intent(Intent.ACTION_VIEW);
			websiteIntent.setData(Uri.parse("http://www.company.example/"));
			startActivity(websiteIntent);
			break;
		case R.id.tv_clear://清理缓存
			clearCache();
			break;
		default:
			break;
		}

	}

	private void shareApp() {
		// The app recommendation goes only to SHARE_MEDIA.WEIXIN_CIRCLE, with the bundled app icon
		// as its image and ShezhiShareListener as its callback.
		new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
		.setCallback(new ShezhiShareListener(this))
		.withTitle("云集历这款应用非常好，我想推荐给你使用！")
		.withText("云集历这款应用非常好，我想推荐给你使用！")
		.withTargetUrl("http://www.company.example/m/")	
		.withMedia(new UMImage(this, R.drawable.appicon))
		.share();
		
	}

	/**
	 * 清理缓存
	 */
	private void clearCache() {
		// The cache directory is the SD card base path plus a fixed relative path to the image
		// cache.
		String path = FileUtil.getSDCardBasePath().toString()+
				"/Android/data/cn.dorvoria.app.news/cache/imgs";
		File file = new File(path);
		// list returns null when the path is missing or is not a readable directory. Then nothing
		// is deleted, but the completion toast still shows.
		String[] files = file.list();
		if (files != null) {
			for (String s :files) {
				// Entries are deleted one by one by full path; what happens to nested directories
				// is up to FileUtil.removeFileFromSDCard.
				String clearFile = path + File.separator+s;
				FileUtil.removeFileFromSDCard(clearFile);
			}
		}
		ToastUtils.showTextToast(this, "清理完成");
	}
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Statuses other than 1, 2 and 3 fall through with no toast.
		switch (updateStatus) {
	        case 1: // no update
	            ToastUtils.showTextToast(this, "没有发现新版本");
	            break;
	        case 2: // has no wifi
	            ToastUtils.showTextToast(this, "没有wifi");
	            
	            break;
	        case 3: // time out
	            ToastUtils.showTextToast(this, "超时");
	            break;
		}
	}

	@Override
	public void OnChanged(boolean CheckState) {
		//打开wifi加载图片——保存在本地
		editor.putBoolean("loadbywifi", CheckState);
		editor.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to UMShareAPI so the app-share started in shareApp can get its
		// result.
		UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
	}
}
