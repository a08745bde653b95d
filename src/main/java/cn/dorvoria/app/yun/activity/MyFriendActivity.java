/*
 * Lists either the users a given user follows or that user's followers, chosen by the type extra.
 * onCreate turns off HTTP caching, wires the views, and attaches an empty list to the adapter. It
 * then sends a GET whose response goes to a callback that is given this activity. A separate item
 * listener handles row taps.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.FriendAdapter;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.SlideItem;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends Activity implements OnClickListener {
	private static final String TAG = "JsonTo";
	private ImageView backButton;
	private ListView listView;
	List<SlideItem> friends;
	FriendAdapter adapter;
	private int type;
	/**
	 * The client uses a 20000 ms (20 s) timeout.
	 */
	private HttpUtils httpUtils = new HttpUtils(20000);
	private String uid;
	private String url;
	private TextView headerText;
	TextView emptyText;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("我的好友页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("我的好友页");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myfriend);
		// A zero cache expiry and zero cache size mean a repeated GET to the same URL is fetched
		// again instead of reusing a cached reply.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.configHttpCacheSize(0);

		initViews();
		// friends and adapter are package-visible and are created before the request is sent.
		friends = new ArrayList<SlideItem>();
		adapter = new FriendAdapter(friends, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyFriendItemClickListener(this));
		loadFriends();
	}

	private void loadFriends() {

		// Type 1 loads following and type 2 loads followers; any other value leaves url and both
		// texts unchanged.
		if (type == 1) {
			url=String.format(ApiUrls.FOLLOWING_URL, uid);
			headerText.setText("关注");
			emptyText.setText("没有关注的好友");
		} else if (type == 2) {
			url=String.format(ApiUrls.FOLLOWERS_URL, uid);
			headerText.setText("粉丝");
			emptyText.setText("还没有人关注你");
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new FriendListCallback(this));
	}

	private void initViews() {
		uid = getIntent().getStringExtra("uid");
		// A missing type extra defaults to 1.
		type = getIntent().getIntExtra("type", 1);
		// The progress indicator appears here, before loadFriends sends the request.
		CustomProgress.show(this, "正在加载...", true, null);
		backButton = (ImageView) findViewById(R.id.imageView_back_myfriend);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView_myfriend);
		emptyText = (TextView) findViewById(R.id.tv_no);
		headerText = (TextView) findViewById(R.id.tv_head);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back_myfriend:
			finish();
			break;

		default:
			break;
		}
	}
}
