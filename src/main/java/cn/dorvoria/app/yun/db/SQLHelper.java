/*
 * Owns the database.db SQLite file at version 1 and its channel table. The column names are public
 * constants, so other code can build queries with the same spellings. The constructor keeps the
 * Context so getContext can return it later. onCreate builds the table, and onUpgrade just runs
 * onCreate again.
 */
package cn.dorvoria.app.yun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {


	  
    public static final int DATABASE_VERSION = 1;

    private Context context;

    public static final String DATABASE_NAME = "database.db";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SELECTED = "selected";
    public static final String COLUMN_ORDER_ID = "orderId";
    public static final String COLUMN_LIST_ID = "list_id";
   

    public static final String TABLE_CHANNEL = "channel";
    

    public SQLHelper(Context context) {  
        super(context, DATABASE_NAME, null, DATABASE_VERSION);  
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of "if not exists", onUpgrade can rerun this statement on an existing table
        // without error, but existing columns are never changed. The selected column's type name
        // SELECTED contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so SQLite
        // gives it NUMERIC affinity.
        db.execSQL("create table if not exists " + TABLE_CHANNEL + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_ID + " INTEGER , " +
                COLUMN_NAME + " TEXT , " +
                COLUMN_ORDER_ID + " INTEGER , " +
                COLUMN_SELECTED + " SELECTED , " +
                COLUMN_LIST_ID + " TEXT" + ")"
        );
    }


    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        onCreate(db);
    }

	public Context getContext() {
		return context;
	}

}
