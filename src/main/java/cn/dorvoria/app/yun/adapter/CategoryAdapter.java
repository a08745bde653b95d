/*
 * Reuses UserChannelAdapter unchanged and gives the second channel grid its own type, so any
 * change to cell behaviour there also applies here.
 */
package cn.dorvoria.app.yun.adapter;

import android.content.Context;

import cn.dorvoria.app.yun.model.ChannelItem;

import java.util.List;

/**
 * The grid of channels the user has not chosen; cells behave as in the user's grid.
 */
public class CategoryAdapter extends UserChannelAdapter {

	public CategoryAdapter(Context context, List<ChannelItem> channelList) {
		super(context, channelList);
	}
}
