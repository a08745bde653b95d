/*
 * Feeds an endless image carousel. It reports Integer.MAX_VALUE pages and maps each page onto the
 * ShareData list by modulo. Each page is a freshly inflated ImageView that is added to the
 * container, loaded through BitmapUtils, and removed again in destroyItem.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorvoria.app.yun.AppApplication;
import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.model.ShareData;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 适配器
 *
 */
public class MyPagerAdapter extends PagerAdapter {

	// 上下文
	private Context context;
	private BitmapUtils bitmapUtils;
	// 数据源
	private List<ShareData> items=null;

	public MyPagerAdapter(List<ShareData> items, Context context) {
		this.context = context;
		this.items=items;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.zanwu);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.zanwu);
	}

	/**
	 * 返回ViewPager中item的数量。 返回Integer.MAX_VALUE让ViewPager可以无限制的滚动。
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's view as its key, so identity comparison is enough.
		return view == object;
	}

	/**
	 * 返回要显示的View对象。 将position位置的图片读取出来，放入要显示的imageView中，并将其返回到ViewPager中去。
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 初始化要显示的view对象

		ImageView view = (ImageView) View.inflate(AppApplication.getApp(), R.layout.viewpager_item, null);

		// 将view对象放入到ViewPager中
		container.addView(view);
		// 按路径加载图片。
		if(items.size()!=0){
			// Wraps the endless position onto the list. For example, with 3 items, position 7
			// gives 7 % 3 = 1, the second item.
			String url=items.get(position%items.size()).getPath();
			bitmapUtils.display(view, url);
		}
		//没数据时的处理方式
		else {
			// With an empty list, every page shows the placeholder and nothing is indexed, which
			// avoids a modulo by zero.
			view.setBackgroundResource(R.drawable.zanwu);
		}

		return view;
	}

	/**
	 * 销毁当前的view对象
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) (object));
	}
}
