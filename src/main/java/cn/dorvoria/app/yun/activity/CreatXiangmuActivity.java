/*
 * Collects the fields of a new project, lets the user pick start and end dates in a wheel dialog
 * and a template through TempListActivity, and posts everything to the project-creation endpoint.
 * The login uid and token are read once from the LOGIN preferences in initViews and are reused for
 * both the template picker and the POST. The template id comes back only through onActivityResult,
 * so a template has to be picked before saving. The progress dialog is shown in onClick before
 * submitProject runs, and submitProject dismisses it itself when the name is missing. Leaving with
 * a non-empty name goes through a save/cancel dialog whose buttons are handled by separate
 * listener classes.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.wheel.widget.ChangeBirthDialog;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 创建新项目的界面
 */
public class CreatXiangmuActivity extends Activity implements OnClickListener {

	/**
	 * Form inputs; their trimmed text becomes the POST body in submitProject.
	 */
	private EditText projectNameEdit, descriptionEdit, addressEdit,
			regNumEdit, ethicsEdit;
	EditText startTimeEdit;
	EditText endTimeEdit;
	EditText templateEdit;
	private static final String JSON_TAG = "JsonTo";

	private SharedPreferences prefs;
	private String uid,token;
	/**
	 * Today's date with a 1-based month, used to preset both date pickers.
	 */
	private int year,month,day;
	Dialog dialog;
	private HttpUtils httpUtils;
	/**
	 * Set only by onActivityResult from the template picker, so it stays null until a template is
	 * chosen.
	 */
	private String templateId;
	/**
	 * Built once in initViews and shown before every submit attempt.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_creat_xiangmu);
		// Resize the layout for the soft keyboard and keep the keyboard hidden when the screen
		// opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();
		httpUtils = HttpHelper.getHttpUtils();
		Calendar calendar=Calendar.getInstance();
		year=calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added; for example, a raw value of 2 becomes 3.
		month=calendar.get(Calendar.MONTH)+1;
		day=calendar.get(Calendar.DAY_OF_MONTH);
		
	}

	/**
	 * 控件的初始化
	 */
	private void initViews() {
		progressDialog = new ProgressDialog(CreatXiangmuActivity.this);
		progressDialog.setMessage("项目保存中....");
		// Missing keys fall back to empty strings, and those empty values are sent as they are.
		prefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		uid = prefs.getString("uid", "");
		token=prefs.getString("token", "");
		projectNameEdit = (EditText) findViewById(R.id.et_name);
		descriptionEdit = (EditText) findViewById(R.id.et_miaoshu);
		startTimeEdit = (EditText) findViewById(R.id.et_starttime);
		endTimeEdit = (EditText) findViewById(R.id.et_endtime);
		addressEdit = (EditText) findViewById(R.id.et_adress);
		regNumEdit = (EditText) findViewById(R.id.et_zhuce);
		ethicsEdit = (EditText) findViewById(R.id.et_lunli);
		templateEdit = (EditText) findViewById(R.id.et_moban);
		startTimeEdit.setOnClickListener(this);
		endTimeEdit.setOnClickListener(this);
		templateEdit.setOnClickListener(this);
		findViewById(R.id.iv_xiangmu_back).setOnClickListener(this);
		findViewById(R.id.iv_creat_xiangmu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_xiangmu_back://单击返回键
			// An empty name means nothing is worth keeping, so the screen closes directly;
			// otherwise the user is asked whether to save. onBackPressed applies the same rule.
			if(projectNameEdit.getText().toString().trim().equals("")) {
				finish();
			} else {
				showSaveDialog();
			}
			break;
		case R.id.iv_creat_xiangmu://完成,提交新建项目的ajax请求
			// Only the text shown in the field is checked here; the matching id is the one stored
			// by onActivityResult.
			if (templateEdit.getText().toString().trim().equals("")) {
				/**模板为必选项*/
				ToastUtils.showTextToast(CreatXiangmuActivity.this, "项目模板不能为空");
			} else {
				// Progress is shown before the call, and submitProject dismisses it itself if the
				// name is empty.
				progressDialog.show();
				submitProject();
			}
			break;
		case R.id.et_moban://单击选择模板
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(templateEdit.getWindowToken(), 0); // 强制隐藏键盘
			Intent templateIntent = new Intent();
			templateIntent.setClass(this, TempListActivity.class);
			templateIntent.putExtra("uid", uid);
			templateIntent.putExtra("token", token);
			// Request code 0 is matched in onActivityResult, which reads "name" and "tempid" only
			// when the result code is 1.
			startActivityForResult(templateIntent, 0);
			break;
		case R.id.et_starttime:
			/**开始时间*/
			ChangeBirthDialog startDialog=new ChangeBirthDialog(this);
			// Both pickers always open on today's date, not on the date already in the field.
			startDialog.setDate(year, month, day);
			startDialog.show();
			startDialog.setBirthdayListener(new StartTimeBirthdayListener(CreatXiangmuActivity.this));


			break;
		case R.id.et_endtime:
			/**结束时间*/
			ChangeBirthDialog endDialog=new ChangeBirthDialog(this);
			endDialog.setDate(year, month, day);
			endDialog.show();
			endDialog.setBirthdayListener(new EndTimeBirthdayListener(CreatXiangmuActivity.this));

			break;
		default:
			break;
		}

	}

	/**
	 * 访问网络上传数据
	 */
	final void submitProject() {
		String pname = this.projectNameEdit.getText().toString().trim();
		// The name is required, so the progress dialog opened by onClick has to be closed before
		// returning.
		if (pname.isEmpty()) {
			progressDialog.dismiss();
			ToastUtils.showTextToast(this, "请填写项目名称");
			return;
		}
		String start_time = this.startTimeEdit.getText().toString().trim();
		// A blank date is sent blank; otherwise it becomes a seconds timestamp, with start dates
		// taken at the start of the day and end dates at the end of the day.
		if (start_time.equals(""))
		start_time=""; 
		else {
			start_time = getTime(start_time,true);
		}
		String end_time = this.endTimeEdit.getText().toString().trim();
		if (end_time.equals(""))
		end_time=""; 
		else {
			end_time = getTime(end_time,false);
		}
		String ethics_num = this.ethicsEdit.getText().toString().trim();
		String project_info = this.descriptionEdit.getText().toString().trim();
		String reg_num = this.regNumEdit.getText().toString().trim();
		String unit = this.addressEdit.getText().toString().trim();

		
		
		RequestParams params = new RequestParams();
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("start_time", start_time));
		pairs.add(new BasicNameValuePair("end_time", end_time));
		pairs.add(new BasicNameValuePair("pname", pname));
		pairs.add(new BasicNameValuePair("ethics_num", ethics_num));
		pairs.add(new BasicNameValuePair("project_info", project_info));
		pairs.add(new BasicNameValuePair("reg_num", reg_num));
        pairs.add(new BasicNameValuePair("unit", unit));
		// Whatever onActivityResult stored is sent here as template_id.
		pairs.add(new BasicNameValuePair("template_id", templateId));
		pairs.add(new BasicNameValuePair("uid", uid));
        pairs.add(new BasicNameValuePair("token", token));
		params.addBodyParameter(pairs);
		// 创建新项目的ajax请求
	
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.CREATE_PROJECT,
				params, new CreatProjectCallback(this));
	}
	/**
	 * 把string时间转化成秒级时间戳，解析失败时返回null
	 * @param dateText 日期字符串
	 * @param startOfDay true为当天开始，false为当天结束
	 * @return
	 */
	public static String getTime(String dateText,boolean startOfDay) {
		// The time part is appended so the text fits the parse pattern; for example, date text
		// plus "-23-59-59" gives the last second of that day.
		if (startOfDay) {
			dateText=dateText+"-00-00-00";
		} else {
			dateText=dateText+"-23-59-59";
		}
		long timeNume = 0;
		String date = null;
		// Parsing uses the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		try {
			timeNume = format.parse(dateText).getTime();
			// getTime returns milliseconds, and the first 10 digits of a 13-digit value are the
			// seconds; for example, 1700000000123 becomes "1700000000".
			date = String.valueOf(timeNume).substring(0, 10);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only the template picker's result (request 0) with result code 1 updates the field and
		// the stored id.
		if (requestCode == 0 && resultCode == 1) {
			String templateName = data.getStringExtra("name");
			this.templateId = data.getStringExtra("tempid");
			templateEdit.setText(templateName);
		}

	}
	@Override
	public void onBackPressed() {
		if(projectNameEdit.getText().toString().trim().equals("")) {
			finish();
		} else {
			showSaveDialog();
		}
	}
	private void showSaveDialog() {
		// Reuses the customdialog layout: tv_shanchu holds the question and tv_panduan is hidden.
		dialog = new Dialog(CreatXiangmuActivity.this,R.style.customstyle);
		View view=LayoutInflater.from(this).inflate(R.layout.customdialog, null);
		dialog.setContentView(view);
		dialog.show();
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		// 300 dp is converted to pixels; on a screen with density 2.0 this gives 600 px.
		windowParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				300,getResources().getDisplayMetrics());
		dialog.getWindow().setAttributes(windowParams); //设置window的属性，注意，设置属性必须在，show()方法之后
		Button confirm=(Button)view.findViewById(R.id.confirm_btn);
		Button cancel=(Button)view.findViewById(R.id.cancel_btn);
		TextView text=(TextView)view.findViewById(R.id.tv_shanchu);				
		text.setText("是否选择保存编辑的内容？");
		TextView tv_panduan=(TextView)view.findViewById(R.id.tv_panduan);
		tv_panduan.setVisibility(View.GONE);
		// Confirm and cancel are handled by listener classes that receive this activity.
		confirm.setOnClickListener(new CreatProjectSubmitClickListener(CreatXiangmuActivity.this));
		cancel.setOnClickListener(new CreatProjectCancelClickListener(CreatXiangmuActivity.this));
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // The page name has to match the one given to onPageEnd in onPause so the page is counted
	    // as one visit.
	    MobclickAgent.onPageStart("创建项目"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("创建项目");
	    MobclickAgent.onPause(this);
	}
}
