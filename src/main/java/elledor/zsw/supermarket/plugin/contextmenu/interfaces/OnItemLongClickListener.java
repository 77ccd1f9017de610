/*
 * Callback that receives the view that was long-pressed.
 */
package elledor.zsw.supermarket.plugin.contextmenu.interfaces;

import android.view.View;

/**
 * item长按监听器
 */
public interface OnItemLongClickListener {

	public void onLongClick(View v);
}
