/*
 * Application object that sets up the shared image loader once when the process starts, and keeps
 * a list of activities so exit() can finish them all and end the process. The image downloader
 * passes every address through SingleRequestQueue.rewriteUrl before the default network fetch, so
 * every displayImage call in the adapters goes through it.
 */
package elledor.zsw.supermarket;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import elledor.zsw.supermarket.utils.SingleRequestQueue;

/**
 * 应用入口：记录打开的Activity，以便退出程序时全部关闭
 */
public class AppApplication extends Application {

	/**
	 * Activities handed to addActivity, in the order added; only exit() reads and clears it.
	 */
	private List<Activity> mActivityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(SingleRequestQueue.rewriteUrl(imageUri), extra);
					}
				}).build());
	}

	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	/**
	 * 关闭所有记录的Activity并结束程序
	 */
	public void exit() {
		for (Activity activity : mActivityList) {
			activity.finish();
		}
		mActivityList.clear();
		Process.killProcess(Process.myPid());
	}
}
