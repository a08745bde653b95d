/*
 * Manages the patients of one project, whose id comes from the "pid" extra. It loads pages of
 * patients into a pull-to-refresh list, deletes a patient after a confirmation dialog and opens
 * AddpaitentActivity to add one. loadPatients and deletePatient post uid and token from the LOGIN
 * preferences plus the page or the patient id; replies go to BingliManagerPatientCallback and
 * BingliDeleteCallback, which receive the activity (and, for deletes, the list position).
 * initViews must run before loadPatients because it sets prefs and projectId, and onDestroy
 * cancels the requests whose handles are still kept.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.RecordAdapter;
import cn.dorvoria.app.yun.model.Patient;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 病例管理视图展示病例条目
 */
public class BingliManagerActivity extends Activity implements OnClickListener {

	ListView listView;// 病人列表
	List<Patient> patients;
	RecordAdapter patientAdapter;// 病人数据适配器

	/**
	 * Kept as a field so the delete dialog's button listeners, which receive the activity, can
	 * reach it.
	 */
	Dialog confirmDialog;
	/**
	 * Its message is set once in initViews for the delete flow.
	 */
	ProgressDialog progressDialog;
	LinearLayout progressLayout;

	private HttpUtils httpUtils;
	/**
	 * Each new load or delete replaces the stored handle, so only the latest request of each kind
	 * can be cancelled in onDestroy.
	 */
	private HttpHandler<String> loadHandle;// 用于加载病人信息
	private HttpHandler<String> deleteHandle;// 用于删除病人

	private SharedPreferences prefs;
	String projectId;

	/**
	 * Starts at 1 and is reset to 1 when returning from a successful add.
	 */
	int page = 1;
	PullToRefreshListView refreshListView;

	TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_binglijig);
		// Must come first: it sets prefs, projectId and listView, which the following lines and
		// loadPatients use.
		initViews();
		httpUtils = HttpHelper.getHttpUtils();
		patients = new ArrayList<Patient>();
		patientAdapter = new RecordAdapter(patients, this);
		listView.setAdapter(patientAdapter);
		loadPatients();
		listView.setOnItemClickListener(new BingliManagerItemClickListener(this));
		// Long-press leads to the delete flow through BingliManagerItemLongClickListener, which
		// receives the activity.
		listView.setOnItemLongClickListener(new BingliManagerItemLongClickListener(this));
	}

	/**
	 * 删除病人
	 */
	final void deletePatient(final int position) {
		RequestParams params = new RequestParams();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));// 发送参数
		list.add(new BasicNameValuePair("token", prefs.getString("token", "")));
		// position indexes patients directly, so it must be a valid index into that list; the same
		// position is passed to BingliDeleteCallback.
		list.add(new BasicNameValuePair("id", patients.get(position).getId()));
		params.addBodyParameter(list);
		deleteHandle = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.DELETE_PATIENT_URL,
				params, new BingliDeleteCallback(this, position));
	}

	//加载病人信息列表
	final void loadPatients() {
		RequestParams params = new RequestParams();
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		list.add(new BasicNameValuePair("token", prefs.getString("token", "")));
		// projectId is whatever the "pid" extra held and is null if the extra was absent.
		list.add(new BasicNameValuePair("pid", projectId));
		list.add(new BasicNameValuePair("page", page+""));
		params.addBodyParameter(list);
		loadHandle = httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.PATIENT_LIST_URL,
				params,new BingliManagerPatientCallback(this));
	}

	final void showAddPatientDialog() {
		// Uses the same customdialog layout as the delete dialog, with the texts changed.
		Dialog addDialog = new Dialog(this,R.style.customstyle);// 添加患者提示弹窗
		View view = LayoutInflater.from(this).inflate(R.layout.customdialog,
				null);
		addDialog.setContentView(view);
		addDialog.show();
		// The width is changed after show(), using the window attributes that already exist; 300
		// dp is 600 px at density 2.0.
		WindowManager.LayoutParams params = addDialog.getWindow().getAttributes();
		params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
		addDialog.getWindow().setAttributes(params);
		Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);// 确定按钮
		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);// 取消按钮
		TextView textView = (TextView) view.findViewById(R.id.tv_shanchu);// 内容提示字符串
		textView.setText("当前没有患者，是否添加患者？");
		TextView messageText = (TextView) view.findViewById(R.id.tv_panduan);// 内容提示字符串
		// The add prompt hides the second text line, which the delete dialog uses for its
		// question.
		messageText.setVisibility(View.GONE);
		// Both listeners get the dialog so they can close it.
		confirmButton.setOnClickListener(new BingliAddClickListener(this,addDialog));
		cancelButton.setOnClickListener(new BingliDialogDismissListener(this,addDialog));
	}

	private void initViews(){
		progressLayout = (LinearLayout) findViewById(R.id.ll_pri_mana);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("患者删除中....");
		prefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		projectId = getIntent().getStringExtra("pid");// 获取项目id
		refreshListView=(PullToRefreshListView) findViewById(R.id.pullListView);
		findViewById(R.id.imageview_add).setOnClickListener(this);
		findViewById(R.id.iv_back_bingli).setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Pull-to-refresh events are handled by BingliManagerPullListener, which receives the
		// activity and so can use its page and loadPatients.
		refreshListView.setOnRefreshListener(new BingliManagerPullListener(this));
		listView = refreshListView.getRefreshableView();
	}

	final void showDeleteDialog(final int position) {
		confirmDialog = new Dialog(this, R.style.customstyle);// 删除信息提示弹窗
		View view = LayoutInflater.from(this).inflate(R.layout.customdialog,
				null);
		confirmDialog.setContentView(view);
		confirmDialog.show();
		WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
		params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
		confirmDialog.getWindow().setAttributes(params);
		Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);// 确定按钮
		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);// 取消按钮
		TextView textView = (TextView) view.findViewById(R.id.tv_shanchu);// 内容提示字符串
		textView.setText("温馨提示");
		TextView messageText = (TextView) view.findViewById(R.id.tv_panduan);// 内容提示字符串
		messageText.setText("是否确定删除?");
		// The position is passed on to the confirm listener for the delete request.
		confirmButton.setOnClickListener(new BingliDeleteClickListener(this,position));
		cancelButton.setOnClickListener(new BingliCancelClickListener(this));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_bingli:
			finish();
			break;
		case R.id.imageview_add:
			Intent intent = new Intent();
			intent.setClass(this, AddpaitentActivity.class);
			intent.putExtra("pid", projectId);
			// Request code 0 is the value onActivityResult checks for.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the add screen triggers a reload from page 1; any other result leaves
		// the list as it is.
		if (requestCode == 0 & resultCode == 1) {// 从增加患者界面成功返回
			page = 1;
			loadPatients();//重新加载
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any request still in flight is cancelled once the activity is gone; both handles are
		// null-checked because either may never have been set.
		if (loadHandle != null) {
			loadHandle.cancel();
		}
		if (deleteHandle != null) {
			deleteHandle.cancel();
		}
	}


}
