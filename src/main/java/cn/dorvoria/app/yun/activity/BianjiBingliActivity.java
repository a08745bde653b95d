/*
 * Lets the user attach up to nine pictures or voice recordings to one step of the pathology record
 * passed in, give each a description, and upload them one at a time. The step comes from a spinner
 * built on the record's list. Media come back through onActivityResult from the camera (request
 * 1), the photo picker (request 0) or the recording screen (request 3) and are appended to items,
 * which the MediaSendAdapter shows and edits. Saving opens a progress dialog and calls postImg,
 * which posts the entry at uploadIndex and ends the screen with result 1 once uploadIndex reaches
 * the end of items or the cancelled flag is set. A cloud speech recognizer, configured in
 * setParam, types dictated text into the step field at the cursor.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.MediaSendAdapter;
import cn.dorvoria.app.yun.adapter.SpinnerAdapter;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.custom.IatResultParser;
import cn.dorvoria.app.yun.custom.MorePopupWindow;
import cn.dorvoria.app.yun.model.PathologyResult;
import cn.dorvoria.app.yun.model.ResourceItem;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ImageUtil;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BianjiBingliActivity extends Activity implements OnClickListener {
	/**
	 * Record received under the "BingliResult" extra; its list fills the step spinner and its
	 * paid, pid and tmid go into every upload.
	 */
	PathologyResult pathologyResult;
	private EditText stepEdit;
	private SharedPreferences prefs;
	private View addButton;
	private ImageView recordButton;
	private MediaSendAdapter bingliAdapter;
	/**
	 * Per-item description texts read from the adapter at save time; postImg uses entry i for
	 * items entry i, so the two lists must line up.
	 */
	private List<String> descriptions;
	private TextView timeView;
	private Spinner typeSpinner;
	SpinnerAdapter stepAdapter;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Position in items of the next file to post; postImg reads it and finishes the screen once it
	 * equals items.size().
	 */
	int uploadIndex = 0;
	private String photoPath;
	private SpeechRecognizer recognizer;
	private ListView listView;
	/**
	 * Set only by the progress dialog's cancel listener; postImg checks it before each request, so
	 * a request already sent still runs to the end.
	 */
	boolean cancelled;
	Activity activity;
	/**
	 * Recognized text keyed by the result's "sn" value, kept in arrival order.
	 */
	private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
	private RecognizerDialog recognizerDialog;

	/**
	 * 初始化监听器。
	 */
	private InitListener initListener = new SpeechInitListener(this);
	/**
	 * 识别监听器。
	 */
	private RecognizerDialogListener dialogListener = new SpeechResultListener(
			this);
	/**
	 * Media shared with bingliAdapter: type 1 is an image path, type 2 an audio path with a
	 * duration; kept at nine entries or fewer.
	 */
	List<ResourceItem> items;
	private MorePopupWindow moreWindow;
	String sid;
	String itemId;
	/**
	 * Only read when the progress dialog is opened, so the label shows the value held at that
	 * moment.
	 */
	int progress;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		cancelled = false;
		setContentView(R.layout.activity_bianjibingli);
		// Must be set before initViews, which builds the spinner adapter from this record's list.
		pathologyResult = (PathologyResult) this.getIntent()
				.getSerializableExtra("BingliResult");
		prefs = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		items = new ArrayList<ResourceItem>();
		this.initViews();
		// The recognizer has to exist before setParam, which only sets parameters on it.
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		setParam();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		timeView.setText(format.format(date));
		// The adapter holds the same items list, so every change to items below is followed by
		// notifyDataSetChanged.
		bingliAdapter = new MediaSendAdapter(items, this, listView);
		listView.setAdapter(bingliAdapter);
	}

	private void initViews() {
		timeView = (TextView) findViewById(R.id.time_bianjibingli);
		listView = (ListView) findViewById(R.id.lv_bianjibingli);
		stepEdit = (EditText) findViewById(R.id.buzhou_bianjibingli);
		recordButton = (ImageView) findViewById(R.id.luying_bianjibingli);
		recordButton.setOnClickListener(this);
		addButton = findViewById(R.id.img_add);
		addButton.setOnClickListener(this);
		findViewById(R.id.iv_save_bianjibingli).setOnClickListener(this);
		findViewById(R.id.iv_add_back).setOnClickListener(this);
		typeSpinner = (Spinner) findViewById(R.id.spinner_bianjibingli);
		typeSpinner.setOnItemSelectedListener(new StepSelectListener(this));
		stepAdapter = new SpinnerAdapter(
				pathologyResult.getList(), this);
		typeSpinner.setAdapter(stepAdapter);
	}

	/**
	 * 从集合里移除类型为图片或音频的某一项
	 * 
	 * @param index
	 */
	public void removeItem(int index) {
		// Later entries shift down by one, so the adapter's positions stay in step with items
		// after the refresh.
		items.remove(index);
		bingliAdapter.notifyDataSetChanged();
	}

	/**
	 * 展示更多按钮对话框
	 * 
	 * @param parent
	 */
	private void showPopup(View parent) {
		// The popup is built and wired once, then reused on later taps.
		if (moreWindow == null) {
			moreWindow = new MorePopupWindow(this);
			moreWindow.setPopClickListener(new PopMenuClickListener());
			moreWindow.init();
		}
		moreWindow.showMoreWindow(parent, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_back:
			finish();
			break;
		case R.id.iv_save_bianjibingli:
			descriptions = bingliAdapter.getMiaoshu();
			// The spinner was filled from pathologyResult.getList(), so its selected position
			// indexes the same list.
			itemId = pathologyResult.getList()
					.get(typeSpinner.getSelectedItemPosition()).getId();
			// Nothing to upload: only a toast, no dialog and no request.
			if (items.size() == 0) {
				ToastUtils.showTextToast(activity, "请添加内容");
			} else {
				// Cancelling the dialog only raises the flag; the upload chain stops at its next
				// postImg call.
				CustomProgress.show(
						this,
						"已完成" + progress + "%",
						true,
						new OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								cancelled = true;
							}
						});
				postImg();
			}
			break;
		case R.id.luying_bianjibingli:
			// A new dialog is made on each tap; its results reach appendRecognizedText through
			// dialogListener.
			recognizerDialog = new RecognizerDialog(this, initListener);
			recognizerDialog.setListener(dialogListener);
			recognizerDialog.show();
			break;
		case R.id.img_add:
			// Nine entries is the cap, so the add menu opens only while fewer are held.
			if (items.size() >= 9) {
				ToastUtils.showTextToast(activity, "上传的文件个数不能超过9个");
			} else {
				this.showPopup(addButton);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 更多按钮对话框按钮的点击事件
	 * 
	 */
	public class PopMenuClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The photo is written to a file whose path is kept in photoPath, because
			// onActivityResult for request 1 adds that path as the item.
			case R.id.more_window_local:
				// 从相机选择
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File fileDir = new File(Environment
							.getExternalStorageDirectory() + "/user_photos");
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					// For example, a capture at 1700000000000 ms is saved as <external
					// storage>/user_photos/1700000000000.jpg.
					photoPath = fileDir.getAbsoluteFile() + "/"
							+ System.currentTimeMillis() + ".jpg";
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(photoPath)));
					startActivityForResult(cameraIntent, 1);
				} else {
					ToastUtils.showTextToast(activity, "SD卡不存在");
					return;
				}
				break;
			case R.id.more_window_online:
				// Multi-photo picker; its list returns under "photos" with request 0.
				CommonUtils.launchActivityForResult(activity,
						PhotoSelectorActivity.class, 0);
				break;
			case R.id.more_window_delete:
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LuyinActivity.class);
				// Opens the recording screen; its reply is only read when the result code is also
				// 3.
				startActivityForResult(intent, 3);
				break;

			default:
				break;
			}
			// Runs after every branch except the missing-storage one, which returns first and
			// leaves the popup open.
			moreWindow.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ResourceItem item = new ResourceItem();
			item.setType(1);
			item.setFile(photoPath);
			items.add(item);
			bingliAdapter.notifyDataSetChanged();
		} else if (requestCode == 0 && resultCode == RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				List<PhotoModel> photoList = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				if (photoList != null && !photoList.isEmpty()) {
					for (PhotoModel photo : photoList) {
						// Stops once nine entries are held: with 7 items and 4 photos picked, two
						// are added, then the toast shows and the rest are dropped.
						if (items.size() > 8) {
							ToastUtils.showTextToast(activity, "最多上传9张图片");
							break;
						}
						ResourceItem item = new ResourceItem();
						item.setType(1);
						item.setFile(photo.getOriginalPath());
						items.add(item);
					}
					bingliAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == 3 && resultCode == 3) {
			// Recording result: "time" is kept as the item's duration and "path" as its file.
			String time = data.getStringExtra("time");
			ResourceItem item = new ResourceItem();
			item.setType(2);
			item.setTime(time);
			item.setFile(data.getStringExtra("path"));
			items.add(item);
			bingliAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将本次语音识别结果插入到步骤文本框的光标处
	 * 
	 * @param res
	 */
	void appendRecognizedText(RecognizerResult res) {
		// Text of this single result, without reference to earlier ones.
		String text = IatResultParser.parseIatResult(res.getResultString());
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(res.getResultString());
			// optString yields an empty string when "sn" is absent; if parsing fails sn stays
			// null, which the LinkedHashMap also accepts as a key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A later result with the same sn replaces the stored text; only the text just stored is
		// inserted below.
		resultMap.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		resultBuffer.append(resultMap.get(sn));
		// Inserting at the selection start puts the dictated words where the cursor is rather than
		// at the end.
		int index = stepEdit.getSelectionStart();
		Editable edit = stepEdit.getText();
		edit.insert(index, resultBuffer.toString());
	}

	/**
	 * 依次上传集合中当前位置的图片或音频文件，全部上传完成后关闭页面
	 */
	public void postImg() {
		// A cancel is only noticed here, between requests.
		if (!cancelled) {
			if (uploadIndex < items.size()) {
				RequestParams params = new RequestParams();

				// Login values come from the "LOGIN" preferences; missing ones are sent as empty
				// strings.
				params.addBodyParameter("uid", prefs.getString("uid", ""));
				params.addBodyParameter("token", prefs.getString("token", ""));
				params.addBodyParameter("paid", pathologyResult.getPaid());
				params.addBodyParameter("pid", pathologyResult.getPid());
				params.addBodyParameter("tmid", pathologyResult.getTmid());
				params.addBodyParameter("sid", sid);
				if (descriptions != null) {
					params.addBodyParameter("img_content",
							descriptions.get(uploadIndex));
				}
				// A step id of "0" means no id field is sent.
				if (!itemId.equals("0")) {
					params.addBodyParameter("id", itemId);
				}
				int type = items.get(uploadIndex).getType();
				// The type goes as text, "1" for an image and "2" for audio.
				params.addBodyParameter("type", type + "");
				if (type == 1) {
					// Images are scaled into a copy of the same name in the cache folder, so the
					// file uploaded is the reduced one and the picked file stays as it was.
					File small = new File(getCacheDir(), new File(items.get(uploadIndex).getFile()).getName());
					ImageUtil.saveFile(ImageUtil.getSmallBitmap(items
							.get(uploadIndex).getFile()), small.getPath());
					params.addBodyParameter("userfile", small);
				} else {
					params.addBodyParameter("userfile",
							new File(items.get(uploadIndex).getFile()));
				}

				// Sent asynchronously; ImageUploadCallback is handed this activity, and posting
				// any further item depends on uploadIndex being advanced and postImg being called
				// again.
				httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.UPLOAD_CASE_FILE, params,
						new ImageUploadCallback(this));
			} else {
				// Reached when uploadIndex has passed the last item, e.g. 3 after items 0, 1 and 2
				// were sent.
				CustomProgress.dismiss(activity);
				ToastUtils.showTextToast(activity, "上传成功");
				this.setResult(1);
				activity.finish();
			}
		} else {
			// A cancel also ends with result 1, the same code as a full upload.
			ToastUtils.showTextToast(activity, "取消成功");
			this.setResult(1);
			activity.finish();
		}
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		recognizer.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		recognizer.setParameter(SpeechConstant.ENGINE_TYPE,
				SpeechConstant.TYPE_CLOUD);
		// 设置返回结果格式
		recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
		// The language is fixed to "mandarin", so the branch below always sets zh_cn with that
		// accent.
		String language = "mandarin";
		if (language.equals("en_us")) {
			// 设置语言
			recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			recognizer.setParameter(SpeechConstant.ACCENT, language);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
		// 设置音频保存路径
		recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,
				Environment.getExternalStorageDirectory()
						+ "/iflytek/wavaudio.pcm");

		// 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
		recognizer.setParameter(SpeechConstant.ASR_DWA, "0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The dialog is only created once the record button has been tapped, so it may be null
		// here.
		if (null != recognizerDialog) {
			// 退出时关闭对话框并释放识别器
			recognizerDialog.dismiss();
		}
		// Cancelling first stops any running session before the recognizer is released.
		recognizer.cancel();
		recognizer.destroy();
	}

}
