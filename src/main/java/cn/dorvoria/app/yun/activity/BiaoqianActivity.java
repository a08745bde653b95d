/*
 * Shows the tags of one kind, clinical or research according to the "key" extra, as a
 * letter-grouped list with checkboxes and a side letter bar, and saves the checked tags. loadData
 * fetches the tags with a GET request handled by TagLoadCallback, and toSortModels turns TagItem
 * entries into SortModel rows whose sort letter is the first pinyin letter of the name, or "#".
 * Row clicks flip a checkbox and store its state by position in checkedMap, which getView reads
 * back. On save, getSelectedJson turns the checked positions into a JSON array that submit posts
 * with the uid and a type code.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.cuostom.sortListView.CharacterParser;
import cn.dorvoria.app.yun.cuostom.sortListView.PinyinComparator;
import cn.dorvoria.app.yun.cuostom.sortListView.SideBar;
import cn.dorvoria.app.yun.cuostom.sortListView.SideBar.OnTouchingLetterChangedListener;
import cn.dorvoria.app.yun.cuostom.sortListView.SortModel;
import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiaoqianActivity extends Activity implements OnClickListener,
		OnTouchingLetterChangedListener {

	SortAdapter sortAdapter;
	ListView listView;
	private TextView dialogText;
	SideBar sideBar;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	/**
	 * Values of the "key" extra; any other value leaves the title text and the request url unset.
	 */
	private final static int TYPE_CLINICAL = 1;
	private final static int TYPE_RESEARCH = 2;
	int tagType;
	public boolean selectAll;
	/**
	 * Checked state by list position, not by tag id; a position with no entry counts as unchecked.
	 */
	Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	private SharedPreferences prefs;
	List<SortModel> sortModels = null;
	private String url;
	protected static final String TAG = "JsonTo";
	int selectCount;
	private String uid;
	List<TagItem> tagList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_biaoqian);
		this.initViews();
		sortModels = new ArrayList<SortModel>();
	}

	private void initViews() {
		// The loading dialog is opened here and not closed anywhere in the code below.
		CustomProgress.show(this, "正在加载...", true, null);
		prefs = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		uid = prefs.getString("uid", "");
		TextView textView = (TextView) findViewById(R.id.tv_biaoqian);
		tagType = this.getIntent().getIntExtra("key", 0);
		listView = (ListView) this.findViewById(R.id.lv_biaoqian);
		if (tagType == TYPE_CLINICAL) {
			textView.setText("临床擅长");
		} else if (tagType == TYPE_RESEARCH) {
			textView.setText("研究擅长");
		}
		this.findViewById(R.id.iv_biaoqian_back).setOnClickListener(this);
		this.findViewById(R.id.btn_save).setOnClickListener(this);
		this.findViewById(R.id.ll_head).setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) this.findViewById(R.id.sidrbar);
		dialogText = (TextView) this.findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		// The new state goes into checkedMap because rows are recycled and getView resets each
		// checkbox from the map.
		this.listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox box = (CheckBox) view.findViewById(R.id.checkBox2);
				box.setChecked(!box.isChecked());
				checkedMap.put(position, box.isChecked());
			}
		});

		this.loadData();
	}

	private void loadData() {
		if (tagType == TYPE_CLINICAL) {
			url = ApiUrls.CLINICAL_TAGS;
		} else if (tagType == TYPE_RESEARCH) {
			url = ApiUrls.RESEARCH_TAGS;
		}
		HttpUtils httpUtils = new HttpUtils(20 * 1000);
		// 20-second timeout; the response is handled by TagLoadCallback, which receives this
		// activity.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new TagLoadCallback(this));
	}

	/**
	 * Reads the activity's sortModels and checkedMap directly, so it reflects whatever those hold
	 * when the list redraws.
	 */
	class SortAdapter extends BaseAdapter implements SectionIndexer {

		@Override
		public int getCount() {
			return sortModels.size();
		}

		@Override
		public Object getItem(int position) {
			return sortModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(BiaoqianActivity.this)
						.inflate(R.layout.item_biaoqian, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_biaoqian);

				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox2);

				holder.catalogText = (TextView) convertView
						.findViewById(R.id.catalog);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SortModel sortModel = sortModels.get(position);

			// Example: with sort letters A, A, B, position 1 has section 65, whose first position
			// is 0, so its header is hidden; position 2 has section 66, first found at 2, so "B"
			// is shown.
			int section = getSectionForPosition(position);

			// 每个字母分组的第一项显示分组字母
			if (position == getPositionForSection(section)) {
				holder.catalogText.setVisibility(View.VISIBLE);
				holder.catalogText.setText(sortModel.getSortLetters());
			} else {
				holder.catalogText.setVisibility(View.GONE);
			}
			holder.nameText.setText(sortModel.getName());
			// Rows are reused, so the checkbox is reset from the map every time and never keeps
			// the state of the row it showed before.
			Boolean isCheck = checkedMap.get(position);
			if (isCheck == null) {
				holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setChecked(isCheck);
			}
			return convertView;
		}

		@Override
		public int getSectionForPosition(int position) {

			// The section is the character code of the sort letter, e.g. 66 for "B".
			return sortModels.get(position).getSortLetters().charAt(0);
		}

		@Override
		public int getPositionForSection(int section) {
			// A linear scan for the first row whose upper-cased letter matches, so the header
			// lands on a group's first row only when rows sharing a letter are adjacent.
			for (int i = 0; i < getCount(); i++) {
				String letter = sortModels.get(i).getSortLetters();
				char firstChar = letter.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			// No row carries that letter.
			return -1;
		}

		@SuppressWarnings("unused")
		private String toSortLetter(String str) {
			String letter = str.trim().substring(0, 1).toUpperCase();
			if (!letter.matches("[A-Z]")) {
				return "#";
			}
			return letter;
		}

		@Override
		public Object[] getSections() {
			// The side bar goes through getPositionForSection directly, so no section array is
			// supplied.
			return null;
		}

		class ViewHolder {
			TextView catalogText;
			CheckBox checkBox;
			TextView nameText;
		}
	}

	/**
	 * Builds rows in the order received; no sorting happens here.
	 */
	final List<SortModel> toSortModels(List<TagItem> info) {
		List<SortModel> sortList = new ArrayList<SortModel>();
		for (int i = 0; i < info.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(info.get(i).getName());
			sortModel.setId(info.get(i).getSid());
			// The first letter of the pinyin spelling, upper-cased; a name whose spelling starts
			// with "x" files under "X", while one starting with a digit files under "#".
			String summary = characterParser.getSelling(info.get(i).getName())
					.substring(0, 1).toUpperCase();
			if (summary.matches("[A-Z]")) {
				sortModel.setSortLetters(summary.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			sortList.add(sortModel);
		}
		return sortList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_biaoqian_back:
			finish();
			break;
		case R.id.btn_save:
			JSONArray array = getSelectedJson();
			if (tagType == TYPE_CLINICAL) {
				// Clinical tags are saved with type "0", research tags with "1".
				submit(array, "0");
			} else if (tagType == TYPE_RESEARCH) {
				submit(array, "1");
			}
			break;
		case R.id.ll_head:
			Intent intent = new Intent();
			intent.setClass(this, CustomTagActivity.class);
			// The custom tag screen gets the same kind code.
			intent.putExtra("key", tagType);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void submit(JSONArray array, String type) {
		HttpUtils httpUtils = new HttpUtils(20 * 1000);
		RequestParams params = new RequestParams();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The selection goes as one JSON string in the "person" field.
		list.add(new BasicNameValuePair("person", array.toString()));
		list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("uid", uid));
		params.addBodyParameter(list);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.SAVE_TAGS, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the screen stays open and the selection is kept.
						ToastUtils.showTextToast(BiaoqianActivity.this, "联网失败,请检查网络");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Any response counts as success; the body is not read before the screen
						// closes.
						ToastUtils.showTextToast(BiaoqianActivity.this, "提交成功");
						BiaoqianActivity.this.finish();
					}
				});
	}

	private JSONArray getSelectedJson() {
		JSONArray array = new JSONArray();
		// Iteration follows HashMap order, so the array order need not match list order; unchecked
		// entries are skipped.
		for (Integer position : checkedMap.keySet()) {
			if (checkedMap.get(position)) {
				try {
					JSONObject object = new JSONObject();
					object.put("name", sortModels.get(position).getName());
					object.put("sid", sortModels.get(position).getId());
					// Each saved tag is sent with type 0.
					object.put("type", 0);
					array.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return array;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking for this screen, ended as a pair in onPause.
		MobclickAgent.onPageStart("标签");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("标签");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onTouchingLetterChanged(String s) {

		// The touched letter's character code is the section value getSectionForPosition uses.
		int position = sortAdapter.getPositionForSection(s.charAt(0));
		// -1 means no tag sits under that letter, so the list does not move.
		if (position != -1) {
			listView.setSelection(position);
		}
	}
}
