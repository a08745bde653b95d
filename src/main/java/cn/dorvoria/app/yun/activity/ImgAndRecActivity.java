/*
 * Full-screen pager over resource items passed in the launching intent. Each item is either an
 * image, loaded through Universal Image Loader into a zoomable view, or a recording, shown as a
 * play button, and every page's view gets a click listener carrying the item's file path. A single
 * MediaPlayer created in onCreate plays recordings. startPlayback resets and prepares it
 * synchronously, the prepared callback shows a progress dialog and starts playback, completion
 * dismisses the dialog, and cancelling the dialog stops playback.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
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
import cn.dorvoria.app.yun.model.ResourceItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImgAndRecActivity extends Activity implements
		OnCancelListener, OnCompletionListener,
		OnErrorListener, OnPreparedListener {

	/**
	 * Values of ResourceItem.getType(); any type other than TYPE_IMAGE is laid out as a recording.
	 */
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_RECORD = 2;
	
    private String source;
	private int startPosition;
	private List<ResourceItem> items;

	private Button saveButton;
	private MyViewPager viewPager;

	/**
	 * Equals items.size() and sizes both the page list and imageViews.
	 */
	int imageCount;

	TextView pageIndicator;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	GestureImageView[] imageViews;


	MediaPlayer mediaPlayer;
	ProgressDialog playbackDialog;


	/**
	 * Receives the codes passed to setError: 1 for an I/O or player error, 2 for a rejected data
	 * source.
	 */
	public interface PlaybackListener {

		void onError(int errorType);

		void onStateChanged(int state);
	}

	public void stop() {
		this.stopPlayback();
	}

	public void setError(int type) {
		if (playbackListener != null) {
			playbackListener.onError(type);
		}
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playbackDialog.dismiss();
	}

	/**
	 * Returning true marks the error as handled, so the player does not also call onCompletion.
	 * The player is stopped and released before code 1 is reported.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		setError(1);
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Both branches set the same message; the dialog is shown only when it is not already
		// visible.
		if (playbackDialog.isShowing()) {
			playbackDialog.setMessage("录音播放中...");
		} else {
			playbackDialog.setMessage("录音播放中...");
			playbackDialog.show();
		}
		mediaPlayer.start();
	}

	/**
	 * Order matters: reset returns the player to idle, which setDataSource requires, and the
	 * listeners are set before prepare so the prepared callback reaches this activity. prepare()
	 * blocks the calling thread until the source is ready. IllegalArgumentException maps to code 2
	 * and IOException to code 1.
	 */
	public void startPlayback(String path) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			setError(2);
		} catch (IOException e) {
			setError(1);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// isPlaying is checked first, so stop() is called only on a started player.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		playbackDialog.dismiss();
	}

	private class ViewListPagerAdapter extends PagerAdapter {

		private List<View> views;

		public ViewListPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * This overload receives the ViewPager as a plain View, hence the cast. Each page is
		 * inserted at index 0, and the view itself is returned as the page key, which
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * POSITION_NONE makes the pager drop and rebuild every page on a data-set change instead
		 * of keeping the existing ones.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
	}

	private PlaybackListener playbackListener = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_image_activity);
		// Must run first, because it sets source, startPosition, items and imageCount, which
		// initViews and createPageViews read.
		readIntent();
		playbackDialog = new ProgressDialog(this);
		playbackDialog.setOnCancelListener(this);
		mediaPlayer = new MediaPlayer();
		imageLoader = ImageLoader.getInstance();
		// Initializes the loader with a LIFO queue, so the most recently requested image loads
		// first. It uses three threads and a memory cache sized from the device's memory class.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.memoryCacheSize(computeMemoryCacheSize(this))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);
		// Images are cached in memory only, decoded as RGB_565 (2 bytes per pixel), with EXIF
		// orientation applied.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		initViews();
	}

	public void fanhui(View v) {
		finish();
	}

	@SuppressWarnings("unchecked")
	private void readIntent() {
		Intent intent = getIntent();
		source = intent.getStringExtra("from");
		startPosition = intent.getIntExtra("position", 0);
		// The "data" extra must be present, since items.size() is called on it next.
		items = (List<ResourceItem>) intent.getSerializableExtra("data");
		imageCount = items.size();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		pageIndicator = (TextView) findViewById(R.id.text_page);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setVisibility(View.GONE);
		if (imageCount <= 1) {
			pageIndicator.setVisibility(View.GONE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
			// The indicator is 1-based, so starting at position 0 of 3 items shows "1/3"; it is
			// hidden for zero or one item.
			pageIndicator.setText((startPosition + 1) + "/" + imageCount);
		}
		viewPager = (MyViewPager) findViewById(R.id.web_image_viewpager);
		viewPager.setPageMargin(20);
		// createPageViews calls viewPager.setGestureImages, so viewPager must be assigned before
		// the adapter is built.
		viewPager.setAdapter(new ViewListPagerAdapter(createPageViews()));
		viewPager.setCurrentItem(startPosition);
		viewPager.setOnPageChangeListener(new ImgPageChangeListener(this));
	}

	/**
	 * Uses one eighth of the per-app memory class in MB. A class of 64 gives 8 MB (8388608 bytes),
	 * and integer division makes 20 give 2 MB; API levels below 5 get a flat 2 MB.
	 */
	private static int computeMemoryCacheSize(Context context) {
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= 5) {
			ActivityManager am = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE));
			int memClass = am.getMemoryClass();
			memoryCacheSize = (memClass / 8) * 1024 * 1024;
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}

	private List<View> createPageViews() {
		imageViews = new GestureImageView[imageCount];
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> pageViews = new ArrayList<View>();
		View pageView = null;
		GestureImageView imageView = null;
		ProgressBar progressBar = null;
		for (int i = 0; i < imageCount; i++) {
			pageView = inflater.inflate(R.layout.web_image_item, null);
			imageView = (GestureImageView) pageView.findViewById(R.id.image);
			progressBar = (ProgressBar) pageView.findViewById(R.id.loading);
			imageView.setTag(i);
			imageViews[i] = imageView;
			String path = items.get(i).getFile();
			if (items.get(i).getType() == ImgAndRecActivity.TYPE_IMAGE) {
				if (source.equals("sdcard")) {
					path = "file://" + path;
				}
				imageLoader.displayImage(path, imageView, displayOptions,
						new PageImageLoadListener(this, progressBar));
			} else {
				imageView.setImageResource(R.drawable.playbtn);
				// Recordings get a fixed 200 by 200 pixel play icon centred in the page.
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
						200, 200);
				params.gravity = Gravity.CENTER;
				imageView.setLayoutParams(params);
			}
			// Replaces the index tag set earlier, so each view's tag ends up as its item type.
			imageView.setTag(items.get(i).getType());
			path = items.get(i).getFile();
			PlaybackClickListener listener = new PlaybackClickListener(this,
					path);
			imageView.setOnClickListener(listener);
			pageViews.add(pageView);
		}
		viewPager.setGestureImages(imageViews);
		return pageViews;
	}

	@Override
	protected void onDestroy() {
		if (imageViews != null) {
			imageViews = null;
		}
		// The player is stopped if it is still playing, and released in any case.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			// Set to null after release, so later checks of mediaPlayer find no player.
			mediaPlayer = null;
		}
		super.onDestroy();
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
