/*
 * Lists the user's patient records page by page and lets the user narrow them by project from a
 * popup or by patient name. loadPatients posts uid, token, page and, depending on the request
 * type, a project id or a keyword to PATIENT_LIST_URL, with BingliCaijiSuccessCallback handling
 * the reply. page, requestType, keyword and projectId are shared state: the search button resets
 * page to 1 and sets TYPE_SEARCH before loading, and the pull-to-refresh and popup item listeners
 * are handed the activity. getProjectName requests the project list for the popup through
 * BingliCaijiYunCallback.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.MessageAdapter;
import cn.dorvoria.app.yun.adapter.RecordAdapter;
import cn.dorvoria.app.yun.model.Patient;
import cn.dorvoria.app.yun.model.ProjectInfo;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 病历采集：展示病例信息，可按项目筛选或按患者姓名搜索
 */
public class BingliCaijiActivity extends Activity implements OnClickListener {

	private static final String TAG = "JsonTo";

	private int[] location;
	private ListView patientListView;
	private HttpUtils httpUtils;
	PullToRefreshListView refreshListView;
	private TextView projectNameView;
	PopupWindow popupWindow;// 项目选择弹窗
	private View popupView;
	private ListView popupListView;
	Button searchButton;
	RecordAdapter patientAdapter;// 患者列表适配器
	List<Patient> patients;// 病人列表
	LinearLayout progressLayout;
	List<ProjectInfo> projects;// 项目列表
	MessageAdapter projectAdapter;
	TextView emptyView;
	private EditText searchInput;
	private SharedPreferences prefs;
	/**
	 * Starts empty and is sent only for TYPE_SEARCH requests.
	 */
	String keyword = "";
	String projectId;

	/**
	 * Page numbers start at 1 and are sent as a decimal string.
	 */
	int page = 1;
	/**
	 * The request type decides which filter parameter loadPatients adds: none for TYPE_ALL, "pid"
	 * for TYPE_PROJECT and "patient_name" for TYPE_SEARCH.
	 */
	private static final int TYPE_ALL = 1;
	private static final int TYPE_SEARCH = 2;
	static final int TYPE_PROJECT = 3;
	int requestType = TYPE_ALL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_binglicaiji);
		patients = new ArrayList<Patient>();
		// Uses the HttpUtils instance returned by HttpHelper instead of creating one per request.
		httpUtils = HttpHelper.getHttpUtils();
		prefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		initViews();
		projects = new ArrayList<ProjectInfo>();
		// Both adapters are built over the lists created just above, and the lists are passed in
		// before any load is started.
		projectAdapter = new MessageAdapter(projects, this);
		patientAdapter = new RecordAdapter(patients, this);
		patientListView.setAdapter(patientAdapter);
		patientListView.setOnItemClickListener(new CaijiItemClickListener(this));
		popupListView.setAdapter(projectAdapter);//配置适配器
		// The first load uses TYPE_ALL, so no project or name filter is sent.
		loadPatients(TYPE_ALL);//加载病人数据
		getProjectName();//获取项目名称
		// Mode.BOTH allows pulling from both the top and the bottom of the list.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new BingliCaijiPullListener(this));
	}

	/**
	 * 加载数据
	 */
	void loadPatients(int type) {
		RequestParams params = new RequestParams();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// TYPE_ALL adds nothing, and so does any value not matched below, so only uid, token and
		// page are sent.
		if (type == TYPE_ALL) {
		} else if (type == TYPE_PROJECT) {
			list.add(new BasicNameValuePair("pid", projectId));
		} else if (type == TYPE_SEARCH) {
			list.add(new BasicNameValuePair("patient_name", keyword));
		}
		// Missing login values are sent as empty strings.
		list.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		list.add(new BasicNameValuePair("token", prefs.getString("token", "")));
		list.add(new BasicNameValuePair("page", page + ""));
		params.addBodyParameter(list);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.PATIENT_LIST_URL, params,
				new BingliCaijiSuccessCallback(this));
	}

	// 对组件连接，当点击时显示出对于的PopupWindow窗口
	private void initViews() {
		progressLayout = (LinearLayout) findViewById(R.id.ll_pro_caiji);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_binglicaiji);
		patientListView = refreshListView.getRefreshableView();
		searchButton = (Button) findViewById(R.id.button_soushou);
		searchButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.et_binglicaiji);
		projectNameView = (TextView) findViewById(R.id.pop_show);
		projectNameView.setOnClickListener(this);
		findViewById(R.id.iv_back_caiji).setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		popupView = LayoutInflater.from(this).inflate(R.layout.pop_msg, null);
		// Converts 220 dp to pixels for the current screen; at density 2.0 this gives 440 px.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				220, getResources().getDisplayMetrics());
		popupWindow = new PopupWindow(popupView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Giving the popup a background drawable lets the outside-touchable setting dismiss it on
		// touches outside.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupListView = (ListView) popupView.findViewById(R.id.lv_msg);
		popupListView.setOnItemClickListener(new BingliCaijiItemClickListener(
				this));
	}

	// 当组件被点击时，在其下方居中显示PopupWindow
	private void showPopup(View view) {
		location = new int[2];
		view.getLocationOnScreen(location);
		// Half the width difference centres the popup under the view: a 440 px popup under a 200
		// px view gives 220 - 100 = 120, and showing at -120 moves it left by that amount.
		int xOffset = (popupWindow.getWidth()) / 2 - view.getWidth() / 2;
		popupWindow.setFocusable(true);
		// update() applies the focus change to the popup before it is shown.
		popupWindow.update();
		popupWindow.showAsDropDown(view, -xOffset, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_caiji:
			finish();
			break;
		case R.id.pop_show:
			showPopup(v);
			break;
		case R.id.button_soushou:
			// The keyword is trimmed, so input made only of spaces counts as empty.
			keyword = searchInput.getText().toString().trim();
			if (keyword.isEmpty()) {
				ToastUtils.showTextToast(this, "关键字不能为空！");
			} else {
				// The search button stays unclickable after this point.
				searchButton.setClickable(false);//不允许重复点击
				requestType = TYPE_SEARCH;
				// A new search always starts again from the first page.
				page = 1;
				loadPatients(requestType);
			}
			break;

		default:
			break;
		}
	}

	// 获取项目名称
	public void getProjectName() {
		RequestParams params = new RequestParams();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		String uid = prefs.getString("uid", "");
		String token = prefs.getString("token", "");
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("token", token));
		params.addBodyParameter(list);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.PROJECT_LIST_URL, params,
				new BingliCaijiYunCallback(this));
	}
}
