/*
 * Loads the user's collected news from the server and shows it in a pull-to-refresh list.
 * Long-pressing a row asks for confirmation before calling deleteNews. The GET requests carry the
 * token from the "LOGIN" preferences, and their responses go to separate callback classes that
 * each receive this activity. Pull, click, long-click and dialog-button handlers are also separate
 * classes built with this activity. Fields such as newsList, adapter, page, dialog and
 * progressDialog are package-visible so they can reach them. NewsAdapter decides per row whether
 * to load the picture, based on the "loadbywifi" flag.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ArticleSummary;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.BitmapHelper;
import cn.dorvoria.app.yun.tools.NetworkUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectionNewsActivity extends Activity implements View.OnClickListener {

    /**
     * The token from "LOGIN" fills both the collected-list URL and the cancel URL.
     */
    private String token;
    private SharedPreferences prefs;


    PullToRefreshListView refreshView;
    private Activity hostActivity;
    List<ArticleSummary> newsList;
    private ListView listView;
    TextView emptyView;
    LinearLayout progressLayout;
    /**
     * This is the second argument of COLLECTED_NEWS_URL, and it is empty for the first request.
     */
    String page = "";
    NewsAdapter adapter;

    ProgressDialog progressDialog;
    private final static String TAG = "JsonTo";
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collectionnews);
        hostActivity = this;
        // This local reads the token from "LOGIN". It hides the field, which is then set to the
        // separate "dorvoria" file read for "loadbywifi".
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        token = prefs.getString("token", "");
        this.prefs = getSharedPreferences("dorvoria", MODE_PRIVATE);
        newsList = new ArrayList<ArticleSummary>();
        // The adapter keeps this same list object, so items added to or removed from newsList
        // appear after notifyDataSetChanged. Assigning a new list to newsList would leave the
        // adapter on the old one.
        adapter = new NewsAdapter(newsList, getApplicationContext());

        // initViews must come before the lines below, because they use refreshView and listView,
        // which it assigns.
        initViews();

        // BOTH enables pulling from the top and from the bottom, and both are handled by
        // CollectionNewsPullListener.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new CollectionNewsPullListener(this));
        listView.setAdapter(adapter);
        // The first load starts here, while page is still "".
        loadNews();

        listView.setOnItemClickListener(new CollectionNewsItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectionNewsItemLongClickListener(this));
    }

    /**
     * 长按弹出删除对话框
     */
    void showDeleteDialog(final int position) {
        // Each long press builds a new dialog and stores it in the dialog field, replacing the
        // earlier reference.
        dialog = new Dialog(hostActivity, R.style.customstyle);
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.customdialog, null);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 300 dp is converted with the screen density, so at density 2.0 the dialog is 600 px
        // wide. It is applied after show() so that the shown window is resized.
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                300, getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(layoutParams);
        Button confirm = (Button) view.findViewById(R.id.confirm_btn);
        Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_shanchu);
        tv_title.setText("温馨提示");
        TextView tv_panduan = (TextView) view.findViewById(R.id.tv_panduan);
        tv_panduan.setText("是否取消收藏?");

        // The confirm listener gets the long-pressed position; the cancel listener gets only the
        // activity.
        confirm.setOnClickListener(new CollectionNewsDeleteClickListener(this, position));
        cancel.setOnClickListener(new CollectionNewsDismissListener(this));
    }

    /**
     * 收藏资讯
     */
    final void loadNews() {

        HttpUtils httpUtils = new HttpUtils(10 * 1000);

        // A cache size of 0 keeps xUtils from answering a repeated GET for the same URL from its
        // cache, so each load reaches the server.
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                String.format(ApiUrls.COLLECTED_NEWS_URL, token, page),
                new CollectionNewsFavCallback(this));
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("操作中....");

        refreshView = (PullToRefreshListView) findViewById(R.id.refresh_view);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        findViewById(R.id.imageView_back_collectionnews).setOnClickListener(this);
        listView = refreshView.getRefreshableView();
        listView.setDivider(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back_collectionnews:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 删除收藏
     */
    void deleteNews(String newsId) {
        // The timeout is 20 000 ms, twice the one used for loading the list; token and newsId fill
        // CANCEL_COLLECTION_URL in that order.
        HttpUtils httpUtils = new HttpUtils(20 * 1000);
        String url = String.format(ApiUrls.CANCEL_COLLECTION_URL,
                token, newsId);


        httpUtils.send(HttpRequest.HttpMethod.GET,
                url, new CollectionNewsDeleteCallback(this));
    }


    /**
     * 显示图片提示
     */

    final void showIconToast(int resourceId) {
        View view = LayoutInflater.from(this).inflate(R.layout.toastshow, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast);
        // The resource is set as the ImageView's background, not as its image content.
        imageView.setBackgroundResource(resourceId);
        ToastUtils.showImageToast(this, view);
    }

    /**
     * listView的ViewHolder
     */
    private class ViewHolder {
        TextView title;// 标题
        TextView updateTime;// 更新时间
        ImageView image;// 图片
        TextView commentCount;// 评论数
        ImageView commentIcon;// 评论图标
    }

    /**
     * listView的适配器
     */
    class NewsAdapter extends BaseAdapter {
        /**
         * Displays the list given to its constructor without copying it; getItemId returns the
         * position itself.
         */
        private Context context;
        private List<ArticleSummary> news;
        private BitmapUtils bitmapUtils;

        public NewsAdapter(List<ArticleSummary> list, Context context) {
            this.context = context;
            news = list;
            bitmapUtils = BitmapHelper.getBitmapUtils(context);
        }

        @Override
        public int getCount() {
            return news.size();
        }

        @Override
        public Object getItem(int position) {
            return news.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_main_listview, parent, false);
                holder.title = (TextView) convertView
                        .findViewById(R.id.textView_title_listView);
                holder.updateTime = (TextView) convertView
                        .findViewById(R.id.textView_content_listView);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.imageView_listView);
                holder.commentCount = (TextView) convertView
                        .findViewById(R.id.textView_count_listview);
                holder.commentIcon = (ImageView) convertView
                        .findViewById(R.id.iv_plun);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.commentCount.setText(news.get(position).getComment_num());
            holder.updateTime.setText(news.get(position).getUpdateTime());
            holder.title.setText(news.get(position).getTitle());
            // prefs here is the activity's "dorvoria" file. When "loadbywifi" is true, pictures
            // load only on Wi-Fi and other networks get the placeholder; when it is false or
            // absent, pictures always load.
            if (prefs.getBoolean("loadbywifi", false)) {
                if (NetworkUtils.isWifiConnected(context)) {
                    bitmapUtils.display(holder.image, news.get(position)
                            .getUpfiles());
                } else {
                    // Setting the placeholder explicitly keeps a recycled row from showing the
                    // previous item's picture.
                    holder.image.setImageResource(R.drawable.nopic_dorvoria);
                }
            } else {
                bitmapUtils.display(holder.image, news.get(position)
                        .getUpfiles());
            }

            return convertView;
        }
    }


    @Override
    protected void onResume() {
        // The page name must match the one given to onPageEnd in onPause so the page view is
        // paired.
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("资讯收藏页");
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资讯收藏页"); // 保证 onPageEnd 在onPause
        // 之前调用
        MobclickAgent.onPause(this);
    }

}
