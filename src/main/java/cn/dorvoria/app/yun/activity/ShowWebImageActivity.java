/*
 * Full-screen pager for viewing web images, with a page counter and saving of the current image to
 * external storage. onCreate first parses the comma-separated URL list and start position from the
 * intent. It then configures the shared Universal Image Loader, and only after that builds the
 * pages, because building them starts every download. createPageViews fills gestureImages in URL
 * order, so one pager index addresses both imageUrls and gestureImages, and save relies on that.
 * Analytics page tracking starts in onResume and ends in onPause.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.gestureimage.GestureImageView;
import cn.dorvoria.app.yun.gestureimage.MyViewPager;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示网络图片功能类
 */
public class ShowWebImageActivity extends Activity {

	/**
	 * Extra holding one comma-separated string of image URLs, e.g. "u1,u2,u3" gives three pages.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	/**
	 * Zero-based page to open first; 0 when the extra is absent.
	 */
	public static final String EXTRA_POSITION = "position";

	private static final String TAG = "JsonTo";

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private MyViewPager viewPager;

	private int currentPosition;
	private String[] imageUrls;

	TextView pageText;
	private Button saveButton;

	int pageCount;

	/**
	 * Holds the image view of each page at the same index as imageUrls; save reads the current
	 * page's entry.
	 */
	GestureImageView[] gestureImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_image_activity);
		// 解析启动intent的数据
		parseIntentData();

		// 创建Universal Image Loader use
		imageLoader = ImageLoader.getInstance();
		// ImageLoader.getInstance() is a process-wide singleton. Three reduced-priority threads
		// serve requests newest first (LIFO), only one decoded size per URL is kept in memory, and
		// disk cache file names are MD5 hashes of the URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
				.memoryCacheSize(calculateMemoryCacheSize(this))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);

		// 创建图片显示配置
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		// initViews needs pageCount and imageUrls from parseIntentData and the loader and options
		// above, so it runs last; the options cache in memory only, never on disk, and decode as
		// RGB_565 at two bytes per pixel with EXIF orientation applied.
		initViews();
	}

	/**
	 * 返回
	 * @param v
	 */
	public void fanhui(View v){
		// Closes the viewer; the (View) signature lets it serve as a click handler.
		finish();
	}
	/**
	 * 解析传来的数据
	 */
	private void parseIntentData() {
		Intent intent = getIntent();
		String urls = intent.getStringExtra(EXTRA_IMAGE_URLS);
		currentPosition = intent.getIntExtra(EXTRA_POSITION, 0);
		// split drops trailing empty strings, so "a,b," yields two URLs and pageCount 2.
		imageUrls = urls.split(",");
		pageCount = imageUrls.length;
	}
	
	/**
	 * 保存图片
	 * @param v
	 */
	public void save(View v){

		// The pager's current item indexes both imageUrls and gestureImages, which createPageViews
		// fills in the same order.
		int index = viewPager.getCurrentItem();

		String pathName = imageUrls[index];
		// Keeps the last path segment with its leading slash, e.g. ".../img/a.png" gives "/a.png",
		// which is appended straight to the folder path below.
		String tempUrl = pathName.substring(pathName.lastIndexOf("/"));
		GestureImageView imageview = gestureImages[index];

				imageview.setDrawingCacheEnabled(true);
				// The saved picture is a copy of the view's drawing cache, i.e. what is rendered
				// on screen at that moment, not the downloaded file's bytes.
				Bitmap bitmap = Bitmap.createBitmap(imageview.getDrawingCache());

				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Fixed folder at the root of external storage; mkdirs creates it, with any
					// missing parents, on the first save.
					File file = new File(Environment.getExternalStorageDirectory() + "/DorvoRia");
					if (!file.exists())
						file.mkdirs();
					File temp = new File(file.getAbsoluteFile() + tempUrl);
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(temp);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// fos is null only when the file could not be opened; the user is told and
					// nothing further runs.
					if (fos == null) {
						ToastUtils.showTextToast(ShowWebImageActivity.this, "保存失败");
						return;
					}

					String fString = file.getAbsoluteFile() + tempUrl;
					boolean isSuccess;
					// The format follows the last three characters of the target path,
					// case-insensitively: "/a.PNG" saves PNG, "/a.jpg" or "/a.jpeg" save JPEG,
					// both at quality 100.
					if("png".equalsIgnoreCase(fString.substring(fString.length()-3))){
						isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} else{
						isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
					if (isSuccess) {
							ToastUtils.showTextToast(ShowWebImageActivity.this, "图片已保存到>DorvoRia");
					} else {
							ToastUtils.showTextToast(ShowWebImageActivity.this, "保存失败");
					}
					// The stream is flushed and closed whether or not compress succeeded; each
					// step's IOException is only logged.
					try {
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 将保存的图片地址给媒体库，以便在相册中查询到   
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					// Asks the media scanner to index the new file so it shows up in gallery apps.
					Uri uri = Uri.fromFile(temp);
					intent.setData(uri);
					ShowWebImageActivity.this.sendBroadcast(intent);
				} else{
					ToastUtils.showTextToast(ShowWebImageActivity.this, "SD卡不存在");
				}
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews() {
		pageText = (TextView)findViewById(R.id.text_page);
		saveButton = (Button)findViewById(R.id.btn_save);
		// A single image shows no counter; otherwise it reads e.g. "1/3" for position 0 of three
		// pages.
		if (pageCount <= 1) {
			pageText.setVisibility(View.GONE);
		} else {
			pageText.setVisibility(View.VISIBLE);
			pageText.setText((currentPosition + 1) + "/" + pageCount);
		}

        // viewPager must be assigned before createPageViews runs, since that method hands it the
        // gesture image array.
        viewPager = (MyViewPager) findViewById(R.id.web_image_viewpager);
        viewPager.setPageMargin(20);
		viewPager.setAdapter(new ImagePagerAdapter(createPageViews()));
		// The start page is selected after the adapter is set, so the index maps to an existing
		// item.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(new ShowWebImagePageChangeListener(this));
		
	}

	/**
	 * 计算内存缓存大小
	 */
	private static int calculateMemoryCacheSize(Context context) {
		int memoryCacheSize;
		// Uses one eighth of the per-app memory class in MB; the integer division runs first, so a
		// class of 64 gives 8 MB and 100 gives 12 MB (12582912 bytes). Below Eclair a fixed 2 MB
		// is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			int memoryClass = am.getMemoryClass();
			memoryCacheSize = memoryClass / 8 * 1024 * 1024;
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}

	/**
	 * 创建视图页面
	 */
	private List<View> createPageViews() {
		// Every page is inflated up front and each image request is queued here at once, one per
		// URL, with that page's own progress bar handed to the loading listener.
		gestureImages = new GestureImageView[pageCount];
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> pageViews = new ArrayList<View>();
		View imageLayout;
		for (int i = 0; i < pageCount; i++) {
			imageLayout = inflater.inflate(R.layout.web_image_item, null);
			final GestureImageView imageView = (GestureImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);
            gestureImages[i] = imageView;
			imageLoader.displayImage(imageUrls[i], imageView, displayOptions, new ShowWebImageLoadingListener(this, progressBar));
			imageView.setOnClickListener(new ShowWebImageCloseListener(this));
			pageViews.add(imageLayout);
		}
        viewPager.setGestureImages(gestureImages);
		return pageViews;
	}

	@Override
	protected void onDestroy() {
		if(gestureImages != null){
            gestureImages = null;
		}
		// Clears the loader's in-memory bitmap cache, which would otherwise outlive this activity
		// because the loader is a singleton.
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

	/**
	 * Serves the prebuilt page views by position, so nothing is inflated while paging; each view
	 * is both the page and its key object.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private List<View> pages = null;

		public ImagePagerAdapter(List<View> pages) {
			super();
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return this.pages.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(pages.get(position), 0);
			// The same view instance is returned as the key, which is why isViewFromObject
			// compares by identity.
			return this.pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("图片浏览页");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("图片浏览页");
	}
}
