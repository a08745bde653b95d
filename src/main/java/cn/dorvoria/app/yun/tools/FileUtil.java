/*
 * Returns the external storage root and deletes a file by path, reporting File.delete's true or
 * false.
 */
package cn.dorvoria.app.yun.tools;

import android.os.Environment;

import java.io.File;

/**
 * SD卡文件
 */
public class FileUtil {

	public static File getSDCardBasePath() {
		return Environment.getExternalStorageDirectory();
	}

	public static boolean removeFileFromSDCard(String path) {
		return new File(path).delete();
	}
}
