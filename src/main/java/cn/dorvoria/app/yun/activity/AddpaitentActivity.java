/*
 * Collects a new patient's name and sex and posts them together with the project id from the "pid"
 * extra. The sex field is filled from a wheel in a bottom popup, and the back icon asks in a
 * dialog before leaving. onClick serves the back icon, the sex field and the dialog's cancel
 * button. The save button, the popup's confirm button and the dialog's confirm button each have
 * their own listener class that holds this activity. savePatient builds the POST request, and
 * AddPatientResultCallback receives its reply.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.wheel.widget.adapters.ArrayWheelAdapter;
import cn.dorvoria.app.yun.custom.wheel.widget.views.WheelView;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * Adds a patient (name and sex) to the project passed as "pid". Result 1 means added.
 */
public class AddpaitentActivity extends Activity implements View.OnClickListener {

	/**
	 * Wheel indexes follow this order: index 0 is 男 and index 1 is 女.
	 */
	private static final String[] SEXES = {"男", "女"};

	ProgressDialog progressDialog;
	EditText nameInput;
	TextView sexInput;
	PopupWindow popupWindow;
	ArrayWheelAdapter<String> wheelAdapter;
	/**
	 * Starts as 男 and is reloaded from the sex field each time the picker opens.
	 */
	String selectedSex = SEXES[0];
	Dialog confirmDialog;
	private String pid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addpaitent);
		pid = getIntent().getStringExtra("pid");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在保存....");
		nameInput = (EditText) findViewById(R.id.et_addpaitent_name);
		sexInput = (TextView) findViewById(R.id.tv_addpaitent_sex);
		sexInput.setOnClickListener(this);
		findViewById(R.id.iv_addpaitent_back).setOnClickListener(this);
		// The save button does not go through onClick. It goes through PatientNameCheckListener,
		// which receives this activity.
		findViewById(R.id.tv_addpaitent_save).setOnClickListener(new PatientNameCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_addpaitent_back:
			showConfirmDialog();
			break;
		case R.id.tv_addpaitent_sex:
			showSexPicker();
			break;
		// cancel_btn lives in confirmDialog's layout and only gets this listener in
		// showConfirmDialog, so confirmDialog is already set when this case runs.
		case R.id.cancel_btn:
			confirmDialog.dismiss();
			break;
		}
	}

	/**
	 * Sex picker at the bottom of the screen; 确定 copies selectedSex into the field.
	 */
	private void showSexPicker() {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_sex, null);
		WheelView wheel = (WheelView) view.findViewById(R.id.wv_sex);
		// A new adapter is built on each opening and stored in wheelAdapter, replacing the
		// previous one.
		wheelAdapter = new ArrayWheelAdapter<String>(SEXES);
		wheel.setViewAdapter(wheelAdapter);
		// The wheel starts at the field's current value. "女" selects index 1; any other text,
		// including an empty field, selects index 0.
		selectedSex = sexInput.getText().toString();
		wheel.setCurrentItem(selectedSex.equals(SEXES[1]) ? 1 : 0);
		wheel.addChangingListener(new WheelChangeHandler(this));
		wheel.addScrollingListener(new AddpaitentWheelScrollListener(this));
		view.findViewById(R.id.tv_sex_ok).setOnClickListener(new PatientDialogConfirmListener(this));
		// The last argument makes the popup focusable, so it takes touches and the back key while
		// shown.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// On older Android versions a PopupWindow needs a background drawable before outside
		// touches or the back key will close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// sexInput only supplies the window token. Gravity.BOTTOM with zero offsets puts the popup
		// at the bottom edge of the screen.
		popupWindow.showAtLocation(sexInput, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The wheel itself draws its current item larger than the others, so no text view is resized
	 * here.
	 */
	void setTextviewSize(String currentText, ArrayWheelAdapter<String> adapter) {
	}

	/**
	 * Asks before the unsaved form is dropped.
	 */
	private void showConfirmDialog() {
		// A new dialog is built each time and replaces the previous one in confirmDialog. Both the
		// cancel case in onClick and AddpaitentDiscardClickListener read that field.
		confirmDialog = new Dialog(this, R.style.customstyle);
		View view = LayoutInflater.from(this).inflate(R.layout.customdialog, null);
		confirmDialog.setContentView(view);
		confirmDialog.show();
		// The width is set after show so that it replaces the size taken from the layout. 300 dp
		// is turned into pixels using the screen density, e.g. 600 px at density 2.0.
		WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
		layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
				getResources().getDisplayMetrics());
		confirmDialog.getWindow().setAttributes(layoutParams);
		((TextView) view.findViewById(R.id.tv_shanchu)).setText("温馨提示");
		((TextView) view.findViewById(R.id.tv_panduan)).setText("是否放弃添加患者？");
		view.findViewById(R.id.confirm_btn).setOnClickListener(new AddpaitentDiscardClickListener(this));
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	void savePatient() {
		// uid and token come from the "LOGIN" preferences; a value that is not there is sent as an
		// empty string.
		SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("uid", prefs.getString("uid", ""));
		params.addBodyParameter("token", prefs.getString("token", ""));
		// The name is trimmed, and the sex is sent as the text shown in the field.
		params.addBodyParameter("patient_name", nameInput.getText().toString().trim());
		params.addBodyParameter("sex", sexInput.getText().toString());
		// The request is asynchronous: savePatient returns at once, and the reply goes to
		// AddPatientResultCallback, which receives this activity.
		HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.ADD_PATIENT_URL, params,
				new AddPatientResultCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Must match the name passed to onPageEnd in onPause for Umeng to pair the calls.
		MobclickAgent.onPageStart("添加患者");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加患者");
		MobclickAgent.onPause(this);
	}
}
