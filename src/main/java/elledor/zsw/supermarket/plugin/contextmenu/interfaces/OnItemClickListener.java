/*
 * Callback that receives the view that was clicked.
 */
package elledor.zsw.supermarket.plugin.contextmenu.interfaces;

import android.view.View;

/**
 * item监听器
 */
public interface OnItemClickListener {

	public void onClick(View v);
}
