/*
 * Callback for a long-pressed menu item, given its view and position.
 */
package elledor.zsw.supermarket.plugin.contextmenu.interfaces;

import android.view.View;

/**
 * 菜单item长按监听器
 */
public interface OnMenuItemLongClickListener {
	public void onMenuItemLongClick(View v, int pos);
}
