/*
 * Shows a paged, pull-to-refresh list of guides for a category pid, where each guide is a group
 * row and its files, parsed from the JSON in getUpfiles, are child rows. loadZhinan builds the
 * page URL from pid and pageIndex and hands the response to ZhinanRequestCallback, which fills
 * zhinanList and refreshes the adapter. ThirdRefreshListener and onActivityResult reset or advance
 * pageIndex before calling it. Row buttons either open a file already in the AppFiles folder on
 * external storage or start downloadFile, whose ZhinanDownloadCallback turns the same button into
 * a progress display.
 */
package cn.dorvoria.app.yun.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.GuiderInfo;
import cn.dorvoria.app.yun.tools.ApiUrls;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实践指南页
 */
public class ThirdFragment extends Fragment {
    private static final String TAG = "JsonTo";
    Activity activity;
    /**
     * It stays null until a category is picked in onActivityResult, and it is used as is in the
     * list URL before then.
     */
    private String pid;
    private Button sortButton;
    private TextView titleView;
    private String url;
    PullToRefreshExpandableListView refreshView;
    ExpandableListView expandableListView;
    LinearLayout progressLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_zhinan, null);
        bindViews(rootView);
        loadZhinan();
        zhinanList = new ArrayList<GuiderInfo>();
        adapter = new ZhinanExpandableAdapter();
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(adapter);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new ThirdRefreshListener(this));

        return rootView;
    }

    /**
     * The page number sent with each list request. A value of 1 makes ZhinanRequestCallback
     * replace the list instead of appending to it.
     */
    int pageIndex = 1;

    final void loadZhinan() {
        HttpUtils httpUtils = new HttpUtils();
        // Formats pid and pageIndex into the template and stores the result in url, which
        // overwrites the previous request's address.
        url = String.format(ApiUrls.GUIDE_LIST_URL, pid, pageIndex);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new ZhinanRequestCallback(this));
    }


    List<GuiderInfo> zhinanList;
    ZhinanExpandableAdapter adapter;


    private void bindViews(View rootView) {
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_pro_zhinan);
        titleView = (TextView) rootView.findViewById(R.id.tv_title_zhinan);
        sortButton = (Button) rootView.findViewById(R.id.bt_zhinan_fenlei);
        refreshView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.ham);
        expandableListView = refreshView.getRefreshableView();
        sortButton.setOnClickListener(new ZhinanSortClickListener(this));
    }

    /**
     * Only the handle of the most recent download is kept. Starting another download replaces it,
     * and ZhinanDownloadCallback cancels whatever it holds on success.
     */
    HttpHandler<File> downloadHandler;

    final void downloadFile(String url, String fileName, Button downloadButton) {
        HttpUtils httpUtils = new HttpUtils();
        // Files land in AppFiles under the external storage root, named by fileName, so that
        // isFileDownloaded can find them by name later.
        File target = new File(Environment.getExternalStorageDirectory() + "/AppFiles")
                .getAbsoluteFile();// 文件路径
        String path = target + "/" + fileName;
        // The two true flags are the resume and auto-rename options of the xUtils download call.
        downloadHandler = httpUtils.download(url, path, true, true, new ZhinanDownloadCallback(this, downloadButton, fileName));

    }


    /**
     * Scans the AppFiles folder for an exact, case-sensitive name match and stops at the first
     * hit; a missing folder gives false. It runs on every row bind, so each bind lists the folder
     * again.
     */
    private boolean isFileDownloaded(String fileName) {
        boolean found = false;
        File file = new File(Environment.getExternalStorageDirectory() + "/AppFiles");
        if (file.exists()) {// 如果文件存在
            // 1.得到该目录下的所有文件名字
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File temp = files[i];
                if (fileName.equals(temp.getName())) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public Intent getPdfFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a file Uri of the given path with the PDF MIME type so that a PDF viewer can take
        // it, with the NEW_TASK flag set.
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * Groups are guides from zhinanList and children are the URLs parsed out of each guide's
     * getUpfiles. Counts and items are parsed again on every call rather than cached.
     */
    class ZhinanExpandableAdapter extends BaseExpandableListAdapter {
        final ThirdFragment host = ThirdFragment.this;


        @Override
        public int getGroupCount() {
            return zhinanList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return JsonUtils.jsonToUrl(zhinanList.get(groupPosition).getUpfiles()).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return zhinanList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return JsonUtils.jsonToUrl(zhinanList.get(groupPosition).getUpfiles()).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions and hasStableIds is false, so ids change whenever the list
            // changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

            // Uses the holder pattern: a new row inflates item_download and tags it with its
            // views, and a recycled row reuses the tag. So every branch below must reset both the
            // button text and its listener.
            GroupViewHolder holder = null;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = View.inflate(activity, R.layout.item_download, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
                holder.downloadButton = (Button) convertView.findViewById(R.id.btn_down);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }


            GuiderInfo guiderInfo = zhinanList.get(groupPosition);
            holder.titleView.setText(guiderInfo.getTitle());
            holder.infoView.setText(guiderInfo.getIntro());


            String urls = guiderInfo.getUpfiles();
            // file_total is a separate server field, not the parsed URL count. The single-file
            // branch reads index 0 of the parsed list, and getChildrenCount uses the parsed list.
            int file_total = guiderInfo.getFile_total();
            // One file gets a direct download/open button, and more than one gets a "详细" expand
            // toggle. With file_total 0 the button is reset to what a new row shows: "下载" with no
            // listener.
            if (file_total == 1) {
                holder.downloadButton.setText("下载");

                final String url = JsonUtils.jsonToUrl(urls).get(0);
                // The file name is everything after the last slash, so "docs/a.pdf" gives "a.pdf";
                // a URL with no slash gives the whole string, because lastIndexOf returns -1.
                final String fileName = url.substring(url.lastIndexOf("/") + 1);
                // 当是独立文件时，直接就下载打开
                if (isFileDownloaded(fileName)) {// 已经下载过
                    holder.downloadButton.setText("打开");

                    holder.downloadButton.setOnClickListener(new ThirdFragmentPdfClickListener(this, fileName));
                } else {
                    // 点击下载
                    holder.downloadButton.setText("下载");

                    holder.downloadButton.setOnClickListener(new ThirdFragmentButtonClickListener(this, url, fileName));
                }

            } else if (file_total > 1) {
                // 多文件
                holder.downloadButton.setText("详细");

                // The listener receives the group position and the expansion state as of this
                // bind.
                holder.downloadButton.setOnClickListener(new ThirdFragmentGroupToggleListener(this, isExpanded, groupPosition));
            } else {
                holder.downloadButton.setText("下载");
                holder.downloadButton.setOnClickListener(null);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child rows use item_downmore with the same holder reuse, and show the parent guide's
            // title rather than a per-file name.
            ChildViewHolder holder = null;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = View.inflate(activity, R.layout.item_downmore, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_more);
                holder.openButton = (Button) convertView.findViewById(R.id.btn_down_more);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Parses the group's upfiles again and picks this child's URL. The name after the last
            // slash decides between open and download, as in the single-file group case.
            final String url = JsonUtils.jsonToUrl(zhinanList.get(groupPosition).getUpfiles()).get(childPosition);
            String title = zhinanList.get(groupPosition).getTitle();


            holder.titleView.setText(title);

            final String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (isFileDownloaded(fileName)) {// 已经下载过
                holder.openButton.setText("打开");

                holder.openButton.setOnClickListener(new ThirdFragmentPdfOpenListener(this, fileName));
            } else {
                // 点击下载
                holder.openButton.setText("下载");

                holder.openButton.setOnClickListener(new ThirdFragmentButtonListener(this, url, fileName));
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            TextView titleView;
            TextView infoView;
            Button downloadButton;
        }

        class ChildViewHolder {
            TextView titleView;
            Button openButton;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 comes from ZhinanSortClickListener. The new category loads from
                // its first page.
                if (resultCode == 1) {
                    Bundle extras = data.getExtras();
                    pid = extras.getString("pid");
                    pageIndex = 1;

                    String title = extras.getString("ss");
                    titleView.setText(title);
                    loadZhinan();
                }
                break;

        }

    }

}
