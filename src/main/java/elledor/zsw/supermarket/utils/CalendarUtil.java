/*
 * Formats dates with a Chinese locale: either the current time in a given pattern, or epoch
 * milliseconds as month-day hour:minute.
 */
package elledor.zsw.supermarket.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class CalendarUtil {

	public static final String STR_FOMATER_DATA = "yyyy-MM-dd";
	public static final String STR_FOMATER_TIME = "MM-dd HH:mm";

	public static String getDateTimeNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** 毫秒数（字符串）转为 月-日 时:分 */
	public static String longToString(String millis) {
		// Long.parseLong throws NumberFormatException for text that is not a whole number; the
		// device's default time zone is used.
		return new SimpleDateFormat(STR_FOMATER_TIME, Locale.CHINA).format(new Date(Long.parseLong(millis)));
	}
}
