/*
 * Adds no behaviour of its own; it is MyGridView under another name for use in layouts.
 */
package cn.dorvoria.app.yun.custom;

import android.content.Context;
import android.util.AttributeSet;

import cn.dorvoria.app.yun.adapter.MyGridView;

/**
 * 不滚动的GridView, 高度包含全部行
 */
public class OtherGridView extends MyGridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
