/*
 * Serializable description of one menu row: a title plus background and icon resource ids, both
 * defaulting to 0, which the menu fragment reads as no resource and skips.
 */
package elledor.zsw.supermarket.plugin.contextmenu;

import java.io.Serializable;

/**
 * 菜单项：标题、图标和背景色
 */
public class MenuObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 背景色资源id
	 */
	private int bgResource;

	/**
	 * 图标资源id
	 */
	private int resource;

	/**
	 * Starts with an empty title rather than null.
	 */
	public MenuObject() {
		this("");
	}

	public MenuObject(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getBgResource() {
		return bgResource;
	}

	public void setBgResource(int bgResource) {
		this.bgResource = bgResource;
	}

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

}
