/*
 * Shows one article in a WebView and offers share and comment entry points. onCreate reads "id"
 * and "Upfiles" from the extras, opens two preference files and binds views. It then starts an
 * asynchronous GET for the article content, and the reply goes to ContentLoadCallback with this
 * activity. Share and comment taps act only once articleTitle is non-empty; they pass id, url,
 * title and abstract to the share window or to CommentActivity. onDestroy tears down the WebView
 * and cancels the request.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ArticleItem;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ContentActivity extends Activity implements OnClickListener {

	WebView webView;
	ListView relevantListView;
	ListView commentListView;
	private ImageView backButton;
	ImageView moreButton;

	List<ArticleItem> relevantArticles;
	String articleUrl;
	String articleTitle;
	/**
	 * Starts empty, so sharing uses the fallback text until a non-empty abstract is assigned.
	 */
	String abstractText = "";

	boolean relatedHeaderPending = true;
	LinearLayout progressLayout;
	LinearLayout commentLayout;

	String articleId;
	int fontSize;
	int titleFontSize;
	int timeFontSize;
	SharedPreferences mediscPrefs;
	SharedPreferences loginPrefs;

	private static final String jsonTag = "JsonTo";

	private RelativeLayout contentLayout;

	private TextView commentHint;
	private String webBaseUrl = "http://www.vendor.example/m/";
	boolean isFirstLoad = true;
	private String upfiles;
	private HttpHandler<String> loadHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_main);

		Bundle extras = getIntent().getExtras();
		// Requires extras on the launching intent, since getExtras() returns null when there are
		// none.
		articleId = extras.getString("id");
		upfiles = extras.getString("Upfiles");
		mediscPrefs = getSharedPreferences("dorvoria", MODE_PRIVATE);
		loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);

		initViews();
		setupViews();
		loadArticle();

	}

	private void setupViews() {

		relevantListView.setFocusable(false);

		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		progressLayout.setVisibility(View.VISIBLE);
	}

	private void loadArticle() {

		// 20000 ms timeout; the returned handler is kept so onDestroy can cancel the request.
		HttpUtils utils = new HttpUtils(20000);
		String url = String.format(ApiUrls.ARTICLE_CONTENT_URL, articleId);
		loadHandler = utils.send(
				HttpRequest.HttpMethod.GET,
				url,
				new ContentLoadCallback(this));

	}

	private void initViews() {

		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

		webView = (WebView) findViewById(R.id.wv);

		progressLayout = (LinearLayout) findViewById(R.id.Progress_content);

		relevantListView = (ListView) findViewById(R.id.lv_relevant);

		backButton = (ImageView) findViewById(R.id.iv_back);
		moreButton = (ImageView) findViewById(R.id.iv_more);

		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);

		commentListView = (ListView) findViewById(R.id.lv_comment);

		commentHint = (TextView) findViewById(R.id.et_comment);

		webView.setWebChromeClient(new ContentChromeClient(this));

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;

		case R.id.iv_more:
			// Taps made before a non-empty title is set do nothing.
			if (articleTitle != null && !articleTitle.equals("")) {

				Intent intent = new Intent(ContentActivity.this,
						SharePopuWindow.class);
				Bundle shareExtras = new Bundle();
				shareExtras.putString("articleID", articleId);
				shareExtras.putString("url", articleUrl);
				shareExtras.putString("Title", articleTitle);
				shareExtras.putString("Upfiles", upfiles);

				if (abstractText != null && !abstractText.equals("")) {
					shareExtras.putString("abs", abstractText);
				} else {
					// The fallback share text appends webBaseUrl.
					shareExtras.putString("abs", "( 分享自云病历App，下载" + webBaseUrl + " )");
				}

				intent.putExtras(shareExtras);
				startActivityForResult(intent, 1);
			}
			break;

		case R.id.ll_comment:
			if (articleTitle != null && !articleTitle.equals("")) {

				Intent topicIntent = new Intent(this, CommentActivity.class);
				Bundle data = new Bundle();

				data.putString("ArticleID", articleId);
				data.putString("Title", articleTitle);
				// CommentActivity reads only ArticleID and Title, so this "abs" extra is ignored
				// there.
				data.putString("abs", abstractText);
				topicIntent.putExtras(data);
				startActivity(topicIntent);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Created with the activity instance; ArticleLoadThread sends its message through it.
	 */
	private Handler delayHandler = new ContentHandler(this);

	/**
	 * Sleeps one second on its own thread, then sends a message with what = 1 to delayHandler. An
	 * interrupt during the sleep skips the message.
	 */
	class ArticleLoadThread extends Thread {

		@Override
		public void run() {

			super.run();
			try {
				Thread.sleep(1000);
				Message m = delayHandler.obtainMessage();
				m.what = 1;
				delayHandler.sendMessage(m);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("资讯内容页");
		MobclickAgent.onResume(this);

		// Read again on every resume, so the hint changes after the user logs in on another screen
		// and returns.
		SharedPreferences sp = getSharedPreferences("LOGIN", MODE_PRIVATE);
		boolean flag = sp.getBoolean("flag", false);
		if (flag) {

			commentHint.setText("点此评论");

		} else {

			commentHint.setText("登录评论，可获取积分");

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("资讯内容页");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the WebView from its parent before clearing, destroying and dropping it. The
		// article request is cancelled if one was started.
		contentLayout.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
		webView = null;
		if (loadHandler != null) {
			loadHandler.cancel();
		}

	}

}
