/*
 * Keeps the logged-in user, a first-launch flag, a count and the search history in one private
 * SharedPreferences file named FILE_NAME. Each method opens the file itself. Every save finishes
 * with commit, which writes synchronously before returning.
 */
package elledor.zsw.supermarket.utils;

import android.content.Context;
import android.content.SharedPreferences;

import elledor.zsw.supermarket.dto.LoginDto;

public class PerformanceUtil {
	
	// 存储普通用户信息的文件
	public static String FILE_NAME = "user.performance";
	// 存储登录的用户ID
	public static String USER_ID = "USER_ID";
	/**
	 * This key stores the user's tel value; the display name is stored under NAME.
	 */
	public static String USER_NAME = "USER_NAME";
	public static String NAME = "NAME";
	
	public static String IS_FIRST = "IS_FIRST";
	public static String COUNT = "COUNT";
	public static String SEARCH_HISTORY = "SEARCH_HISTORY";
	
	/**
	 * Every method reassigns this before using it, so it carries no state from one call to the
	 * next.
	 */
	private static SharedPreferences sharedPreferences;

	/**
	 * 用户登录后，将用户信息保存到配置文件中；传入null时清除
	 * @param context
	 * @param vUser
	 */
	public static void saveUserInfo(Context context, LoginDto vUser) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 保存非空的用户信息到配置文件中
		if (vUser != null) {
			// Blank fields are skipped, so values already in the file stay. For example, saving a
			// user whose name is empty keeps the previously stored name.
			if (!StringUtil.isBlank(vUser.getUserId())) {
				editor.putString(USER_ID, vUser.getUserId());	
			}
			if (!StringUtil.isBlank(vUser.getTel())) {
				editor.putString(USER_NAME, vUser.getTel());
			}
			if (!StringUtil.isBlank(vUser.getName())) {
				editor.putString(NAME, vUser.getName());
			}
			
		} else {
			// A null user empties USER_ID and NAME, but the USER_NAME (tel) entry is left in
			// place. An empty ID is what getUserInfo reads as logged out.
			editor.putString(USER_ID, "");
			editor.putString(NAME, "");
		}
		editor.commit();
	}
	
	/**
	 * 查询已登录用户信息
	 * @param context
	 * @return Dto
	 */
	public static LoginDto getUserInfo(Context context) {
		LoginDto vUser = new LoginDto();
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		vUser.setName(sharedPreferences.getString(NAME, ""));
		vUser.setUserId(sharedPreferences.getString(USER_ID, ""));
		vUser.setTel(sharedPreferences.getString(USER_NAME, ""));
		// A blank stored ID returns null. This happens when no user was ever saved and after
		// saveUserInfo(null).
		if (StringUtil.isBlank(vUser.getUserId())) {
			vUser = null; 
		}
		return vUser;
	}
	
	public static String getUserID(Context context) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns "" when no user ID has been stored.
		return sharedPreferences.getString(USER_ID, "");
	}
	
	/**
	 * 保存是否首次启动的标记
	 * @param context
	 * @param isFirst
	 */
	public static void saveIsFirst(Context context, boolean isFirst) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(IS_FIRST, isFirst);
		editor.commit();
	}
	
	public static boolean getIsFirst(Context context) {
		boolean result = true;
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to true when no flag has been saved, so the initial true in result is always
		// overwritten.
		result = sharedPreferences.getBoolean(IS_FIRST, true);
		return result;
	}
	
	/**
	 * 保存计数
	 * @param context
	 * @param count
	 */
	public static void saveCount(Context context, int count) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(COUNT, count);
		editor.commit();
	}
	
	public static int getCount(Context context) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to 0 when no count has been saved.
		return sharedPreferences.getInt(COUNT, 0);
	}
	
	/**
	 * 保存搜索历史
	 * @param context
	 * @param searchHistory
	 */
	public static void saveSearchHistory(Context context, String searchHistory) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The whole history is one string that replaces the previous value; its format is set by
		// the callers.
		editor.putString(SEARCH_HISTORY, searchHistory);
		editor.commit();
	}
	
	public static String getSearchHistory(Context context) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE); 
		// Returns "" when no history has been saved.
		return sharedPreferences.getString(SEARCH_HISTORY, "");
	}
}
