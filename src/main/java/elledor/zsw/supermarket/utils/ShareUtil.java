/*
 * Opens the system chooser for sharing plain text, using activityTitle as both the subject and the
 * chooser title and msgText as the body.
 */
package elledor.zsw.supermarket.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 调用系统分享（纯文本）
 */
public class ShareUtil {

	public static void shareMsg(Context context, String activityTitle, String msgText, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activityTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}
}
