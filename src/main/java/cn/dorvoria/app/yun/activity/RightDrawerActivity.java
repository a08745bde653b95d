/*
 * Shows a fixed list of eight category labels under a heading taken from the intent's text extra,
 * with item clicks and the close label handled by separate listener classes; any touch that
 * reaches the activity itself closes it.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.DrawerAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RightDrawerActivity extends Activity {
	List<String> menuItems;
	private ListView listView;
	private static final String logTag = "JsonTo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rightmore);
		listView = (ListView) findViewById(R.id.lv_more);
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, or getString throws on a null bundle; the text extra
		// becomes the heading.
		String keyword = bundle.getString("text");

		menuItems = new ArrayList<String>();
		// List order sets the item positions the click listener receives, 0 for this first label.
		menuItems.add("全部");
		menuItems.add("进展");
		menuItems.add("资讯");
		menuItems.add("会议");
		menuItems.add("病例");
		menuItems.add("知识");
		menuItems.add("指南解读");
		menuItems.add("指南下载");
		Log.i(logTag, "list.size==" + menuItems.size());
		DrawerAdapter drawerAdapter = new DrawerAdapter(menuItems, this);
		((TextView) findViewById(R.id.tv_subject)).setText(keyword);
		((TextView) findViewById(R.id.tv_close)).setOnClickListener(new RightDrawerCloseListener(this));
		listView.setAdapter(drawerAdapter);
		listView.setOnItemClickListener(new RightDrawerItemClickListener(this));

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by a child view close the screen.
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("资讯分类页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("资讯分类页");
	}
}
