/*
 * Keeps the channel list in the SQLite channel table through an SQLHelper, with one shared
 * instance per helper. Reads return the rows of one group in stored order. Writes append rows,
 * numbering them by their position in the given list. Seeding runs only when an instance is
 * created against an empty table.
 */
package cn.dorvoria.app.yun.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.dorvoria.app.yun.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：用户频道(selected=1)和其他频道(selected=0)存在channel表中，按orderId排序。
 * 首次使用时写入默认频道，前4个为用户频道，list_id为序号，"1"是头条
 */
public class ChannelManager {
	/**
	 * The shared instance, replaced by a new one whenever getManage receives a different helper.
	 */
	private static ChannelManager channelManager;
	private static final String[] DEFAULT_NAMES = {"头条", "心血管", "肿瘤", "神经", "内分泌", "呼吸", "消化", "儿科"};
	private static final int DEFAULT_USER_COUNT = 4;
	private SQLHelper helper;

	private ChannelManager(SQLHelper helper) {
		this.helper = helper;
		// Seeds only an empty table, so rows already saved are never overwritten here.
		if (DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), SQLHelper.TABLE_CHANNEL) == 0) {
			saveUserChannel(getDefaultChannel(0, DEFAULT_USER_COUNT));
			saveOtherChannel(getDefaultChannel(DEFAULT_USER_COUNT, DEFAULT_NAMES.length));
		}
	}

	public static ChannelManager getManage(SQLHelper dbHelper) {
		if (channelManager == null || channelManager.helper != dbHelper) {
			channelManager = new ChannelManager(dbHelper);
		}
		return channelManager;
	}

	/**
	 * A half-open range over DEFAULT_NAMES: (0, 4) gives ids 1 to 4, names 头条 to 神经, and list_id
	 * "1" to "4".
	 */
	private List<ChannelItem> getDefaultChannel(int from, int to) {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		for (int i = from; i < to; i++) {
			ChannelItem item = new ChannelItem();
			item.setId(i + 1);
			item.setName(DEFAULT_NAMES[i]);
			item.setList_id(String.valueOf(i + 1));
			list.add(item);
		}
		return list;
	}

	public List<ChannelItem> getUserChannel() {
		return getChannel("1");
	}

	public List<ChannelItem> getOtherChannel() {
		return getChannel("0");
	}

	private List<ChannelItem> getChannel(String selected) {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		// Ordering by order id returns the channels in the same order their list was saved.
		Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_CHANNEL, null,
				SQLHelper.COLUMN_SELECTED + " = ?", new String[] { selected }, null, null, SQLHelper.COLUMN_ORDER_ID);
		while (cursor.moveToNext()) {
			ChannelItem item = new ChannelItem();
			item.setId(cursor.getInt(cursor.getColumnIndex(SQLHelper.COLUMN_ID)));
			item.setName(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_NAME)));
			item.setList_id(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_LIST_ID)));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	/**
	 * Clears both groups; nothing seeds them again until a manager is created against an empty
	 * table.
	 */
	public void deleteAllChannel() {
		helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
	}

	public void saveUserChannel(List<ChannelItem> userList) {
		saveChannel(userList, 1);
	}

	public void saveOtherChannel(List<ChannelItem> otherList) {
		saveChannel(otherList, 0);
	}

	/**
	 * Only inserts and never updates existing rows, so replacing a saved layout means calling
	 * deleteAllChannel before saving both groups.
	 */
	private void saveChannel(List<ChannelItem> list, int selected) {
		SQLiteDatabase db = helper.getWritableDatabase();
		for (int i = 0; i < list.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(SQLHelper.COLUMN_ID, list.get(i).getId());
			values.put(SQLHelper.COLUMN_NAME, list.get(i).getName());
			// The order id is the item's position in the list, starting again at 0 for each group.
			values.put(SQLHelper.COLUMN_ORDER_ID, i);
			values.put(SQLHelper.COLUMN_SELECTED, selected);
			values.put(SQLHelper.COLUMN_LIST_ID, list.get(i).getList_id());
			db.insert(SQLHelper.TABLE_CHANNEL, null, values);
		}
	}
}
