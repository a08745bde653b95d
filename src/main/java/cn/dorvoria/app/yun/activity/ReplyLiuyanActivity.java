/*
 * Lets the user write a reply to a message by typing or by iFlytek dictation, attach images from a
 * photo picker or the camera, and post it over HTTP with xUtils. Picked and captured image paths
 * accumulate in allPaths, a list shared with ImagePathAdapter, which shows each image with its own
 * description field. On submit, a non-empty allPaths sends the images first: post downsamples,
 * compresses and Base64-encodes each one, and uploadImages posts them as one JSON array. With no
 * images, submitMessage posts the reply JSON directly. Dictated text is inserted at the cursor of
 * whichever edit field has focus.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.ImagePathAdapter;
import cn.dorvoria.app.yun.model.UrlPosition;
import cn.dorvoria.app.yun.custom.IatResultParser;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复留言页面
 * 
 */
public class ReplyLiuyanActivity extends Activity implements OnClickListener {
	/** 相机图片存放的绝对路径 **/
	private String cameraImagePath;
	/** 相机 **/
	private File cameraFile;
	/**
	 * Main reply text; it is checked for emptiness before sending and receives dictated text when
	 * it has focus.
	 */
	private EditText contentEdit;
	private HttpUtils httpUtils;
	/**
	 * Id of the logged-in user from the LOGIN preferences, empty when none is stored; sent as
	 * user_id.
	 */
	private String userId;
	/**
	 * Taken from the launching intent's uid extra and sent as uid in the reply JSON.
	 */
	private String ownerId;

	/** 讯飞语音识别控件 **/
	private SpeechRecognizer speechRecognizer;
	/** 引擎类型 **/
	private String engineType = "cloud";
	/** 云端结果集 **/
	private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
	/**
	 * One Toast, created in onCreate and reused by showToast, so a new message replaces the text
	 * on screen instead of queueing another toast.
	 */
	private Toast toast;
	/**
	 * Paths from the latest picker or camera result only; it is replaced on every
	 * onActivityResult, and once non-null it makes speech input also fill the image description
	 * fields.
	 */
	private List<String> photoPaths;
	private ListView replyListView;
	private ImagePathAdapter replyAdapter;
	/**
	 * Description fields fetched again from the adapter each time a speech result arrives.
	 */
	private List<EditText> editTexts;
	/**
	 * Read by submitMessage to pair each description with an image position and URL; it must be
	 * set before a submit whose adapter returns descriptions.
	 */
	List<UrlPosition> imageItems;
	/**
	 * Every image path added so far, in order; the same list object is handed to the adapter, so
	 * additions appear after notifyDataSetChanged, and a non-empty list makes submit upload images
	 * first.
	 */
	private List<String> allPaths;
	private static final String logTag = "JsonTo";

	/**
	 * 讯飞语音识别回调
	 */
	private RecognizerDialogListener dialogListener = new ReplyLiuyanSpeechListener(
			this);
	/**
	 * From the intent's message_parent extra; sent as message_parent in the reply JSON.
	 */
	private String parentMessageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_replyliuyan);
		// The camera may outlive this screen; the path it writes to comes back with the state.
		if (savedInstanceState != null) {
			cameraImagePath = savedInstanceState.getString("cameraImagePath");
		}
		// Keeps the keyboard hidden when the screen opens, and resizes the layout when the
		// keyboard does appear.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		// 讯飞语音识别
		InitListener retrieveInitListener = new ReplyLiuyanInitListener(this);
		// 语音识别对象
		speechRecognizer = SpeechRecognizer.createRecognizer(this,
				retrieveInitListener);
		speechRecognizer = SpeechRecognizer.createRecognizer(this,
				retrieveInitListener);
		// Must follow the recognizer's creation, since setParam writes every option into it.
		setParam();
		// 20000 ms timeout for the one client used by both the image upload and the reply submit.
		httpUtils = new HttpUtils(20000);
		userId = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("uid", "");
		// Reads the intent extras and binds the views; it has to run before the adapter is built,
		// because replyListView is assigned here.
		initViews();
		// 全部文件路径集合
		allPaths = new ArrayList<String>();

		// 回复留言图片适配器
		replyAdapter = new ImagePathAdapter(allPaths, ReplyLiuyanActivity.this,
				replyListView);
		replyListView.setAdapter(replyAdapter);
	}

	/**
	 * 设置讯飞语音识别参数
	 * 
	 */
	public void setParam() {

		// Passing null for params clears any earlier settings before the ones below are applied.
		speechRecognizer.setParameter("params", null);
		// 引擎类型
		speechRecognizer.setParameter("engine_type", engineType);

		speechRecognizer.setParameter("result_type", "json");

		if ("mandarin".equals("en_us")) {
			// 设置语言
			speechRecognizer.setParameter("language",
					"en_us");
		} else {
			// 设置语言
			speechRecognizer.setParameter("language",
					"zh_cn");
			// 设置语言区域
			speechRecognizer.setParameter("accent",
					"mandarin");
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		speechRecognizer.setParameter("vad_bos", "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		speechRecognizer.setParameter("vad_eos", "1000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		speechRecognizer.setParameter("asr_ptt", "1");
		// 设置音频保存路径
		speechRecognizer.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/iflytek/"
						+ "wavaudio" + "." + "pcm");

		speechRecognizer
				.setParameter("asr_dwa", "0");

	}

	/**
	 * Shows text through the single reused toast; it is package-private, so other classes in this
	 * package can call it.
	 */
	void showToast(String error) {
		toast.setText(error);
		toast.show();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The launching intent must carry extras; a null bundle makes the getString calls below
		// throw.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		ownerId = bundle.getString("uid");
		parentMessageId = bundle.getString("message_parent");
		findViewById(R.id.iv_reply_back).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.et_content);
		replyListView = (ListView) findViewById(R.id.gv_reply);
		findViewById(R.id.iv_camera).setOnClickListener(this);
		findViewById(R.id.btn_select).setOnClickListener(this);
		findViewById(R.id.iv_jianp).setOnClickListener(this);
		findViewById(R.id.iv_yuyin).setOnClickListener(this);
		findViewById(R.id.tv_reply_replytie).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_reply_back:
			finish();
			break;
		case R.id.tv_reply_replytie:
			// Text is trimmed before the check, so a reply of only spaces is refused and nothing
			// is sent.
			if (contentEdit.getText().toString().trim().equals("")) {
				ToastUtils.showTextToast(this, "回复内容不能为空");
			}

			else {
				// With images, they go through post and uploadImages; with none, the reply JSON is
				// sent straight away.
				boolean isImg = allPaths != null & allPaths.size() > 0;
				if (isImg) {
					Log.i(logTag, "totallist==" + allPaths.size());
					post(allPaths);
				} else {
					submitMessage();
				}
			}
			break;
		case R.id.iv_camera:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 定义文件存储路径
				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/user_photos");
				if (!dir.exists())
					dir.mkdirs();

				// The file name is the current time in milliseconds, as in
				// user_photos/<millis>.jpg, so each shot gets a new file; the path is kept in a
				// field because onActivityResult reads it back instead of the result intent.
				cameraImagePath = dir.getAbsoluteFile() + "/"
						+ System.currentTimeMillis() + ".jpg";
				cameraFile = new File(cameraImagePath);

				// 指定路径和文件
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraFile));
				// Request code 1 is matched by the camera branch of onActivityResult; the camera
				// writes the picture to cameraFile through EXTRA_OUTPUT.
				startActivityForResult(intent, 1);
			} else {
				ToastUtils.showTextToast(this, "SD卡不存在");
			}
			break;
		case R.id.btn_select:
			// Request code 0 is matched by the picker branch of onActivityResult, which reads the
			// chosen photos.
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
			if (photoPaths != null)
				replyAdapter.notifyDataSetChanged();
			break;

		case R.id.iv_yuyin:
			// Recognized text is delivered to dialogListener, which is created when the fields are
			// initialised.
			RecognizerDialog dialog = new RecognizerDialog(this, null);
			dialog.setListener(dialogListener);
			dialog.show();
			break;
		case R.id.iv_jianp:
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard: shows it if hidden, hides it if shown.
			inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}

	/**
	 * 以压缩过的Bitmap转为bytes发送给服务端
	 * 
	 * @param photoPaths
	 */
	public void post(List<String> photoPaths) {
		// Each entry is {position, picdata}, where position is the image's index in the given
		// list.
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < photoPaths.size(); i++) {

			ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();

			// Decoded downsampled toward 480x800, so large photos are not held at full size before
			// compression.
			Bitmap bitmap = getSmallBitmap(photoPaths.get(i));
			// The format follows the last three characters of the path, ignoring case: photo.PNG
			// gives PNG, while photo.jpeg ends in peg and gives JPEG; the quality of 60 only
			// affects JPEG, since PNG is lossless.
			if ("png".equalsIgnoreCase(photoPaths.get(i).substring(
					photoPaths.get(i).length() - 3)))
				bitmap.compress(Bitmap.CompressFormat.PNG, 60, bitmapStream);
			else
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bitmapStream);

			// Base64.DEFAULT breaks its output into lines, so picdata holds the encoded bytes with
			// newlines in them.
			String imageStr = Base64.encodeToString(
					bitmapStream.toByteArray(), Base64.DEFAULT);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("position", i);
				jsonObject.put("picdata", imageStr);
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Runs after the loop, so all images go in one request.
		uploadImages(jsonArray);

	}

	/**
	 * 提交图片
	 * 
	 * @param jsonArray
	 */
	private void uploadImages(JSONArray jsonArray) {
		RequestParams requestParams = new RequestParams();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The whole array is sent as the string value of a single form field named upload.
		nvps.add(new BasicNameValuePair("upload", jsonArray.toString()));

		requestParams.addBodyParameter(nvps);
		// The response is handled by ReplyLiuyanUploadCallback.
		httpUtils.send(HttpMethod.POST,
				"http://api.clinic-platform.example/edu-api.php?d=interface&c=message&m=message_img",
				requestParams, new ReplyLiuyanUploadCallback(this));
	}

	/**
	 * 提交留言
	 */
	final void submitMessage() {

		// Image descriptions typed into the adapter's fields, one per image.
		List<String> miaoshu = replyAdapter.getMiaoshu();
		JSONArray contents = new JSONArray();

		JSONObject result = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", ownerId);
			jsonObject.put("user_id", userId);
			jsonObject.put("message_parent", parentMessageId);
			jsonObject.put("message_content", contentEdit.getText().toString()
					.trim());
			/* 回复图片参数 */
			if (miaoshu != null) {

				for (int i = 0; i < imageItems.size(); i++) {
					JSONObject position = new JSONObject();
					position.put("img_content", miaoshu.get(i));
					position.put("position", imageItems.get(i).getPosition());
					position.put("pic_url", imageItems.get(i).getUrl());
					contents.put(position);

				}
				jsonObject.put("message_img", contents);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(logTag, "jsonObject.toString()==" + jsonObject.toString());
		RequestParams requestParams = new RequestParams();
		// The whole reply object travels as the string value of the single form field liuyan, and
		// ReplyLiuyanSubmitCallback handles the response.
		requestParams.addBodyParameter("liuyan", jsonObject.toString());
		httpUtils.send(HttpMethod.POST, ApiUrls.REPLY_MESSAGE_URL, requestParams,
				new ReplyLiuyanSubmitCallback(this));

	}

	/**
	 * 根据路径获得图片并压缩返回bitmap用于显示
	 * 
	 * @param filePath
	 * @return
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		// Two passes: the first decode only fills outWidth and outHeight without allocating
		// pixels, and the second decodes with the sample size computed from them.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 480, 800);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 根据图片的宽和高和假定宽高计算压缩比例
	 * 
	 * @param options
	 * @param req_width
	 * @param req_height
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int req_width, int req_height) {
		// Raw height and width of image
		final int height = options.outHeight;
		// Worked example: a 1080x1920 photo against 480x800 gives a width ratio of round(2.25)=2
		// and a height ratio of round(2.4)=2, so every second pixel is kept.
		final int width = options.outWidth;
		// 1 means decode at full size, and it is kept when the image fits within both limits.
		int inSimpleSize = 1;
		// 压缩比例
		if (height > req_height || width > req_width) {
			// The smaller of the two rounded ratios is taken, so the less oversized side stays
			// near its target: 3000x1000 gives 6 and 1, hence 1. Rounding can give 0, as 500x300
			// gives 1 and 0, and BitmapFactory treats that like 1.
			int widthScale = Math.round((float) width / (float) req_width);
			int heightScale = Math.round((float) height / (float) req_height);
			inSimpleSize = heightScale < widthScale ? heightScale : widthScale;
		}
		return inSimpleSize;
	}

	/**
	 * 听写结果回调接口(返回Json格式结果)；
	 * 
	 * @param results
	 */
	void handleRecognizerResult(RecognizerResult results) {
		// Turns the recognizer's JSON into plain text.
		String speechText = IatResultParser.parseIatResult(results
				.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString gives an empty string when sn is absent; a parse failure leaves sn null,
			// which LinkedHashMap still accepts as a key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A later result with the same sn replaces the stored text.
		resultMap.put(sn, speechText);

		StringBuffer resultBuffer = new StringBuffer();
		// Only the text of this result is inserted, not the whole map.
		resultBuffer.append(resultMap.get(sn));
		// 检测et获得焦点
		if (contentEdit.isFocused()) {
			// 获取光标所在的下标
			int start = contentEdit.getSelectionStart();
			// The text goes in at the cursor of the main field when that field has focus.
			Editable editable = contentEdit.getText();
			editable.insert(start, resultBuffer.toString());
		}
		// 检测即点集合中的et获得焦点
		editTexts = replyAdapter.getEt();
		/* 多图模式 */
		if (photoPaths != null) {

			// photoPaths becomes non-null on the first return from the picker or camera; after
			// that, each focused description field gets the same text at its cursor.
			for (int i = 0; i < editTexts.size(); i++) {
				EditText editText = editTexts.get(i);
				if (editText.isFocused()) {
					// 获取光标所在的下标
					int start = editText.getSelectionStart();
					Editable editableImg = editText.getText();
					editableImg.insert(start, resultBuffer.toString());
				}
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/* 相册选择图片 */
		photoPaths = new ArrayList<String>();
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					// Unchecked cast of the picker's photos extra to a list of PhotoModel.
					List<PhotoModel> photos = (List<PhotoModel>) data
							.getExtras().getSerializable("photos");
					if (photos != null && !photos.isEmpty()) {
						for (PhotoModel photo : photos) {
							photoPaths.add(photo.getOriginalPath());
						}
						// Nothing is added when the picker returns an empty or missing list.
						allPaths.addAll(photoPaths);
						replyAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		/* 相机拍照 */
		else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// The path chosen before launching the camera, restored from the saved state if
				// this activity was recreated meanwhile.
				photoPaths.add(cameraImagePath);
				allPaths.addAll(photoPaths);
				replyAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, so the camera result can still be matched to its file after
		// recreation.
		outState.putString("cameraImagePath", cameraImagePath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause for the analytics to
		// pair them.
		MobclickAgent.onPageStart("回复留言");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("回复留言");
		MobclickAgent.onPause(this);
	}
}
