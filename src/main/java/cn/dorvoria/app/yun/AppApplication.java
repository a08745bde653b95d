/*
 * Creates the app-wide object once per process and builds one SQLHelper and one MySQLiteOpenHelper
 * from it, so every screen shares the same two database helpers. onCreate stores the instance in a
 * static field that getApp returns. The getters hand out the helpers built there.
 */
package cn.dorvoria.app.yun;

import android.app.Application;

import cn.dorvoria.app.yun.db.SQLHelper;
import cn.dorvoria.app.yun.tools.MySQLiteOpenHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object: gives the app-wide context and the two database helpers.
 */
public class AppApplication extends Application {

	/**
	 * Set only in onCreate, so getApp returns null until the application has been created.
	 */
	private static AppApplication app;
	private SQLHelper sqlHelper;
	private MySQLiteOpenHelper mySQLiteOpenHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		sqlHelper = new SQLHelper(this);
		mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
		// ImageLoader is a process-wide singleton that has to be initialised before its first use.
		// Doing it here runs it before any activity can load an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static AppApplication getApp() {
		return app;
	}

	public SQLHelper getSQLHelper() {
		return sqlHelper;
	}

	public MySQLiteOpenHelper getMySQLiteOpenHelper() {
		return mySQLiteOpenHelper;
	}
}
