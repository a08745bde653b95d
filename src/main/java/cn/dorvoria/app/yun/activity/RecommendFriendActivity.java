/*
 * Lists friends recommended for the id passed as the "sid" extra, with the "name" extra as the
 * screen title. onCreate builds an empty list and a FriendAdapter, then calls loadFriends, which
 * sends a GET request whose URL combines sid and the logged-in uid. RecommendFriendListCallback
 * receives this activity to handle the reply, and item taps go to
 * RecommendFriendItemClickListener. Page timing is reported to MobclickAgent between onResume and
 * onPause.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.FriendAdapter;
import cn.dorvoria.app.yun.model.SlideItem;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecommendFriendActivity extends Activity implements View.OnClickListener {
    private final static String TAG = "JsonTo";
    private ImageView backBtn;
    private ListView listview;
    private String sid;
    private TextView tv;
    private String friendName;
    /**
     * Connection timeout of 20 * 1000 = 20000 ms.
     */
    private HttpUtils httpUtils = new HttpUtils(20 * 1000);
    FriendAdapter adapter;
    List<SlideItem> friends;
    SharedPreferences sp;
    TextView tvnone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recommendfriend);
        // All three cache settings are zero, so each load asks the server again rather than
        // reusing an earlier response.
        httpUtils.configCurrentHttpCacheExpiry(0);// 当前请求缓存立即过期
        httpUtils.configDefaultHttpCacheExpiry(0); // 设置默认缓存过期时间
        httpUtils.configHttpCacheSize(0); // 设置缓存大小
        // initViews must run first, because it sets listview and sid, which the next lines and
        // loadFriends use.
        initViews();
        friends = new ArrayList<SlideItem>();
        adapter = new FriendAdapter(friends, this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new RecommendFriendItemClickListener(this));
        loadFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("好友");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("好友");
        MobclickAgent.onPause(this);
    }

    private void loadFriends() {
        // userId is an empty string when nothing is stored under LOGIN.
        String userId = getSharedPreferences("LOGIN", Activity.MODE_PRIVATE)
                .getString("uid", "");
        // sid and userId fill the RECOMMEND_FRIENDS format placeholders in that order.
        String url = String.format(ApiUrls.RECOMMEND_FRIENDS, sid, userId);
        httpUtils.send(HttpMethod.GET, url, new RecommendFriendListCallback(this));
    }

    private void initViews() {
        sid = getIntent().getStringExtra("sid");
        friendName = getIntent().getStringExtra("name");
        backBtn = (ImageView) findViewById(R.id.imageView_back_rec);
        backBtn.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.lv_rec);
        tv = (TextView) findViewById(R.id.tv_tag);
        tvnone = (TextView) findViewById(R.id.tv_no);
        tv.setText(friendName);
        sp = getSharedPreferences("LOGIN", Activity.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        // Only backBtn registers this listener, so every click here means going back.
        finish();
    }

}
