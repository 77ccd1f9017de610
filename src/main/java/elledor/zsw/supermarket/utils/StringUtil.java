/*
 * Static string helpers: a null-or-whitespace check, an http/https prefix check, and a pair of
 * methods that convert between a list and a single comma-joined string.
 */
package elledor.zsw.supermarket.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 搜索历史各项之间的分隔符 */
	private static final String SEPARATOR = ",";

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isLinkURl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static ArrayList<String> string2List(String str) {
		ArrayList<String> list = new ArrayList<String>();
		if (!isBlank(str)) {
			// split drops trailing empty items, so "a,,b," gives [a, "", b]; an item that itself
			// contains a comma comes back as two items after list2String and string2List.
			list.addAll(Arrays.asList(str.split(SEPARATOR)));
		}
		return list;
	}

	public static String list2String(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (sb.length() > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(item);
		}
		return sb.toString();
	}
}
