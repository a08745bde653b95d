/*
 * Opens a SQLite file named datas.db at schema version 1 through SQLiteOpenHelper. On first
 * creation it builds a single history table with an autoincrement _id and three varchar(40)
 * columns.
 */
package cn.dorvoria.app.yun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {  
	  
    private static String databaseName = "datas.db";
    private static int databaseVersion = 1;

    public DataHelper(Context context) {  
        super(context, databaseName, null, databaseVersion);  
    }
    
  @Override  
public void onCreate(SQLiteDatabase db) {  
	  db.execSQL("create table history(_id integer primary key autoincrement,name varchar(40),jingyan varchar(40),time varchar(40))");
}  
    
  /**
   * Left empty, so raising databaseVersion runs no migration and the history table keeps its
   * existing columns.
   */
  @Override  
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
}  

}
