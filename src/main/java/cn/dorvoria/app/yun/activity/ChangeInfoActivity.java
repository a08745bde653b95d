/*
 * Lets the user edit one profile field named by the launching intent's "name" extra, and hands the
 * trimmed text back to the caller. initViews reads the "name" and "hint" extras and wires the
 * buttons. onClick then does one of three things: it leaves the screen, it returns the text under
 * "change" with result code 1, or it starts network location updates for the "工作地址" item. Only the
 * "标签" item also sends the text to the server through postBiaoqian before the screen finishes.
 * Location updates started by startLocation are removed in onDestroy.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class ChangeInfoActivity extends Activity implements View.OnClickListener {

    EditText editText;

    private LocationManager locationManager;
    private String itemName;
    private LocationListener locationListener;
    private final static String TAG = "JsonTo";
    private Button autoAddressButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_changeinfo);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();


        // The launching intent must carry extras with a "name" string; without them bundle or
        // itemName is null and the calls below throw a NullPointerException.
        itemName = bundle.getString("name");
        autoAddressButton = (Button) findViewById(R.id.button_auto_address);
        // Only the "工作地址" item makes the auto-address button visible and gives it a click handler;
        // for every other item the button keeps the visibility set by the layout.
        if (itemName.equals("工作地址")) {
            autoAddressButton.setVisibility(View.VISIBLE);
            autoAddressButton.setOnClickListener(this);
        }
        String hint = bundle.getString("hint");
        editText = (EditText) findViewById(R.id.et_change);
        TextView item = (TextView) findViewById(R.id.tv_info);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        findViewById(R.id.iv_change_back).setOnClickListener(this);
        editText.setHint(hint);
        item.setText(itemName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_back:
                finish();
                break;
            case R.id.tv_complete:
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the toast instead of returning.
                String change = editText.getText().toString().trim();
                if (!change.isEmpty()) {
                    if (itemName.equals("标签"))// 跳转到这个页面的是标签，那么就是改标签，其他情况都没有请求的方法
                        postBiaoqian(change);
                    // The launching intent is reused as the result, so its "name" and "hint"
                    // extras go back together with the new "change" value.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();

                    bundle.putString("change", change);
                    intent.putExtras(bundle);
                    // Result code 1 marks a changed value; the back icon finishes without setting
                    // any result.
                    setResult(1, intent);
                    finish();
                } else {
                    ToastUtils.showTextToast(getApplicationContext(),
                            "修改信息不能为空");
                }
                break;
            case R.id.button_auto_address:
                startLocation();
            default:
                break;
        }
    }

    /**
     * 位置信息
     */
    private void startLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A second tap re-registers the same listener, which replaces its earlier request.
        if (locationListener == null) {
            locationListener = new LocationUpdateListener(ChangeInfoActivity.this);
        }
        // Minimum time and distance of 0 ask the network provider for updates as often as it
        // produces them, each delivered to the one listener.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
                0, locationListener);
    }


    /**
     * 标签发送到服务器
     */
    public void postBiaoqian(String tag) {
        // The uid from the "LOGIN" preferences and the text passed in as tag fill POST_TAG_URL
        // in that order. The request is asynchronous, so the screen has already finished when
        // ChangeInfoCallback runs.
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String uid = prefs.getString("uid", "");
        // Requests made through this instance time out after 10 000 ms.
        HttpUtils httpUtils = new HttpUtils(10 * 1000);

        String url = String.format(ApiUrls.POST_TAG_URL,
                tag, uid);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url, new ChangeInfoCallback(this));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("修改个人信息页");
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改个人信息页"); // 保证 onPageEnd 在onPause
        // 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is only assigned once startLocation has run, so this check skips removal
        // when the auto-address button was never tapped.
        if (null != locationManager) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }
}
