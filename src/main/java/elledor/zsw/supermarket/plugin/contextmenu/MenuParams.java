/*
 * Serializable settings for the context menu: the row height, the rows in order, and whether
 * tapping outside closes it; the fragment reads all three when it builds its view.
 */
package elledor.zsw.supermarket.plugin.contextmenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜单参数
 */
public class MenuParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 每一项的高度（标题栏高度）
	 */
	private int actionBarSize;

	/**
	 * 菜单项
	 */
	private ArrayList<MenuObject> menuObjects = new ArrayList<MenuObject>();

	/**
	 * 点击菜单外是否关闭
	 */
	private boolean closableOutside;

	public int getActionBarSize() {
		return actionBarSize;
	}

	public void setActionBarSize(int actionBarSize) {
		this.actionBarSize = actionBarSize;
	}

	public List<MenuObject> getMenuObjects() {
		return menuObjects;
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the menu, while
	 * getMenuObjects hands out this copy itself.
	 */
	public void setMenuObjects(List<MenuObject> menuObjects) {
		this.menuObjects = new ArrayList<MenuObject>(menuObjects);
	}

	public boolean isClosableOutside() {
		return closableOutside;
	}

	public void setClosableOutside(boolean closableOutside) {
		this.closableOutside = closableOutside;
	}

}
