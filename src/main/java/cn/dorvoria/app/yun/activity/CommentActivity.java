/*
 * Shows the comment list for one article and lets the user post a new comment. onCreate reads the
 * article id and title from the intent extras and attaches a pull-to-refresh list to a
 * CommentAdapter over commentList. It then requests the first page through loadComments, whose
 * reply goes to CommentLoadCallback, which receives this activity. On commit, the text is first
 * checked against the asset word list no.txt. It is then stripped of whitespace and masked with
 * replace.txt, and it is posted only when the LOGIN preferences hold a true flag; otherwise a
 * login dialog is shown.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.CommentAdapter;
import cn.dorvoria.app.yun.model.TopicComment;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CommentActivity extends Activity implements OnClickListener {

	PullToRefreshListView refreshListView;
	List<TopicComment> commentList;
	CommentAdapter commentAdapter;
	LinearLayout progressLayout;
	/**
	 * Passed as the third argument of the list URL on every loadComments call; it is null until a
	 * value is assigned.
	 */
	String lastCommentId = null;

	private static final String jsonTag = "JsonTo";
	private ListView commentListView;
	private String articleId;
	private ImageView backButton;
	private EditText commentEditText;
	private ImageView commitButton;
	private LinearLayout commentLayout;
	/**
	 * Both fields are set on each commit click, and submitComment and postComment read
	 * commentContent from here rather than from a parameter, so it must be set before they run.
	 */
	private boolean containsForbiddenWord;
	private String commentContent;
	SharedPreferences loginPrefs;
	Dialog loginDialog;
	private String title;
	/**
	 * Target of the comment POST; submitComment passes this field as postComment's url argument.
	 */
	private String commentUrl = "https://api.vendor.example/news/articleComment1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		// ADJUST_RESIZE shrinks the layout above the soft keyboard so the comment box stays
		// visible, and STATE_HIDDEN keeps the keyboard closed when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
			);

		initViews();
		// Opened before the adapter is built below, because CommentAdapter receives these
		// preferences.
		loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		commentList = new ArrayList<TopicComment>();
		// Must run before loadComments, since articleId is formatted into the list URL.
		readIntentExtras();

		final ListView listView = refreshListView.getRefreshableView();

		// BOTH enables the pull-down and pull-up gestures, and both are delivered to
		// PullRefreshListener.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));

		listView.setDividerHeight(1);
		commentAdapter = new CommentAdapter(commentList, this, loginPrefs);
		listView.setAdapter(commentAdapter);
		listView.setEmptyView(View.inflate(this, R.layout.comment_footer, null));
		// With a header added, positions reported by the ListView are one higher than the matching
		// commentList indexes.
		listView.addHeaderView(View.inflate(this, R.layout.comment_header, null));

		loadComments();
	}

	/**
	 * Leaves articleId and title null when the intent has no extras; both values later go into the
	 * list URL and the post body.
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			
			articleId = bundle.getString("ArticleID");
			title = bundle.getString("Title");

		}
	}

	/**
	 * findViewById
	 */
	private void initViews() {
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_view);
		commentEditText = (EditText) findViewById(R.id.et_comment);
		commentLayout = (LinearLayout) findViewById(R.id.lin_comm);
		commitButton = (ImageView) findViewById(R.id.iv_comment_commit);
		backButton = (ImageView) findViewById(R.id.iv_comment_back);

		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.comment_progress);

	}

	/**
	 * Builds the list URL from articleId, the constant 10 and lastCommentId, and sends it
	 * asynchronously with a 20000 ms timeout. The HTTP cache size is zero, so every call goes to
	 * the network.
	 */
	final void loadComments() {

		HttpUtils utils = new HttpUtils(20000);
		utils.configHttpCacheSize(0);
		String url = String.format(ApiUrls.COMMENT_LIST_URL, articleId, 10, lastCommentId);
		utils.send(HttpRequest.HttpMethod.GET, url, new CommentLoadCallback(this));

	}

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_comment_back:

			finish();

			break;
		case R.id.iv_comment_commit:

			commentContent = commentEditText.getText().toString().trim();
			// The forbidden-word check runs before the empty check, so it also runs on empty
			// input.
			containsForbiddenWord = isNo(commentContent);

			if (!commentContent.equals("")) {
				if (containsForbiddenWord) {
					// comments with forbidden words are dropped silently
					ToastUtils.showTextToast(CommentActivity.this, "评论成功");
					commentEditText.setText("");
					return;
				} else {
					submitComment();
				}
			} else {

				ToastUtils.showTextToast(CommentActivity.this, "评论为空");

			}
			break;

		case R.id.lin_comm:

			// Tapping the comment area only hides the keyboard.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			break;

		}
	}

	/**
	 * Cleans commentContent, then either posts it or opens the login dialog. In both cases the
	 * edit box is cleared and the keyboard is hidden afterwards.
	 */
	private void submitComment() {
		
		// The two replaceAll calls take regexes and the third call is a literal replace, so inner
		// spaces go too. For example, " a b\tc" becomes "abc" before masking.
		commentContent = commentContent.replaceAll("\n", "");
		commentContent = commentContent.replaceAll("\t", "");
		commentContent = commentContent.replace(" ", "");
		commentContent = replace(commentContent);

		// Posting needs a stored "flag" key whose value is true; a missing key or a false value
		// opens the login dialog. The values come from getAll and are cast to Boolean and String.
		if (loginPrefs.contains("flag")) {
			Map<String, ?> userInfo = loginPrefs.getAll();

			boolean flag = (Boolean) userInfo.get("flag");
			if (flag) {
				String username = (String) userInfo.get("userName");
				String token = (String) userInfo.get("token");
				String uid = (String) userInfo.get("uid");
				postComment(commentUrl, token, username, uid);
			} else {
				showLoginDialog();
			}

		} else {

			showLoginDialog();

		}

		commentEditText.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sends token, article id, the cleaned commentContent field, username, title and uid as form
	 * body fields in a POST. This uses default HttpUtils settings, unlike loadComments, and the
	 * reply goes to CommentSendCallback.
	 */
	public void postComment(String url, String token, String username, String uid) {
		RequestParams params = new RequestParams();

		List<NameValuePair> pair = new ArrayList<NameValuePair>();
		pair.add(new BasicNameValuePair("token", token));
		pair.add(new BasicNameValuePair("newsid", articleId));
		pair.add(new BasicNameValuePair("content", commentContent));
		pair.add(new BasicNameValuePair("username", username));
		pair.add(new BasicNameValuePair("title", title));
		pair.add(new BasicNameValuePair("uid", uid));

		params.addBodyParameter(pair);
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new CommentSendCallback(CommentActivity.this));

	}

	/**
	 * Reads a whole asset file in 8 KB chunks and decodes it once as UTF-8, so multi-byte
	 * characters split across chunks still decode intact. It then splits the text on a literal '|'
	 * (the regex escapes it), so "aa|bb|cc" gives {"aa","bb","cc"}. A trailing '|' adds no empty
	 * entry, because split drops trailing empty strings. If opening or reading fails, the
	 * exception is printed and null is returned.
	 */
	public String[] toArray(String fileName) {
		InputStream is = null;
		try {
			is = getResources().getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		BufferedInputStream in = null;
		Object[] array = null;
		try {
			in = new BufferedInputStream(is);
			byte[] readTempBuffer = new byte[1024 * 8];
			int readCount;
			while ((readCount = in.read(readTempBuffer)) != -1) {
				byteArrayOutputStream.write(readTempBuffer, 0, readCount);
				byteArrayOutputStream.flush();
			}
			String str = byteArrayOutputStream.toString("UTF-8");
			array = str.split("\\|");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// The array really holds the String[] produced by split, so this cast succeeds.
		return (String[]) array;

	}

	/**
	 * Blocking GET on a fresh DefaultHttpClient. It returns the UTF-8 body only for status 200,
	 * and null for any other status or any exception. Because it blocks, Android does not allow it
	 * on the main thread.
	 */
	public String getjson(String url) {
		String response = null;
		try {

			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

			HttpGet httpRequest = new HttpGet(url);

			HttpResponse httpResponse = defaultHttpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				response = EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Returns true when any no.txt entry occurs as a substring. For example, entries {"ab","xy"}
	 * flag "zabz". The loop does not stop at the first match, and the file is read again on each
	 * call.
	 */
	public boolean isNo(String commentContent) {
		boolean found = false;
		String[] strings = toArray("no.txt");
		for (int i = 0; i < strings.length; i++) {
			if (commentContent.contains(strings[i])) {
				found = true;

			}

		}
		return found;
	}

	/**
	 * Replaces every occurrence of each entry with "**" whatever the entry's length, working in
	 * file order. For example, entry "abc" turns "xabcy" into "x**y". Later entries are matched
	 * against text already masked by earlier ones.
	 */
	public String replace(String commentContent) {
		String[] strings = toArray("replace.txt"); // 加载敏感字符文档
		for (int i = 0; i < strings.length; i++) {
			if (commentContent.contains(strings[i])) {
				commentContent = commentContent.replace(strings[i], "**");

			}

		}
		return commentContent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one given to onPageEnd in onPause so the analytics library
		// can pair the two calls.
		MobclickAgent.onPageStart("CommentActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommentActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Builds a new dialog on every call and replaces the loginDialog reference. The width is
	 * applied after show() as 300 dp converted to pixels for the display density, for example 600
	 * px at density 2.0. The title and message set here replace whatever the shared layout holds.
	 */
	final void showLoginDialog() {

		loginDialog = new Dialog(this, R.style.customstyle);
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.customdialog, null);
		loginDialog.setContentView(v);
		loginDialog.show();
		WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
		params.width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300, getResources()
						.getDisplayMetrics());
		loginDialog.getWindow().setAttributes(params);
		Button loginButton = (Button) v.findViewById(R.id.confirm_btn);
		Button cancelButton = (Button) v.findViewById(R.id.cancel_btn);
		TextView titleTv = (TextView) v.findViewById(R.id.tv_shanchu);
		titleTv.setText("登录");
		TextView contentTv = (TextView) v.findViewById(R.id.tv_panduan);
		contentTv.setText("登录才能评论,请先登录!");
		loginButton.setOnClickListener(new CommentLoginClickListener(this));
		cancelButton.setOnClickListener(new CommentDismissClickListener(this));

	}

}
