/*
 * Provides one shared Gson instance that reads and writes dates with a fixed pattern. The instance
 * is built lazily on the first create() call.
 */
package elledor.zsw.supermarket.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson解析器
 */
public class GsonParser {
	
	public static final String STR_CALENDAR_FOMATER_DATE = "MMM dd,yyyy hh:mm:ss aaa";
	
	public static Gson gson;
	
	private GsonParser() {}
	
	public static Gson create() {
		if (gson == null) {
			gson = new GsonBuilder().setDateFormat(STR_CALENDAR_FOMATER_DATE).create();
		}
		return gson;
	}

}
