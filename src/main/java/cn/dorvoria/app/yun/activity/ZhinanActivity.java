/*
 * Guide list screen: guides load page by page from the guide list endpoint, filtered by a category
 * id, and are shown in a pull-to-refresh expandable list. Each group is one guide, and its files
 * come from the upfiles JSON, becoming child rows when there are several. Buttons open a PDF when
 * a file of the same name already sits in the download folder, and start a download otherwise, so
 * downloadFile and isFileDownloaded must use the same folder and naming rule. Picking a category
 * returns through onActivityResult, which resets to page 1 and reloads.
 */
package cn.dorvoria.app.yun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 指南界面功能类
 */
public class ZhinanActivity extends Activity {

	PullToRefreshExpandableListView refreshLayout;
	ExpandableListView expandableListView;
	List<GuiderInfo> guides;

    /**
     * 页码
     */
	int pageIndex = 1;
	private String url;
	private TextView titleView;
	private Button categoryButton;
	LinearLayout loadingLayout; 
	GuideExpandableAdapter adapter;
	/**
	 * Handle of the most recent download started by downloadFile; each new download replaces it.
	 */
	HttpHandler<File> downloadHandler;
	/**
	 * Category id put into the guide list URL; stays null until onActivityResult receives one.
	 */
	private String pid;

	private static final String TAG = "JsonTo";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhinan);
		initViews();
		// BOTH lets a pull from either end of the list trigger ZhinanRefreshListener.
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		refreshLayout.setOnRefreshListener(new ZhinanRefreshListener(this));
		
		// The request is issued before guides and the adapter are created below.
		loadGuides();
		
		guides = new ArrayList<GuiderInfo>();
		adapter = new GuideExpandableAdapter();
		// Null removes the default expand arrow; groups with several files expand and collapse
		// through their own button.
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);
		
	}
	
	public void zhinanback(View view){
		finish();
	}

	/**
	 * 加载指南
	 */
	final void loadGuides() {
		HttpUtils httpUtils = new HttpUtils();

		// The URL template is filled with pid and then pageIndex, in that order.
		url = String.format(ApiUrls.GUIDE_LIST_URL,pid,pageIndex);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new ZhinanLoadCallback(this));
	}

	/**
	 * 初始化指南界面内容
	 */
	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.ll_pro_zhi);
		titleView = (TextView) findViewById(R.id.tv_title_zhinan);
		categoryButton = (Button) findViewById(R.id.bt_zhinan_fenlei);
		categoryButton.setOnClickListener(new ZhinanSortClickListener(this));
		refreshLayout = (PullToRefreshExpandableListView) findViewById(R.id.refresh_view);
		expandableListView = refreshLayout.getRefreshableView();

	}

	/**
	 * Groups are guides and children are the file URLs parsed from each guide's upfiles JSON; the
	 * JSON is parsed again on every count, child and child-view call.
	 */
	class GuideExpandableAdapter extends BaseExpandableListAdapter{
		final ZhinanActivity host = ZhinanActivity.this;

		@Override
		public int getGroupCount() {
			return guides.size();
		}
		@Override
		public int getChildrenCount(int groupPosition){
			// The child count comes from the parsed list, while the group button picks its mode
			// from file_total, so the two read different fields.
			String upfiles = guides.get(groupPosition).getUpfiles();
			List<String> list = JsonUtils.jsonToUrl(upfiles);
			return list.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return guides.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			String upfiles = guides.get(groupPosition).getUpfiles();
			List<String> list = JsonUtils.jsonToUrl(upfiles);
			return list.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, which is why hasStableIds returns false.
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
			GroupViewHolder holder = null;
			// Rows are recycled through the holder, so every branch below sets both the text and
			// the listener, overwriting the previous guide's state.
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = View.inflate(ZhinanActivity.this, R.layout.item_download, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
				holder.actionButton = (Button) convertView.findViewById(R.id.btn_down);
				convertView.setTag(holder);
			}else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			GuiderInfo guider = guides.get(groupPosition);
			holder.titleView.setText(guider.getTitle());
			holder.infoView.setText(guider.getIntro());

			String upfiles = guider.getUpfiles();
			// file_total chooses the button: 1 means download or open the single file, and more
			// than 1 makes the button toggle the group.
			int file_total = guider.getFile_total();
			// When file_total is 0 or negative, the button is reset to what a new row shows: "下载"
			// with no listener.
			if (file_total == 1) {
				holder.actionButton.setText("下载");
				// 只有一个文件，直接下载
				String url = JsonUtils.jsonToUrl(upfiles).get(0);
				// The local name is the URL's last segment, e.g. ".../files/guide.pdf" gives
				// "guide.pdf", and it decides between open and download.
				String fileName =url.substring(url.lastIndexOf("/")+1);
				if(isFileDownloaded(fileName)){
					// 已经下载，显示打开
					holder.actionButton.setText("打开");
					holder.actionButton.setOnClickListener(new ZhinanPdfOpenListener(this,fileName));			
				}else{
					// 未下载，显示下载
					holder.actionButton.setText("下载");
					holder.actionButton.setOnClickListener(new ZhinanTagClickListener(this,url,fileName));
				}
			}else if (file_total > 1) {
				holder.actionButton.setText("详细");
				// The current expanded state and position go to the listener, so one tap can
				// expand or collapse this group.
				holder.actionButton.setOnClickListener(new GroupToggleClickListener(this,isExpanded,groupPosition));	
			}else {
				holder.actionButton.setText("下载");
				holder.actionButton.setOnClickListener(null);
			}
			
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			ChildViewHolder holder = null;
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = View.inflate(ZhinanActivity.this, R.layout.item_downmore, null);
				holder.titleView= (TextView) convertView.findViewById(R.id.tv_title_more);
				holder.downloadButton = (Button) convertView.findViewById(R.id.btn_down_more);
				convertView.setTag(holder);
			}else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			String upfiles = guides.get(groupPosition).getUpfiles();
			List<String> list = JsonUtils.jsonToUrl(upfiles);
			final String url = list.get(childPosition);
			// Every child row shows its group's title; only the file behind the button differs.
			String title = guides.get(groupPosition).getTitle();
			holder.titleView.setText(title);
			String fileName = url.substring(url.lastIndexOf("/")+1);
			
			// Same check as the single-file group: a matching name in the download folder switches
			// the button to open.
			if (isFileDownloaded(fileName)) {
				holder.downloadButton.setText("打开");
				holder.downloadButton.setOnClickListener(new ZhinanPdfClickListener(this,fileName));
			}else{
				holder.downloadButton.setText("下载");
				holder.downloadButton.setOnClickListener(new ZhinanButtonClickListener(this,url,fileName));
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		class ChildViewHolder{
			TextView titleView;
			Button downloadButton;
		}
		class GroupViewHolder{
			TextView titleView;
			TextView infoView;
			Button actionButton;
		}
	}
	/**
	 * 下载pdf文件
	 */
	final void downloadFile(String url, final String fileName, final Button btn) {
		HttpUtils httpUtils = new HttpUtils();
		// Downloads land in a fixed folder under external storage, the same one isFileDownloaded
		// scans, under the URL's last segment.
		String path = Environment.getExternalStorageDirectory()+"/DorvoRiaFile";
		path = new File(path).getAbsoluteFile()+"/"+fileName;
		// The button and file name are passed to ZhinanDownloadCallback, and the returned handle
		// is kept in downloadHandler.
		downloadHandler = httpUtils.download(url,path,true,true,new ZhinanDownloadCallback(this,btn,fileName));
	}
	/**
	 * A file counts as downloaded if any file in DorvoRiaFile has exactly this name. Its size and
	 * completeness are not checked.
	 */
	private boolean isFileDownloaded(String fileName){
		boolean isDown = false;
		final String path = Environment.getExternalStorageDirectory()+"/DorvoRiaFile";
		File dorvoRiaFile = new File(path);
		if (dorvoRiaFile.exists()) {
			File[] files = dorvoRiaFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Names are compared exactly and case-sensitively; the scan stops at the first
				// match.
				if (fileName.equals(files[i].getName())) {
					isDown = true;
					return isDown;
				}
			}
			return isDown;
		}else
			return isDown;
	}
	public Intent getPdfFileIntent(String path){
		// Builds a VIEW intent for the file typed as application/pdf; NEW_TASK allows it to be
		// started from a non-activity context.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "application/pdf");
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("指南页");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("指南页");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 carries a category: "pid" selects it and "ss"
		// becomes the title. pageIndex goes back to 1 so the new category starts from its first
		// page.
		if (requestCode == 1 && resultCode == 1) {
			Bundle bundle = data.getExtras();
			pid = bundle.getString("pid");
			pageIndex = 1;
			titleView.setText(bundle.getString("ss"));
			loadGuides();
		}
	}
}
