/*
 * Lists specialty tags in a pinyin-sorted list with an alphabet side bar. The "type" intent extra
 * picks clinical (0) or research (1), which sets both the title and the GET endpoint.
 * TagListCallback handles the response, and toSortModels turns the fetched items into entries
 * keyed by the first pinyin letter. Touching a side-bar letter scrolls to the first entry under
 * it.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.SortAdapter;
import cn.dorvoria.app.yun.cuostom.sortListView.CharacterParser;
import cn.dorvoria.app.yun.cuostom.sortListView.PinyinComparator;
import cn.dorvoria.app.yun.cuostom.sortListView.SideBar;
import cn.dorvoria.app.yun.cuostom.sortListView.SortModel;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;


public class LinchuangActivity extends Activity implements SideBar.OnTouchingLetterChangedListener{

	protected static final String jsonTag = "JsonTo";
	PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	List<SortModel> sortModels = null;
	SortAdapter sortAdapter;
	ListView listView;
	SideBar sideBar;
	private TextView dialogText;
	private int listType;
	private String requestUrl;

	List<TagItem> clinicItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_linchuang);

		initViews();
		loadData();
	}

	private void initViews() {
		// The loading indicator is shown before any request is made.
		CustomProgress.show(LinchuangActivity.this, "正在加载...", true, null);
		TextView titleView = (TextView) findViewById(R.id.tv_shanchang);
		listType = getIntent().getIntExtra("type", 0);
		// Any other type value leaves the layout's title and a null requestUrl.
		if (listType == 0) {
			titleView.setText("临床擅长");
		} else if (listType == 1) {
			titleView.setText("研究擅长");
		}
		listView = (ListView) findViewById(R.id.lv_linchuang);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		listView.setOnItemClickListener(new FriendItemClickListener(this));
	}

	private void loadData() {
		if (listType == 0) {
			requestUrl = ApiUrls.CLINICAL_TAG_URL;
		} else if (listType == 1) {
			requestUrl = ApiUrls.RESEARCH_TAG_URL;
		}
		// Connection timeout of 20000 ms (20 s) for this request.
		HttpUtils httpUtils = new HttpUtils(20000);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, new TagListCallback(this));
	}

	@SuppressWarnings("unchecked")
	final List<SortModel> toSortModels(List<TagItem> clinicItems) {
		List<SortModel> sortModels = new ArrayList<SortModel>();
		for (int i = 0; i < clinicItems.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(clinicItems.get(i).getName());
			sortModel.setId(clinicItems.get(i).getSid());
			String pinyin = characterParser.getSelling(clinicItems.get(i)
					.getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			sortModels.add(sortModel);
		}
		return sortModels;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// sortAdapter must already be set when the side bar is touched. A result of -1 means no
		// entry starts with that letter, so the list stays where it is.
		int position = sortAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	public void shanchangBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("临床标签");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("临床标签");
		MobclickAgent.onPause(this);
	}

	
}
