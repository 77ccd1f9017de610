/*
 * Supplies a ViewPager with one full-size image view per ImageDisplayDto. Each picture loads
 * through the universal image loader, and clicks go to an optional listener. instantiateItem
 * builds the view, adds an http scheme to URLs that are not in link form, adds the view to the
 * pager and registers it with the JazzyViewPager for its position. getItemPosition answers
 * POSITION_NONE, so calling notifyDataSetChanged after setLstImgUrls rebuilds every page.
 */
package elledor.zsw.supermarket.plugin.galleryview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.utils.StringUtil;

/**
 * 图片适配器
 */
public class JazzyViewPagerAdapter extends PagerAdapter {
	
	/**
	 * 图片链接
	 */
	private ArrayList<ImageDisplayDto> mLstImgUrls;

	/**
	 * 页面上下文
	 */
	private Context context;

	/**
	 * 页面View
	 */
	private JazzyViewPager mJVpImg;

	/**
	 * 监听器
	 */
	private OnImageItemClickListener listener;

	/**
	 * ImageView
	 */
	private ImageView imView;
	
	public JazzyViewPagerAdapter(Context context,ArrayList<ImageDisplayDto> mLstActivityDto, JazzyViewPager jVpImg,
			OnImageItemClickListener listener) {
		super();
		this.context = context;
		this.mLstImgUrls = mLstActivityDto;
		this.mJVpImg = jVpImg;
		this.listener = listener;
	}

	/**
	 * Only replaces the list. The caller must call notifyDataSetChanged before the pager shows the
	 * new pages.
	 */
	public void setLstImgUrls(ArrayList<ImageDisplayDto> lstImgUrls) {
		this.mLstImgUrls = lstImgUrls;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mLstImgUrls != null ? mLstImgUrls.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every existing page as removed on a data change, so
		// all pages are rebuilt instead of reused.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == (View) obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		imView = new ImageView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imView.setLayoutParams(params);
		imView.setScaleType(ImageView.ScaleType.FIT_XY);
		imView.setMaxHeight((int) context.getResources().getDimension(
				R.dimen.img_gallery_height));
		// The modulo keeps the index inside the list; with 3 images, position 4 maps to index 1.
		final ImageDisplayDto activityDto = mLstImgUrls.get(position % mLstImgUrls.size());
		String url = activityDto.getPicture();
		if (!StringUtil.isLinkURl(url)) {
			url = "http://" + url;
		}
		showResource(url, imView);
		// 设置Image点击事件
		if (listener != null) {
			imView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// activityDto is captured for each page, so each view reports its own item.
					// The listener field, however, is read at click time.
					listener.onImageItemClick(v, activityDto);
				}
			});
		}
		((ViewPager) container).addView(imView, 0);
		// Registers this view with the JazzyViewPager under its position. The same view is
		// returned as the page key that isViewFromObject compares by identity.
		mJVpImg.setObjectForPosition(imView, position);
		return imView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned as the key for this page.
		container.removeView((View) object);
	}

	/**
	 * 设置OnImageItemClickListener
	 * 
	 * @param listener
	 */
	public void setOnCloseButtonClick(OnImageItemClickListener listener) {
		// Because the field is read at click time, pages that already have a click handler use the
		// new listener. Pages built while it was null stay without a handler.
		this.listener = listener;
	}

	public interface OnImageItemClickListener {
		public void onImageItemClick(View v, ImageDisplayDto dto);
	}

	/**
	 * 加载网络图片
	 * 
	 * @param resource
	 *            url
	 * @param image
	 *            container
	 */
	public void showResource(String resource, ImageView image) {
		// Loading and caching are handed to the ImageLoader singleton, which must be initialised
		// before this call.
		ImageLoader.getInstance().displayImage(resource, image);
	}

	/**
	 * Downloads and decodes in the calling thread, so it has to run off the main thread. A
	 * malformed URL or an I/O failure returns null.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private class task extends AsyncTask<String, String, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... imageUrl) {
			return returnBitMap(imageUrl[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imView.setImageBitmap(result);
		}
	}

}
