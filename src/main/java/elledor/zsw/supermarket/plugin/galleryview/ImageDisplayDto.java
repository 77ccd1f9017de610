/*
 * Plain holder for one carousel image: its id, the picture to show, a title and the path a click
 * opens, all strings that stay null until set.
 */
package elledor.zsw.supermarket.plugin.galleryview;

/**
 * 轮播图片信息
 */
public class ImageDisplayDto {

	/**
	 * 图片id
	 */
	private String id;

	/**
	 * 点击后打开的链接
	 */
	private String path;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 图片地址
	 */
	private String picture;

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
