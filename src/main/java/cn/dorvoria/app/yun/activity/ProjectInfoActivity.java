/*
 * Shows one project's details, passed in as Intent extras, and lets its owner edit and save them.
 * initViews fills the form and compares the logged-in uid from the LOGIN preferences with the
 * project's uid. The owner gets the date pickers, the template picker and the save icon; anyone
 * else gets a read-only form. Each click first works out whether any field differs from the values
 * received. The back and save icons finish at once when nothing changed; otherwise they open the
 * save prompt or call saveProject, which turns the chosen days into second timestamps with getTime
 * and POSTs the form. A template picked in TempListActivity comes back through onActivityResult
 * and replaces template_id, which saveProject sends.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.custom.wheel.widget.ChangeBirthDialog;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.HttpHelper;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProjectInfoActivity extends Activity implements View.OnClickListener {
    private final static String TAG = "JsonTo";
    ProgressDialog progressDialog;
    private TextView tv;
    private ImageView iv;
    private EditText et_name;
    private EditText et_miaoshu;
    EditText et_starttime;
    EditText et_endtime;
    private EditText et_adress;
    private EditText et_zhuce;
    private EditText et_lunli;
    EditText et_moban;
    /**
     * Read from the LOGIN preferences; uid decides edit or view mode, and both are sent with the
     * save request and to TempListActivity.
     */
    private String uid;
    private String token;
    private String pid;
    private String pname;
    private String project_info;
    /**
     * start_time and end_time are Unix times in seconds as digit strings, or empty when unset;
     * they are multiplied by 1000 before formatting.
     */
    private String start_time;
    private String end_time;
    private String unit;// 单位
    private String reg_num;
    private String ethics_num;
    private String created_time;
    private String template_name;
    /**
     * Starts from the extras and is replaced when a template is picked; saveProject sends this
     * value, not the text shown in et_moban.
     */
    private String template_id;
    private String projectUid;
    /**
     * Initial date shown by both ChangeBirthDialog pickers, set once in onCreate; month is
     * 1-based.
     */
    private int year;
    private int month;
    private int day;

    private SharedPreferences sp;
    private HttpUtils httpUtils;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_creat_xiangmu);
        // The window resizes when the keyboard appears, and the keyboard starts hidden so it does
        // not open on the first field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        httpUtils = HttpHelper.getHttpUtils();
        initViews();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; a Calendar.MONTH of 11 is
        // stored as 12.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);

    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("项目保存中....");
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        // project_info, start_time, end_time, unit, reg_num, ethics_num and template_name must all
        // be present, because the checks below call equals on them; an empty string means no
        // value.
        Bundle b = getIntent().getExtras();
        pid = b.getString("pid");
        pname = b.getString("pname");
        project_info = b.getString("project_info");
        start_time = b.getString("start_time");
        end_time = b.getString("end_time");
        unit = b.getString("unit");
        reg_num = b.getString("reg_num");
        ethics_num = b.getString("ethics_num");
        created_time = b.getString("created_time");
        template_name = b.getString("template_name");
        template_id = b.getString("template_id");
        projectUid = b.getString("project_uid");

        // uid falls back to an empty string when no login is stored, and then it matches
        // projectUid only if that is empty too.
        sp = getSharedPreferences("LOGIN", Activity.MODE_PRIVATE);
        uid = sp.getString("uid", "");
        token = sp.getString("token", "");
        tv = (TextView) findViewById(R.id.tv_creat_xiangmu);

        iv = (ImageView) findViewById(R.id.iv_creat_xiangmu);
        et_name = (EditText) findViewById(R.id.et_name);
        et_miaoshu = (EditText) findViewById(R.id.et_miaoshu);
        et_starttime = (EditText) findViewById(R.id.et_starttime);
        et_endtime = (EditText) findViewById(R.id.et_endtime);
        et_adress = (EditText) findViewById(R.id.et_adress);
        et_zhuce = (EditText) findViewById(R.id.et_zhuce);
        et_lunli = (EditText) findViewById(R.id.et_lunli);
        et_moban = (EditText) findViewById(R.id.et_moban);

        findViewById(R.id.iv_xiangmu_back).setOnClickListener(this);
        iv.setOnClickListener(this);

        et_name.setText(pname);

        // Only the owner gets listeners on the date and template fields; for anyone else the save
        // icon is hidden and the typed fields stop taking focus, so the screen can only be viewed.
        if (uid.equals(projectUid)) {
            tv.setText("修改项目");
            et_starttime.setOnClickListener(this);
            et_endtime.setOnClickListener(this);
            et_moban.setOnClickListener(this);
        } else {
            tv.setText("查看项目");
            iv.setVisibility(View.GONE);
            et_name.setFocusable(false);
            et_miaoshu.setFocusable(false);
            et_adress.setFocusable(false);
            et_zhuce.setFocusable(false);
            et_lunli.setFocusable(false);
        }
        if (!project_info.equals("")) {
            et_miaoshu.setText(project_info);
        }
        if (!start_time.equals("")) {
            // start_time holds seconds, so multiplying by 1000 gives the milliseconds Date
            // expects: "1500000000" becomes 1500000000000 ms, shown as yyyy-MM-dd in the device
            // time zone.
            et_starttime.setText(getDateToString(Long.parseLong(start_time) * 1000));
        }
        if (!end_time.equals("")) {
            et_endtime.setText(getDateToString(Long.parseLong(end_time) * 1000));
        }
        if (!unit.equals("")) {
            et_adress.setText(unit);
        }
        if (!reg_num.equals("")) {
            et_zhuce.setText(reg_num);
        }
        if (!ethics_num.equals("")) {
            et_lunli.setText(ethics_num);
        }
        if (!template_name.equals("")) {
            et_moban.setText(template_name);
        }
    }

    /**
     * Formats milliseconds since the epoch as yyyy-MM-dd in the default time zone; onClick formats
     * the extras the same way so they can be compared with the date field text.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /**
     * Formatted forms of start_time and end_time, rebuilt on every click for the comparison with
     * the date fields.
     */
    private String startDate;
    private String endDate;

    @Override
    public void onClick(View v) {
        // This runs for every click, whichever view was tapped, so the start_time and end_time
        // extras must not be null here.
        if (!start_time.equals("")) {
            startDate = getDateToString(Long.parseLong(start_time) * 1000);
        } else {
            startDate = "";
        }
        if (!end_time.equals("")) {
            endDate = getDateToString(Long.parseLong(end_time) * 1000);
        } else {
            endDate = "";
        }
        // unchanged is true only if every field's trimmed text equals the value received in the
        // extras; dates are compared in their formatted form and the template by its display name.
        boolean unchanged = false;
        if (et_name.getText().toString().trim().trim().equals(pname) && et_moban.getText().toString().trim().trim().equals(template_name)
                && et_miaoshu.getText().toString().trim().trim().equals(project_info)
                && et_starttime.getText().toString().trim().equals(startDate)
                && et_endtime.getText().toString().trim().equals(endDate) && et_adress.getText().toString().trim().trim().equals(unit)
                && et_zhuce.getText().toString().trim().trim().equals(reg_num) && et_lunli.getText().toString().trim().trim().equals(ethics_num)) {
            unchanged = true;
        }

        switch (v.getId()) {
            case R.id.iv_xiangmu_back:
                if (unchanged) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            // When nothing changed, the save icon just closes the screen and sends no request.
            case R.id.iv_creat_xiangmu:
                if (unchanged) {
                    finish();
                } else {
                    saveProject();
                }
                break;
            case R.id.et_moban:
                // The keyboard is hidden before the template list opens, so it does not stay on
                // screen over it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_moban.getWindowToken(), 0);
                Intent templateIntent = new Intent();
                templateIntent.setClass(this, TempListActivity.class);
                templateIntent.putExtra("uid", uid);
                templateIntent.putExtra("token", token);
                // Request code 0 must match the check in onActivityResult.
                startActivityForResult(templateIntent, 0);

                break;
            case R.id.et_starttime:
                // Each tap builds a fresh picker that starts at the date stored in onCreate;
                // StartTimeListener and EndTimeListener each receive this activity.
                ChangeBirthDialog startDialog = new ChangeBirthDialog(this);
                startDialog.setDate(year, month, day);
                startDialog.show();
                startDialog.setBirthdayListener(new StartTimeListener(this));

                break;
            case R.id.et_endtime:
                ChangeBirthDialog endDialog = new ChangeBirthDialog(this);
                endDialog.setDate(year, month, day);
                endDialog.show();
                endDialog.setBirthdayListener(new EndTimeListener(this));

                break;

            default:
                break;
        }
    }

    /**
     * 保存项目
     */
    final void saveProject() {
        // An empty name stops here, before the progress dialog is shown; calling dismiss on a
        // dialog that is not showing has no effect.
        String name = et_name.getText().toString().trim();
        if (name.isEmpty()) {
            progressDialog.dismiss();
            ToastUtils.showTextToast(this, "请填写项目名称");
            return;
        }

        progressDialog.show();
        // The start day is sent as its first second and the end day as its last, so the range
        // covers both days in full; an empty date field makes getTime return null.
        String startTime = getTime(et_starttime.getText().toString().trim(), true);
        String endTime = getTime(et_endtime.getText().toString().trim(), false);
        String ethicsNum = et_lunli.getText().toString().trim();
        String description = et_miaoshu.getText().toString().trim();
        String regNum = et_zhuce.getText().toString().trim();
        String address = et_adress.getText().toString().trim();
        RequestParams params = new RequestParams();
        List<NameValuePair> paramters = new ArrayList<NameValuePair>();
        paramters.add(new BasicNameValuePair("start_time", startTime));
        paramters.add(new BasicNameValuePair("end_time", endTime));
        paramters.add(new BasicNameValuePair("pname", name));
        paramters.add(new BasicNameValuePair("ethics_num", ethicsNum));
        paramters.add(new BasicNameValuePair("project_info", description));
        paramters.add(new BasicNameValuePair("reg_num", regNum));
        paramters.add(new BasicNameValuePair("unit", address));
        paramters.add(new BasicNameValuePair("template_id", template_id));
        paramters.add(new BasicNameValuePair("uid", uid));
        paramters.add(new BasicNameValuePair("token", token));
        paramters.add(new BasicNameValuePair("pid", pid));
        params.addBodyParameter(paramters);
        // The request runs asynchronously and ProjectSaveCallback receives this activity; the
        // progress dialog shown above is not dismissed in this method.
        httpUtils.send(HttpMethod.POST, ApiUrls.UPDATE_PROJECT, params, new ProjectSaveCallback(this));
    }

    // 把时间转换为时间戳
    public static String getTime(String dateString, boolean fromD) {
        // Appends a fixed time of day to a yyyy-MM-dd string, parses it in the default time zone
        // and keeps the first 10 digits of the millisecond value. That equals seconds while the
        // value has 13 digits: 1500000000123 ms becomes "1500000000".
        String newTime = null;
        if (fromD) {
            newTime = dateString + "-00-00-00";// 把起始时间定为当天零时
        } else {
            newTime = dateString + "-23-59-59";// 把终止时间定为当天最后一秒
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String ts = null;
        // A malformed or empty date throws ParseException, which is printed, and null is returned.
        try {
            ts = String.valueOf(df.parse(newTime).getTime()).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, the system back key shows the save prompt without checking whether
        // anything changed.
        showExitDialog();

    }

    private void showExitDialog() {
        // Builds the save prompt from the customdialog layout, which RegisterActivity also uses:
        // the first text line is set, the second is hidden, and the width is 300 dp, for example
        // 600 px at a density of 2.0.
        dialog = new Dialog(this, R.style.customstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.customdialog, null);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources()
                .getDisplayMetrics());
        // The width is applied after show, once the dialog window exists with its attributes.
        dialog.getWindow().setAttributes(params);
        Button okBtn = (Button) view.findViewById(R.id.confirm_btn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        TextView tv = (TextView) view.findViewById(R.id.tv_shanchu);
        tv.setText("是否选择保存修改的内容？");
        TextView tvBelow = (TextView) view.findViewById(R.id.tv_panduan);
        tvBelow.setVisibility(View.GONE);
        okBtn.setOnClickListener(new TemplateSubmitListener(this));
        cancelBtn.setOnClickListener(new DismissFinishListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the template list with result code 1 are used, so a cancel keeps the
        // current template; the "name" extra is shown and "tempid" becomes template_id.
        if (requestCode == 0 && resultCode == 1) {
            String templateName = data.getStringExtra("name");
            template_id = data.getStringExtra("tempid");
            et_moban.setText(templateName);
        }
    }

}
