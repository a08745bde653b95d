/*
 * Shows a pull-to-refresh list of news articles for one category, whose id and title come from the
 * fragment arguments. onCreateView builds the list and adapter and starts the first load. The
 * request callbacks, list listeners and carousel classes each get this fragment and work on its
 * package-visible fields. Category "1" also gets an ad pager as a list header, fed by loadBanner,
 * and onCreate starts NewsFragmentCarouselThread for every category. Picking a subcategory returns
 * through onActivityResult, which stores classId and reloads.
 */
package cn.dorvoria.app.yun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.AppApplication;
import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.AdsViewPager;
import cn.dorvoria.app.yun.adapter.NewsArticleAdapter;
import cn.dorvoria.app.yun.model.ShareData;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.MySQLiteOpenHelper;
import cn.dorvoria.app.yun.tools.NetworkUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新闻页
 */
public class NewsFragment extends Fragment {

    public static final int MODE_DEFAULT = 0;
    PullToRefreshListView refreshView;
    private MySQLiteOpenHelper sqliteHelper;
    private ListView listView;
    NewsArticleAdapter newsAdapter;
    List<Map<String, String>> newsList;
    /**
     * onCreate replaces this with 90% of the system touch slop, so a scaled slop of 16 px gives
     * (int) 14.4 = 14.
     */
    int touchSlop = 10; // 判断移动距离的默认值
    String categoryId;// 大分类id
    /**
     * "0" means no subcategory has been chosen; onActivityResult replaces it with the returned
     * "classid".
     */
    String classId = "0"; // 小分类id
    private TextView moreView;
    String title;
    String lastArticleId;
    boolean carouselRunning = true;
    private int page = 0;
    List<ShareData> adItems;
    LinearLayout progressLayout;
    private LinearLayout containerLayout;
    Activity activity;
    String uid;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 数据传递
        title = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("text");
        }
        categoryId = arguments.getString("id");
        sqliteHelper = AppApplication.getApp().getMySQLiteOpenHelper();
        // Reads activity, which onAttach sets before onCreate runs.
        touchSlop = (int) (ViewConfiguration.get(activity).getScaledTouchSlop() * 0.9);

        new NewsFragmentCarouselThread(this).start();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    AdsViewPager adsPager;
    LinearLayout pointsLayout;
    /**
     * Built with this fragment when the object is constructed, so it is bound to the constructing
     * thread's looper.
     */
    Handler handler = new NewsFragmentCarouselHandler(this);


    final void loadBanner() {
        // The 20000 passed to HttpUtils is a timeout in milliseconds, and the banner response goes
        // to NewsFragmentAdCallback.
        HttpUtils httpUtils = new HttpUtils(20000);
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.BANNER_URL, new NewsFragmentAdCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.newsfragment, null);
        prefs = AppApplication.getApp().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        // uid is an empty string when no login is stored, and it is embedded in non-headline list
        // URLs.
        uid = prefs.getString("uid", "");
        refreshView = (PullToRefreshListView) view.findViewById(R.id.refresh_view);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        progressLayout = (LinearLayout) view.findViewById(R.id.Progress);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        // 轮播
        View ad = View.inflate(activity, R.layout.ads, null);
        adsPager = (AdsViewPager) ad.findViewById(R.id.viewPager_fragment_ads);
        pointsLayout = (LinearLayout) ad.findViewById(R.id.ll_points);

        progressLayout.setVisibility(View.VISIBLE);
        loadContent();

        // This second setMode overrides the BOTH set above, so only pull-down refresh is active;
        // reaching the end of the list is handled by the last-item-visible listener set next.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnLastItemVisibleListener(new NewsFragmentLoadMoreListener(this));

        refreshView.setOnRefreshListener(new NewsFragmentRefreshListener(this));

        listView = refreshView.getRefreshableView();

        newsList = new ArrayList<Map<String, String>>();
        newsAdapter = new NewsArticleAdapter(newsList, activity, sqliteHelper, 1);

        listView.setDivider(null);

        moreView = (TextView) view.findViewById(R.id.tv_more);

        // Only the headline category "1" hides the subcategory bar, loads banners and adds the ad
        // pager as a header. addHeaderView runs before setAdapter, which older ListView versions
        // require.
        if (categoryId.equals("1")) {
            containerLayout.setVisibility(View.GONE);
            loadBanner();
            listView.addHeaderView(ad);

            adsPager.setOnPageChangeListener(new NewsFragmentPageChangeListener(this));
            adsPager.setOnSingleTouchListener(new NewsFragmentAdTouchListener(this));
        }

        containerLayout.setOnClickListener(new NewsMoreClickListener(this));

        listView.setAdapter(newsAdapter);

        return view;
    }


    private void loadContent() {
        // 有网时加载列表，没网时提示检查网络
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadNewsList();
        } else {
            ToastUtils.showTextToast(activity, "请检查网络");
        }
    }

    // 加载文章列表
    final void loadNewsList() {
        HttpUtils httpUtils = new HttpUtils(20000);
        String url;
        // The URL depends on (classId, categoryId). ("0","1") uses the fixed headline address, and
        // ("0","5") formats NEWS_LIST_URL with "5", an empty class and uid. ("3","1") uses
        // IMPORTANT_NEWS_URL, and ("3","5") formats with "5", "3" and uid.
        if (classId.equals("0")) {

            // 如果是头条只有httpurl
            if (categoryId.equals("1")) {
                url = "http://api.news.example/news/NewsList";
            } else {
                url = String.format(ApiUrls.NEWS_LIST_URL, categoryId, "", uid);
            }

        } else {
            // 加载相应的新闻分类
            if (categoryId.equals("1")) {
                url = ApiUrls.IMPORTANT_NEWS_URL;
            } else {
                url = String.format(ApiUrls.NEWS_LIST_URL, categoryId, classId, uid);
            }

        }
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new NewsFragmentRefreshCallback(this));
    }

    /**
     * Fetches any given address into NewsFragmentListCallback rather than the refresh callback
     * that loadNewsList uses.
     */
    final void loadUrl(String url) {
        HttpUtils httpUtils = new HttpUtils(20000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new NewsFragmentListCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // Result code 2 carries "classid" and a label "ss". The label gets "   >"
                // appended, the progress bar is shown and the list reloads for the new
                // subcategory.
                if (resultCode == 2) {
                    classId = data.getExtras().getString("classid");
                    String more = data.getExtras().getString("ss");
                    moreView.setText(more + "   >");
                    progressLayout.setVisibility(View.VISIBLE);
                    loadNewsList();
                }
                break;

            default:
                break;
        }

    }

}
