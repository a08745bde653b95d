/*
 * Shows the user's templates in a list indexed by the pinyin initial of each name, with a letter
 * side bar for jumping. onCreate reads uid and token from the launching intent, shows the loading
 * layout and posts both to the template list endpoint; the response goes to TempListLoadCallback,
 * which is given this activity. filledData turns TemplateInfo items into SortModel rows with an
 * index letter, and onTouchingLetterChanged moves the list through sortAdapter, so that adapter
 * must be assigned before the side bar is used. The package-private fields can be reached by the
 * listener and callback classes in this package.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.cuostom.sortListView.CharacterParser;
import cn.dorvoria.app.yun.cuostom.sortListView.PinyinComparator;
import cn.dorvoria.app.yun.cuostom.sortListView.PinyinSortAdapter;
import cn.dorvoria.app.yun.cuostom.sortListView.SideBar;
import cn.dorvoria.app.yun.cuostom.sortListView.SortModel;
import cn.dorvoria.app.yun.model.TemplateInfo;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 模板列表页面
 */
public class TempListActivity extends Activity implements SideBar.OnTouchingLetterChangedListener{

	List<SortModel> sortModels;
	private String token;
	private String uid;
	SideBar sideBar;
	ListView listView;
	List<TemplateInfo> temps;
	private TextView dialog;
	PinyinSortAdapter sortAdapter;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	LinearLayout loadingLayout;
	protected static final String TAG = "JsonTo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sortlistview);
		initViews();
	}

	/**
	 * 初始化功能组件
	 */
	private void initViews() {
		uid = getIntent().getStringExtra("uid");
		token = getIntent().getStringExtra("token");

		loadingLayout = (LinearLayout) findViewById(R.id.ll_pro);
		// The loading layout is made visible before the request is sent.
		loadingLayout.setVisibility(View.VISIBLE);
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// The side bar shows the letter being touched in this dialog view.
		sideBar.setTextView(dialog);
		
		listView = (ListView) findViewById(R.id.country_lvcountry);
		
		//设置item点击事件
		listView.setOnItemClickListener(new TempListItemClickListener(this));

		requestTempList();
	}

	/**
	 * 请求模板列表
	 */

	private void requestTempList() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		
		List<NameValuePair> parm = new ArrayList<NameValuePair>();
		// uid and token are sent as form body fields of a POST.
		parm.add(new BasicNameValuePair("uid", uid));
		parm.add(new BasicNameValuePair("token", token));
		params.addBodyParameter(parm);
		
		httpUtils.send(
				HttpRequest.HttpMethod.POST,ApiUrls.TEMP_LIST_URL,
				  params,
				  new TempListLoadCallback(this)
			);
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param temps
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	final List<SortModel> filledData(List<TemplateInfo> temps) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		// One SortModel per template, in input order; no sorting happens here.
		for (int i = 0; i < temps.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(temps.get(i).getTemp_name());
			sortModel.setId(temps.get(i).getTemp_id());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(temps.get(i).getTemp_name());
			// The index letter is the upper-cased first character of the name's pinyin: a name
			// whose pinyin starts with "b" goes under "B", and one starting with a digit or symbol
			// goes under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no view in the layout consumes closes the page.
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TempList");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TempList");
		MobclickAgent.onPause(this);
	}

	/**
	 * 右侧字母索引变化时，列表跳到对应位置
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		//该字母首次出现的位置
		int position = sortAdapter.getPositionForSection(s.charAt(0));
		// -1 means no row starts with that letter, so the list stays where it is.
		if(position != -1){
			listView.setSelection(position);
		}
	}
}
