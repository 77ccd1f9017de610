/*
 * Writes debug, info, warning and error messages under one shared tag; String.valueOf turns a null
 * message into the text "null".
 */
package elledor.zsw.supermarket.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

	private static final String TAG = "supermarket";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
