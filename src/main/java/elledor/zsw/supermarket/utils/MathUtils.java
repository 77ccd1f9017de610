/*
 * Formats a float with exactly two decimals and a dot separator, e.g. 3.456 gives "3.46" and 2
 * gives "2.00".
 */
package elledor.zsw.supermarket.utils;

import java.util.Locale;

/**
 * 数字工具
 */
public class MathUtils {

	/** 保留两位小数 */
	public static String floatToStringWith2(float value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
