/*
 * Callback for a clicked menu item, given its view and position.
 */
package elledor.zsw.supermarket.plugin.contextmenu.interfaces;

import android.view.View;

/**
 * 菜单item监听器
 */
public interface OnMenuItemClickListener {

	public void onMenuItemClick(View v, int pos);
}
