/*
 * Builds a focusable popup that shows a list of strings through an ArrayAdapter and sends item
 * clicks to the caller's listener; the caller still has to show it and dismiss it.
 */
package elledor.zsw.supermarket.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import elledor.zsw.supermarket.R;

/**
 * 弹窗工具
 */
public class DialogUtil {

	/**
	 * 文字列表弹窗,条目(getItem)为对应的字符串
	 */
	public static PopupWindow getPopupWindow(Context context, List<String> items, AdapterView.OnItemClickListener listener) {
		// Inflated with a null parent because the popup, not a view group, will host this view.
		View view = LayoutInflater.from(context).inflate(R.layout.widget_popupwindow, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_popuwindow, items));
		listView.setOnItemClickListener(listener);
		// WRAP_CONTENT sizes the popup to the list, and the last argument makes it focusable, so
		// it takes key and touch focus while shown.
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// setOutsideTouchable relies on a background drawable for outside touches to dismiss the
		// popup on older Android versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}
}
