/*
 * Turns the article JSON reply into the article screen. The first parsed ArticleContent sets the
 * activity's title, URL and abstract, and it is wrapped in a styled HTML page for the web view.
 * Its related-article and comment JSON fill two list views. The flags isFirstLoad and
 * relatedHeaderPending on the activity stop headers and footers from being added twice across
 * loads.
 */
package cn.dorvoria.app.yun.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.ArticleAdapter;
import cn.dorvoria.app.yun.adapter.ReplyAdapter;
import cn.dorvoria.app.yun.model.ArticleContent;
import cn.dorvoria.app.yun.model.CommentItem;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ContentLoadCallback extends RequestCallBack<String> {

	final ContentActivity activity;

	ContentLoadCallback(ContentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Escapes the title, time and author before they are formatted into the page. null passes
	 * through, and String.format then prints "null".
	 */
	private static String escapeHtml(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// On network failure the code only shows a toast and leaves the progress layout as it is.
		ToastUtils.showTextToast(activity, "网络错误,请检查网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		List<ArticleContent> list = JsonUtils.JsonToContent(responseInfo.result);
		if (list == null) {
			ToastUtils.showTextToast(activity, "下载数据异常");
			activity.progressLayout.setVisibility(View.GONE);
		} else {
			activity.moreButton.setClickable(true);
			// Only the first element of the parsed list is read.
			ArticleContent articleDetail = list.get(0);
			activity.articleTitle = articleDetail.getTitle();
			activity.articleUrl = articleDetail.getOnlineurl();
			activity.abstractText = articleDetail.getAbstrac();
			String author = articleDetail.getAuthor();
			String updatetime = articleDetail.getUpdateTime();
			WebSettings webSettings = activity.webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// fontSize holds the font preference (default 18). The same value sets the web view's
			// default font size.
			activity.fontSize = activity.mediscPrefs.getInt("font", 18);
			webSettings.setDefaultFontSize(activity.mediscPrefs.getInt("font",
					18));
			// Both clients get this callback rather than the activity, and they reach the activity
			// through its activity field.
			activity.webView.setWebViewClient(new ContentWebViewClient(this));
			activity.webView
					.setDownloadListener(new ContentDownloadListener(this));
			String interestedContent = articleDetail.getContent();
			// Fonts 10, 18 and 22 map the title size (titleFontSize) to 12, 20 and 24 px, and the time
			// size (timeFontSize) to 8, 12 and 16 px. Any other font keeps the previous sizes.
			if (activity.fontSize == 10) {
				activity.titleFontSize = 12;
				activity.timeFontSize = 8;
			} else if (activity.fontSize == 18) {
				activity.titleFontSize = 20;
				activity.timeFontSize = 12;
			} else if (activity.fontSize == 22) {
				activity.titleFontSize = 24;
				activity.timeFontSize = 16;
			}
			// The style block is prepended inside the bioon_body div. The img rule therefore
			// applies to the article content, which is inserted as raw HTML. With font 18, the
			// title is 20px and the time is 12px.
			String style = "<style> p,td,div {line-height:180%;color: rgb(94, 93, 93);} "
					+ " hr{height:1px; border:none; margin-bottom:10px; border-bottom:1px solid #f0f0f0; } "
					+ "#bioon_body img{ width:100% !important; height:auto !important;} "
					+ "#bioon_title{ font-size:"
					+ activity.titleFontSize
					+ "px; line-height:150%; margin-bottom:5px; color:#212121;}"
					+ " #bioon_time{ font-size:"
					+ activity.timeFontSize
					+ "px; color:#B3B3B3;}"
					+ " .wapnone{ display:none;} </style>";
			String body = String.format("<div id='bioon_body'>%s</div>", style
					+ interestedContent);
			// The six &nbsp entities separate the update time from the source label.
			String title_time = String.format(
					"<div id='bioon_title'>%s</div><div id='bioon_time'>%s"
							+ "&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp"
							+ "来源 %s</div>", escapeHtml(activity.articleTitle),
					escapeHtml(updatetime), escapeHtml(author));
			String HTML = String.format("<body>%s<hr />%s</body>", title_time,
					body);
			activity.webView.loadDataWithBaseURL(null, HTML, "text/html",
					"utf-8", null);
			String relation = articleDetail.getRelation();
			// size() is called on the result right after, so jsonToRelevant must return a list
			// here.
			activity.relevantArticles = JsonUtils.jsonToRelevant(relation);
			// Only the related list needs related articles; the comments, hiding progress and the
			// comment click listener come after it.
			if (activity.relevantArticles.size() > 0) {
				// relatedHeaderPending makes sure the "related news" header is added only once. It is
				// cleared right after adding.
				if (activity.relatedHeaderPending) {
					View view = View.inflate(activity, R.layout.com_header,
							null);
					TextView textView = (TextView) view.findViewById(R.id.tv_xg);
					textView.setText("相关新闻");
					activity.relevantListView.addHeaderView(view);
					activity.relatedHeaderPending = false;

				}
				// A new adapter is set on each load, replacing any earlier one.
				ArticleAdapter articleAdapter = new ArticleAdapter(
						activity.relevantArticles, activity);
				activity.relevantListView.setDividerHeight(1);
				activity.relevantListView.setAdapter(articleAdapter);
			}
				List<CommentItem> commentItems = JsonUtils
						.jsonToInComment(articleDetail.getComment());
				ReplyAdapter adapter = new ReplyAdapter(commentItems, activity,
						activity.loginPrefs);
				// The header, plus the footer when there are over four comments, is added only on
				// the first load that has comments. Example: 5 comments on that load add both, and
				// 3 add only the header. Later loads reuse them.
				if (commentItems.size() != 0 && activity.isFirstLoad == true) {
					View header = View.inflate(activity, R.layout.com_header,
							null);
					activity.commentListView.addHeaderView(header);
					if (commentItems.size() > 4) {
						View footer = View.inflate(activity,
								R.layout.more_footer, null);
						activity.commentListView.addFooterView(footer);
						// The footer's tv_more view opens the full comment screen.
						TextView more = (TextView) footer
								.findViewById(R.id.tv_more);
						more.setOnClickListener(new ContentCommentClickListener(
								this));
					}
					activity.isFirstLoad = false;
				}
				// The adapter, hiding of progress and click listener are applied even when there
				// are no comments.
				activity.commentListView.setDividerHeight(1);
				activity.commentListView.setAdapter(adapter);
				activity.progressLayout.setVisibility(View.GONE);
				activity.commentLayout.setOnClickListener(activity);
		}
	}
}
