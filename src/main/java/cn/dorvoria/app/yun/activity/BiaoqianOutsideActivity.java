/*
 * Shows a pinyin-indexed list of selectable tags for the logged-in user and posts the checked ones
 * back to the server. onCreate reads the uid and the "key" extra into roleType, then requests the
 * user's current tags with OutsideSelectedTagsCallback; loadListData fetches the full tag list
 * from the clinical or research URL chosen by roleType. toSortModels turns TagItem objects into
 * SortModel rows tagged with their first pinyin letter, and BiaoqianAdapter renders sortedList
 * with a letter header on the first row of each letter. checkedStates maps row positions in
 * sortedList to checked flags, so its keys only stay meaningful while sortedList keeps the same
 * order; buildSelectedJson reads them when saving.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.cuostom.sortListView.CharacterParser;
import cn.dorvoria.app.yun.cuostom.sortListView.PinyinComparator;
import cn.dorvoria.app.yun.cuostom.sortListView.SideBar;
import cn.dorvoria.app.yun.cuostom.sortListView.SortModel;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该页面展示标签（用于个人信息中的临床擅长和研究擅长）
 */
public class BiaoqianOutsideActivity extends Activity implements OnClickListener,
		SideBar.OnTouchingLetterChangedListener {

	private SharedPreferences prefs;
	private String userId;
	/**
	 * Read from the "key" intent extra; a value other than 1 or 2 leaves the title text and
	 * requestUrl unset, and makes the save button build the array without submitting it.
	 */
	int roleType;// 1：临床擅长;2：研究擅长
	ListView listView;
	List<TagItem> tags;
	SideBar sideBar;
	private TextView dialogText;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	BiaoqianAdapter adapter;
	/**
	 * Assigned in loadListData from roleType just before the GET is sent.
	 */
	private String requestUrl;// 请求获取选项服务资源的url

	ArrayList<String> nameList = new ArrayList<String>();
	ArrayList<String> idList = new ArrayList<String>();
	/**
	 * Keys are row positions in sortedList, not tag ids; a position with no entry is drawn
	 * unchecked by getView and is never sent by buildSelectedJson.
	 */
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/**
	 * Null until assigned, and getCount dereferences it, so the adapter must not be asked for rows
	 * before this list is set.
	 */
	List<SortModel> sortedList = null;// 条目集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_outsidebiaoqian);
		initView();
		requestData();

	}

	private void initView() {
		// The progress dialog opens before either request starts, with null passed as its
		// listener.
		CustomProgress.show(this, "正在加载...", true, null);
		// uid defaults to an empty string when nothing is stored, and that empty value is then
		// formatted into the tags URL.
		prefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		userId = prefs.getString("uid", "");
		TextView title = (TextView) findViewById(R.id.tv_biaoqian);
		roleType = getIntent().getIntExtra("key", 0);
		listView = (ListView) findViewById(R.id.lv_biaoqian);
		if (roleType == 1) {
			title.setText("临床擅长");
		} else if (roleType == 2) {
			title.setText("研究擅长");
		}
		findViewById(R.id.iv_biaoqian_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		listView.setOnItemClickListener(new OutsideTagItemClickListener(this));
	}

	/**
	 * 请求已选择的选项数据
	 */
	private void requestData() {
		HttpUtils http = new HttpUtils();
		// Both cache expiries are zero so the user's saved tags are fetched from the server
		// instead of being served from the xUtils HTTP cache.
		http.configCurrentHttpCacheExpiry(0);
		http.configDefaultHttpCacheExpiry(0);
		// USER_TAGS_URL is a format string; String.format inserts userId into it.
		http.send(HttpRequest.HttpMethod.GET, String.format(ApiUrls.USER_TAGS_URL, userId),
				new OutsideSelectedTagsCallback(this));
	}

	/**
	 * 加载列表数据
	 */
	final void loadListData() {
		if (roleType == 1) {// 临床标签
			requestUrl = ApiUrls.CLINICAL_TAGS_URL;
		} else if (roleType == 2) {// 科研标签
			requestUrl = ApiUrls.RESEARCH_TAGS_URL;
		}
		// The constructor argument is the connection timeout in milliseconds, here 20 seconds.
		HttpUtils httpUtils = new HttpUtils(20000);
		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl,
				new OutsideTagLoadCallback(this));
	}

	/**
	 * 将数据转换为带拼音首字母的排序条目
	 */
	final List<SortModel> toSortModels(List<TagItem> tags) {
		// The output keeps the input order; each TagItem yields one SortModel with its name, sid
		// and a one-character sort letter.
		List<SortModel> list = new ArrayList<SortModel>();
		for (int i = 0; i < tags.size(); i++) {
			SortModel model = new SortModel();
			model.setName(tags.get(i).getName());
			model.setId(tags.get(i).getSid());
			String selling = characterParser
					.getSelling(tags.get(i).getName());
			// Requires a non-empty spelling, since substring(0, 1) throws on an empty one. Only
			// the first character is kept and upper-cased, so a spelling starting with "x" gives
			// "X".
			String sortString = selling.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				model.setSortLetters(sortString.toUpperCase());
			} else {
				// Any first character outside A to Z, such as a digit, gives "#", which puts all
				// such rows under one header.
				model.setSortLetters("#");
			}
			list.add(model);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_biaoqian_back:
			finish();
			break;
		case R.id.btn_save:// 保存提交
			// The array is built before roleType is checked, so it is built even when neither
			// submit branch runs.
			JSONArray arr = buildSelectedJson();
			if (roleType == 1) {// 提交临床标签
				// Role 1 is sent as type "0" and role 2 as type "1".
				submitSelection(arr, "0");
			} else if (roleType == 2) {// 提交研究标签
				submitSelection(arr, "1");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 用户选择完成后，进行提交操作
	 * 
	 * @param arr 已选中的标签
	 * @param type "0"为临床标签，"1"为研究标签
	 */
	private void submitSelection(JSONArray arr, String type) {
		HttpUtils httpUtils = new HttpUtils(20000);
		RequestParams params = new RequestParams();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// "person" carries the whole selection as one JSON array string of objects holding name,
		// sid and type.
		list.add(new BasicNameValuePair("person", arr.toString()));
		list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("uid", userId));
		params.addBodyParameter(list);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.SAVE_TAGS_URL, params,
				new OutsideTagSaveCallback(this));
	}

	/**
	 * 构建标签json数组
	 */
	private JSONArray buildSelectedJson() {
		JSONArray arr = new JSONArray();
		// 构建已选中的json数组
		for (Integer key : checkedStates.keySet()) {
			// Unboxes the stored flag; entries mapped to false are skipped.
			if (checkedStates.get(key)) {// 如果是选中状态
				{
					try {
						JSONObject object = new JSONObject();
						// The key is used as an index, so it must be a valid position in
						// sortedList.
						object.put("name", sortedList.get(key).getName());
						object.put("sid", sortedList.get(key).getId());
						// Each object's own "type" is always 0; the clinical or research choice
						// travels in the separate "type" body parameter.
						object.put("type", 0);
						arr.put(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return arr;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and end calls pair up across onResume and onPause under the same page
		// name.
		MobclickAgent.onPageStart("标签outside");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("标签outside");
		MobclickAgent.onPause(this);
	}

	/**
	 * Implements SectionIndexer with the character code of each row's sort letter as the section
	 * number, so "A" is section 65 and "#" is section 35.
	 */
	class BiaoqianAdapter extends BaseAdapter implements SectionIndexer {

		@Override
		public int getCount() {
			return sortedList.size();
		}

		@Override
		public Object getItem(int position) {
			return sortedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row view is inflated only when there is none to recycle; its child views are
			// cached in a ViewHolder on the view's tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(BiaoqianOutsideActivity.this)
						.inflate(R.layout.item_biaoqian, null);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_biaoqian);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox2);
				viewHolder.catalogText = (TextView) convertView
						.findViewById(R.id.catalog);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			SortModel model = sortedList.get(position);
			// 根据position获取分类的首字母得到catalog的ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char位置，则认为是第一次出现
			int positionForSection = getPositionForSection(section);
			// The header shows only on the first row carrying this letter. With letters A, A, B it
			// appears at rows 0 and 2, so groups only form when rows with the same letter sit next
			// to each other.
			if (position == positionForSection) {
				viewHolder.catalogText.setVisibility(View.VISIBLE);
				viewHolder.catalogText.setText(model.getSortLetters());
			} else {
				viewHolder.catalogText.setVisibility(View.GONE);
			}
			viewHolder.nameText.setText(model.getName());
			// 设置选中状态
			Boolean checked = checkedStates.get(position);
			if (checked == null) {
				viewHolder.checkBox.setChecked(false);
			} else {
				viewHolder.checkBox.setChecked(checked);
			}
			return convertView;
		}

		class ViewHolder {
			TextView nameText;
			TextView catalogText;
			CheckBox checkBox;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the char of the first sort letter widened to int, which
			// getPositionForSection compares against.
			return sortedList.get(position).getSortLetters().charAt(0);
		}

		@Override
		public int getPositionForSection(int section) {
			// Linear scan from the top that returns the first match, so each call costs up to one
			// pass over the list, and getView makes one such call per row drawn.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = sortedList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			// -1 means no row has this letter; onTouchingLetterChanged checks for it before
			// scrolling.
			return -1;
		}

		/**
		 * 提取英文的首字母，非英文字母用#代替。
		 */
		@SuppressWarnings("unused")
		private String toSortLetter(String str) {
			String sortString = str.trim().substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				return sortString;
			} else {
				return "#";
			}
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// The side bar passes a letter string, and its first char is used directly as the section
		// number.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}
}
