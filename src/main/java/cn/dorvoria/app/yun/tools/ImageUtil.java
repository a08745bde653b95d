/*
 * Delegates bitmap downscaling to ReplyLiuyanActivity.getSmallBitmap and writes bitmaps to disk as
 * JPEG.
 */
package cn.dorvoria.app.yun.tools;

import android.graphics.Bitmap;

import cn.dorvoria.app.yun.activity.ReplyLiuyanActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageUtil {

	public static Bitmap getSmallBitmap(String filePath) {
		return ReplyLiuyanActivity.getSmallBitmap(filePath);
	}

	/**
	 * 以60的质量写成JPEG
	 */
	public static boolean saveFile(Bitmap bitmap, String filePath) {
		// Returns false only when opening or closing the file throws IOException; an existing file
		// at the path is overwritten.
		try {
			FileOutputStream out = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
