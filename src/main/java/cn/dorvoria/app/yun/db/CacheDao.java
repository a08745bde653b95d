/*
 * Declares a cache store for ChannelItem entries: add one item, delete or update rows chosen by an
 * SQL-style where clause with bound arguments, read one row or a list of rows as string maps, and
 * clear through a no-argument method.
 */
package cn.dorvoria.app.yun.db;

import android.content.ContentValues;

import cn.dorvoria.app.yun.model.ChannelItem;

import java.util.List;
import java.util.Map;

public interface CacheDao {
	
	boolean addCache(ChannelItem channelItem);
	
	public boolean deleteCache(String whereClause, String[] whereArgs);

	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs);

	public Map<String, String> viewCache(String selection, String[] selectionArgs);

	public List<Map<String,String>> listCache(String selection,String[] selectionArgs);

	public void clearFeedTable();
	
}
