/*
 * Shows and edits a user's custom tags in one of two categories, chosen by the "key" intent extra
 * (1 or 2, default 1). onCreate loads the existing tags from the list URL, which is built from the
 * uid and a category code of 0 or 1. Typed tags are appended to tagGroup as blue TextViews, each
 * carrying a running index from tagCount. Saving walks the group's children in order, reuses the
 * sid of the server item at the same index, and posts the JSON array together with the category
 * code. Loading, saving, tag clicks and removal are handled by callback and listener classes that
 * receive this activity.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.MyViewGroup;
import cn.dorvoria.app.yun.model.CustomTag;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可以添加自定义标签的界面，分为临床擅长与研究擅长 2 种
 * type 由前个界面传来，1为临床擅长，2为研究擅长
 */
public class CustomTagActivity extends Activity implements OnClickListener {
	MyViewGroup tagGroup;
	private EditText tagEdit;
	Dialog  dialog;
	/**
	 * Holds 1 or 2 from the "key" extra; any other value makes onCreate load nothing and makes
	 * saving send nothing.
	 */
	private int type;
	private SharedPreferences prefs;
	private String uid;
	private TextView typeView;
	/**
	 * Position given to the next typed tag; incremented after each add.
	 */
	private int tagCount = 0;
	/**
	 * Server tags that collectTags matches to the group's children by index.
	 */
	List<CustomTag> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_customtag);

		initViews();
		
		// Category 1 maps to code 0 and category 2 to code 1; onClick uses the same mapping when
		// saving.
		if (type == 1) {
			this.typeView.setText("临床擅长");
			loadTags(String.format(ApiUrls.CUSTOM_TAG_LIST, uid, 0));

		} else if (type==2){
			this.typeView.setText("研究擅长");
			loadTags(String.format(ApiUrls.CUSTOM_TAG_LIST, uid, 1));
		}
	}

	/**
	 * 访问网络获得数据
	 * @param url
	 */
	private void loadTags(String url) {
		// A new client is built for each load; saveTags builds its own client with 20000 passed to
		// the constructor.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url,
				new CustomTagLoadCallback(this));
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		this.prefs = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		this.uid = this.prefs.getString("uid", "");
		this.type = getIntent().getIntExtra("key", 1);
		this.findViewById(R.id.iv_tag_back).setOnClickListener(this);
		this.findViewById(R.id.btn_add).setOnClickListener(this);
		this.tagGroup = (MyViewGroup) this.findViewById(R.id.tag_custom);
		this.tagEdit = (EditText) this.findViewById(R.id.et_tag);
		this.findViewById(R.id.btn_savetag).setOnClickListener(this);
		this.typeView = (TextView) this.findViewById(R.id.tv_type);
	}

	/**
	 * 生成tag小球
	 * @param text
	 * @param position
	 * @return
	 */
	TextView createTagView(String text, int position) {
		TextView tagView = new TextView(this.getApplicationContext());
		// 10 dp horizontal and 8 dp vertical padding; on a density 3.0 screen these become 30 px
		// and 24 px.
		int hPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10, getResources().getDisplayMetrics());
		int vPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8, getResources().getDisplayMetrics());

		ViewGroup.LayoutParams lparam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
		tagView.setBackgroundColor(Color.rgb(40, 153, 216));
		tagView.setTextColor(Color.WHITE);
		tagView.setTextSize(14);

		tagView.setLayoutParams(lparam);
		tagView.setText(text);
		// The position is stored on the view and also passed to the click listener, which can use
		// it to find this tag.
		tagView.setTag(position);
		tagView.setOnClickListener(new CustomTagItemClickListener(CustomTagActivity.this, position));
		return tagView;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_tag_back:
			finish();
			break;
		case R.id.btn_savetag:
			// Tags are collected first; if the type is neither 1 nor 2, the array is built but
			// never sent.
			JSONArray tags = collectTags();
			if(this.type==1) {
				saveTags(tags, "0");
			} else if (this.type==2) {
				saveTags(tags, "1");
			}
		break;
		case R.id.btn_add:
			String tagText = this.tagEdit.getText().toString().trim();
			if (tagText.equals("")) {
				ToastUtils.showTextToast(CustomTagActivity.this, "编辑框为空");
			} else {
				// The index passed is tagCount before the increment, so the first typed tag gets
				// 0.
				this.tagGroup.addView(createTagView(tagText, this.tagCount));
				this.tagCount++;
				this.tagEdit.setText("");
			}
			break;
		default:
			break;
		}

	}
	/**
	 * 修改或保存tag标签
	 * @param tags
	 * @param type 0 为临床擅长 ，1 为研究擅长
	 */
	private void saveTags(JSONArray tags, String type) {
		HttpUtils http = new HttpUtils(20000);
		com.lidroid.xutils.http.RequestParams params = new RequestParams();
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// The whole array is serialized into the single "person" value.
		pairs.add(new BasicNameValuePair("person", tags.toString()));
		pairs.add(new BasicNameValuePair("type", type));
		pairs.add(new BasicNameValuePair("uid", uid));
		params.addBodyParameter(pairs);
		//修改或保存tag标签
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.SAVE_TAGS, params,
				new CustomTagSaveCallback(CustomTagActivity.this));
	}

	/**
	 * 将 新添加的内容与远程服务器的内容相对应
	 * @return
	 */
	private JSONArray collectTags() {
		JSONArray json = new JSONArray();
		try {
			// Child order decides which sid each tag takes. For example, with 2 items and 3
			// children, the third child gets sid 0. When items is null, no sid key is written at
			// all.
			for (int i = 0; i < this.tagGroup.getChildCount(); i++) {
				TextView tag = (TextView) this.tagGroup.getChildAt(i);
				JSONObject obj = new JSONObject();
				obj.put("name", (String) tag.getText());
				if (items != null) {
					if (i < items.size()) {
						obj.put("sid", items.get(i).getSid());
					} else {
						obj.put("sid", 0);
					}
				}
				// Every object carries type 1 whatever the category; the category itself goes as
				// the separate "type" parameter.
				obj.put("type", 1);
				
				json.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	 void showDeleteDialog(final View child,final int index) {
		 // Same layout as the other confirm dialogs, but here both the title and the message text
		 // are shown.
		 dialog = new Dialog(CustomTagActivity.this,R.style.customstyle);
			final View view=LayoutInflater.from(CustomTagActivity.this).inflate(R.layout.customdialog, null);
			dialog.setContentView(view);
				dialog.show();
				WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
				windowParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						300 , getResources().getDisplayMetrics());
				dialog.getWindow().setAttributes(windowParams); //设置window的属性，注意，设置属性必须在，show()方法之后
				Button confirm=(Button)view.findViewById(R.id.confirm_btn);
				Button cancel=(Button)view.findViewById(R.id.cancel_btn);
				TextView titleText=(TextView)view.findViewById(R.id.tv_shanchu);
				titleText.setText("删除");
				TextView messageText=(TextView)view.findViewById(R.id.tv_panduan);
				messageText.setText("是否确定删除？");
				// The tapped view is handed to the remove listener.
				confirm.setOnClickListener(new CustomTagRemoveClickListener(CustomTagActivity.this,child,index));
				cancel.setOnClickListener(new CustomTagDismissClickListener(CustomTagActivity.this));
	 }
}
