/*
 * Shows the share-grid layout as a sheet for content passed in the url, title and img extras. A
 * pick is sent either to the share library or to the system chooser. onCreate sizes the window,
 * builds the grid in initViews and only then sets the item listener. Each platform method builds a
 * ShareAction with the shared shareListener, and shareByIntent sends plain text through an
 * ACTION_SEND chooser. The share methods and progressDialog are package-private rather than
 * private, so other classes in this package can reach them.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.ShareToolAdapter;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharetoolActivity extends Activity {
	
	private GridView shareGrid;
	private String url;
	private String title;
	private String imageUrl;
	private Button btnCancel;
	/**
	 * Appended to the fixed download text in every share except the Moments one.
	 */
	private String shareBaseUrl = "http://www.company.example/m/";
	private UMShareListener shareListener = new SharetoolShareListener(this);
	/**
	 * Package-private and created in initViews; nothing in this class shows it.
	 */
	ProgressDialog progressDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		initViews();
		
		// Must follow initViews, because shareGrid is assigned only there.
		shareGrid.setOnItemClickListener(new SharetoolItemClickListener(this));
		
	}
	
	/**
	 * Plain-text share through any app that accepts ACTION_SEND. The chooser is titled with this
	 * activity's title, and FLAG_ACTIVITY_NEW_TASK is set on the share intent.
	 */
	final void shareByIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		// title and url are joined with no separator: title A and url u give "Au", then a space
		// and the download text.
		shareIntent.putExtra(Intent.EXTRA_TEXT, title+url+" "
				+ "( 分享自云病历App，下载"+shareBaseUrl+" )");
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent, getTitle()));				
	}
	
	final void shareToQq() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
		.setCallback(shareListener)
		.withTitle(title)
		.withText("( 分享自云病历App，下载"+shareBaseUrl+" )")
		.withTargetUrl(url)			
		.withMedia(new UMImage(this, imageUrl))
		.share();

	}
	
	final void shareToQzone() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
		.setCallback(shareListener)
		.withTitle(title)
		.withText("( 分享自云病历App，下载"+shareBaseUrl+" )")
		.withTargetUrl(url)			
		.withMedia(new UMImage(this, imageUrl))
		.share();

	}
	
	final void shareToWeixinCircle() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
		.setCallback(shareListener)
		.withTitle(title)
		.withText(title)
		.withTargetUrl(url)	
		.withMedia(new UMImage(this, imageUrl))
		.share();

	}
	final void shareToWeixin() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
		.setCallback(shareListener)
		.withText("( 分享自病例历App，下载"+shareBaseUrl+" )")
		.withTitle(title)
		.withTargetUrl(url)	
		.withMedia(new UMImage(this, imageUrl))
		.share();
	}
	
	final void shareToSina() {
		// No target url is set here, so the link is carried inside the text, in the same form as
		// shareByIntent.
		new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
		.setCallback(shareListener)
		.withText(title+""+url +" "
				+ "( 分享自云病历App，下载"+shareBaseUrl+" )")
		.withMedia(new UMImage(this, imageUrl))
		.share();

	}
	
	private void initViews() {
		Intent intent = getIntent();
		// Keys differ from the article sheet's: url, title and img. getStringExtra returns null
		// for any key that is missing.
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		imageUrl = intent.getStringExtra("img");
		
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		shareGrid = (GridView) findViewById(R.id.gv_share);
		
		int[] icons = loadShareIcons();
		// Labels pair with icons by index, so both arrays must keep the same length. Here the
		// sixth cell is share_more instead of a favorite.
		String[] shareNames = new String[]{"微信","朋友圈","新浪微博","QQ","QQ空间","更多"};
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < icons.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", icons[i]);
			map.put("name", shareNames[i]);
			data.add(map);
		}
    	ShareToolAdapter adapter = new ShareToolAdapter(data,this);
    	//绑定adapter
    	shareGrid.setAdapter(adapter);
    	
		btnCancel.setOnClickListener(new SharetoolCloseListener(this));
		
		// Created last, after the grid and cancel listener are in place.
		progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
	}

	private int[] loadShareIcons() {
		return new int[]{R.drawable.wxfr,R.drawable.pyq,R.drawable.share,R.drawable.qq_share,R.drawable.qazon,R.drawable.share_more};
	}

	/**
	 * Any touch that no view consumes closes the sheet.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one in onPause so start and end pair up.
		MobclickAgent.onPageStart("广告分享");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("广告分享"); 
        MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to UMShareAPI after the superclass call.
		UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
	}
}
