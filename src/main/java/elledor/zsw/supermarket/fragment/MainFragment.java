/*
 * Builds the supermarket home screen: a banner gallery sized to 30% of the screen height, four
 * shortcut icon and label pairs, and grids of special offers and new goods, each of which opens a
 * listing or detail activity. onCreateView wires the views and listeners. onResume either fetches
 * the home data once with a Volley POST or feeds the cached IndexDto back into the gallery and
 * both adapters through setHomeDate. The fetched IndexDto is kept in mIndexDto, so later resumes
 * reuse it without going to the network. A one-shot layout listener plays an entry animation and
 * resets the scroll position after the first layout pass.
 */
package elledor.zsw.supermarket.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.BargainActivity;
import elledor.zsw.supermarket.activity.ConvenienceActivity;
import elledor.zsw.supermarket.activity.FreshActivity;
import elledor.zsw.supermarket.activity.GoodDetailActivity;
import elledor.zsw.supermarket.activity.LoginActivity;
import elledor.zsw.supermarket.activity.MyOrderActivity;
import elledor.zsw.supermarket.activity.NewGoodActivity;
import elledor.zsw.supermarket.activity.RechargeActivity;
import elledor.zsw.supermarket.activity.SearchActivity;
import elledor.zsw.supermarket.activity.WebActivity;
import elledor.zsw.supermarket.adapter.GVBargainAdapter;
import elledor.zsw.supermarket.adapter.GVNewAdapter;
import elledor.zsw.supermarket.dto.IndexDto;
import elledor.zsw.supermarket.entitys.NewGood;
import elledor.zsw.supermarket.entitys.SpecialOffer;
import elledor.zsw.supermarket.plugin.galleryview.ImageDisplayDto;
import elledor.zsw.supermarket.plugin.galleryview.JazzyViewPagerAdapter;
import elledor.zsw.supermarket.plugin.galleryview.WidgetGalleryView;
import elledor.zsw.supermarket.plugin.switchanimation.SwitchAnimationUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.MyGridView;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.supermarket.widget.WaitingDialog;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class MainFragment extends Fragment implements View.OnClickListener {
	private View mView;
	private WidgetGalleryView mGalleryView;
	private ImageView imageView1, imageView2, imageView3, imageView4;
	private TextView textView1, textView2, textView3, textView4;
	private Dialog dialog; // 等待Dialog
	private LinearLayout mLLNew, mLLBargain;
	private ScrollView scrollView;
	private MyGridView mGvNew, mGvBargain;
	private GVNewAdapter newAdapter;
	private GVBargainAdapter bargainAdapter;
	private WaitingDialog mWaitingDialog;
	/**
	 * Cached home payload. It stays null until a response with result 0 arrives, and onResume uses
	 * it to decide whether to fetch or reuse.
	 */
	private IndexDto mIndexDto;
	private Titlebar mTitlebar;
	/**
	 * Replaced by a fresh list on every setHomeDate call, so banners never pile up across resumes.
	 */
	private ArrayList<ImageDisplayDto> images = new ArrayList<ImageDisplayDto>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main, container, false);
		mTitlebar = (Titlebar) mView.findViewById(R.id.titlebar);
		mTitlebar.setTitle(R.string.main);
		// The search icon on the right of the title bar opens SearchActivity through
		// searchListener.
		mTitlebar.setRightIV(R.mipmap.icon_search, searchListener);
		mGalleryView = (WidgetGalleryView) mView
				.findViewById(R.id.widgetGalleryView);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		int screenHeight = mDisplayMetrics.heightPixels;
		// The banner height is 30% of the display height in pixels; for example, a 1920-pixel-tall
		// screen gives a 576-pixel banner, and the int cast drops any fraction.
		mGalleryView.setHeight((int) (screenHeight * 0.3));
		imageView1 = (ImageView) mView.findViewById(R.id.imageView1);
		imageView2 = (ImageView) mView.findViewById(R.id.imageView2);
		imageView3 = (ImageView) mView.findViewById(R.id.imageView3);
		imageView4 = (ImageView) mView.findViewById(R.id.imageView4);
		textView1 = (TextView) mView.findViewById(R.id.textView1);
		textView2 = (TextView) mView.findViewById(R.id.textView2);
		textView3 = (TextView) mView.findViewById(R.id.textView3);
		textView4 = (TextView) mView.findViewById(R.id.textView4);
		mLLNew = (LinearLayout) mView.findViewById(R.id.ll_new);
		mLLBargain = (LinearLayout) mView.findViewById(R.id.ll_bargain);
		scrollView = (ScrollView) mView.findViewById(R.id.scrollView);
		mGvNew = (MyGridView) mView.findViewById(R.id.gv_new);
		newAdapter = new GVNewAdapter(getActivity());
		mGvNew.setAdapter(newAdapter);
		mGvBargain = (MyGridView) mView.findViewById(R.id.gv_bargain);
		bargainAdapter = new GVBargainAdapter(getActivity());
		mGvBargain.setAdapter(bargainAdapter);
		// Icons and labels share this fragment as their listener, so onClick can send both members
		// of a pair to the same destination by view id.
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		textView3.setOnClickListener(this);
		textView4.setOnClickListener(this);
		mLLNew.setOnClickListener(this);
		mLLBargain.setOnClickListener(this);
		mGvNew.setOnItemClickListener(newListener);
		mGvBargain.setOnItemClickListener(bargainListener);
		// Runs after the scroll view is first laid out, when its children have been measured. The
		// listener removes itself so later layout passes do not replay it.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						LogUtils.w("Build.VERSION.SDK_INT= "
								+ android.os.Build.VERSION.SDK_INT);
						LogUtils.w("Build.VERSION_CODES.JELLY_BEAN= "
								+ Build.VERSION_CODES.JELLY_BEAN);
						// removeOnGlobalLayoutListener needs API 16, hence the NewApi suppression.
						// Below Jelly Bean this branch only unregisters with the older method and
						// skips the flip animation.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							scrollView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);// 防止重复调用
						} else {
							new SwitchAnimationUtil().startAnimation(
									scrollView,
									SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
							scrollView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						}
						// Returns the page to the top once the content has been laid out.
						scrollView.scrollTo(0, 0);
					}
				});
		mTitlebar.setBackSrc(R.mipmap.icon_phone);
		// The title bar's back slot serves as a phone button. ACTION_DIAL opens the dialer with
		// the number filled in but does not place the call.
		mTitlebar.setBackOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String data = "tel:4000000000";
				Uri uri = Uri.parse(data);
				Intent it = new Intent();
				it.setAction(Intent.ACTION_DIAL);// android.intent.action.DIAL
				it.setData(uri);
				startActivity(it);
			}
		});
		return mView;
	}

	@Override
	public void onClick(View v) {
		// Each icon shares a case with its label, so both views of a pair open the same screen.
		switch (v.getId()) {
		case R.id.textView1:
		case R.id.imageView1:
			startActivity(new Intent(getActivity(), FreshActivity.class));
			break;
		case R.id.textView2:
		case R.id.imageView2:
			startActivity(new Intent(getActivity(), ConvenienceActivity.class));
			break;
		case R.id.imageView3:
		case R.id.textView3:
			// A null user info means nobody is logged in, so the login screen opens instead of
			// recharge. The orders case below uses the same check.
			if (PerformanceUtil.getUserInfo(getActivity()) == null) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), RechargeActivity.class));
			}
			break;
		case R.id.imageView4:
		case R.id.textView4:
			if (PerformanceUtil.getUserInfo(getActivity()) == null) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), MyOrderActivity.class));
			}
			break;
		case R.id.ll_bargain:
			startActivity(new Intent(getActivity(), BargainActivity.class));
			break;
		case R.id.ll_new:
			startActivity(new Intent(getActivity(), NewGoodActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Gives all four shortcut icons the same square size of vel by vel pixels, sharing one
	 * LinearLayout.LayoutParams object.
	 */
	public void setView(int vel) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vel, vel);
		imageView1.setLayoutParams(params);
		imageView2.setLayoutParams(params);
		imageView3.setLayoutParams(params);
		imageView4.setLayoutParams(params);
	}

	@Override
	public void onStop() {
		// Stops automatic paging while the fragment is not visible; onResume restarts it with
		// autoPaly.
		mGalleryView.stop();
		super.onStop();
	}

	@Override
	public void onResume() {
		// 首次进入,获取首页数据
		if (mIndexDto == null) {
			getIndex();
		} else {
			// Later resumes rebuild the gallery and both grids from the cached payload without a
			// network request.
			setHomeDate(mIndexDto);
		}
		// Restarts auto paging and gives the gallery focus, then scrolls the page back to the top.
		mGalleryView.autoPaly();
		mGalleryView.setFocusable(true);
		mGalleryView.setFocusableInTouchMode(true);
		mGalleryView.requestFocus();
		scrollView.smoothScrollTo(0, 0);
		super.onResume();
	}

	// 广告点击事件
	JazzyViewPagerAdapter.OnImageItemClickListener imageItemClickListener = new JazzyViewPagerAdapter.OnImageItemClickListener() {

		@Override
		public void onImageItemClick(View view, ImageDisplayDto imageDisplayDto) {
			// The banner's path is passed under the key data and its title under the key title.
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("data", imageDisplayDto.getPath());
			intent.putExtra("title", imageDisplayDto.getTitle());
			startActivity(intent);
		}
	};
	View.OnClickListener searchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Creates the waiting dialog lazily on first use and shows it only if it is not already
	 * showing, so repeated calls do not stack dialogs.
	 */
	public void showDialog() {
		if (mWaitingDialog == null) {
			mWaitingDialog = new WaitingDialog(getActivity(),
					R.style.FullHeightDialog);
		}
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	/**
	 * Does nothing when the dialog was never created or is already hidden, so both request
	 * callbacks can call it unconditionally.
	 */
	public void disDialog() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	/**
	 * 获取首页信息
	 */
	private void getIndex() {
		// POSTs with no parameters and lets GsonRequest parse the body into IndexDto. showDialog
		// runs before the request is queued, and both callbacks dismiss it.
		GsonRequest<IndexDto> gsonRequest = new GsonRequest<IndexDto>(
				Request.Method.POST, "http://shop.example/market/mobile/index.do", IndexDto.class,
				new Response.Listener<IndexDto>() {
					@Override
					public void onResponse(IndexDto response) {
						// A response can arrive after the fragment has been detached. Returning
						// when getActivity is null avoids touching views or building dialogs
						// without a context.
						if (getActivity() == null) return;
						disDialog();
						// A result of 0 means success: the payload is cached and shown, and auto
						// paging restarts with the new banner list. Any other code only shows an
						// alert and leaves mIndexDto null, so the next resume fetches again.
						if (response.getResult() == 0) {
							mIndexDto = response;
							setHomeDate(mIndexDto);
							mGalleryView.autoPaly();
						} else {
							SweetAlertDialog dialog = new SweetAlertDialog(
									getActivity(), SweetAlertDialog.ERROR_TYPE);
							dialog.setTitleText("获取首页数据失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and parse failures end here as well. mIndexDto stays null, so
						// the next onResume retries.
						if (getActivity() == null) return;
						disDialog();
						LogUtils.e(error.toString());
						SweetAlertDialog dialog = new SweetAlertDialog(
								getActivity(), SweetAlertDialog.ERROR_TYPE);
						dialog.setTitleText("获取首页数据失败").setContentText(
								"可能由于网络问题,获取首页数据失败,请检查网络稍后再试!");
						dialog.show();
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		// 添加到请求队列共享的RequestQueue对象来发送请求
		showDialog();
		// Adds the request to the queue returned by SingleRequestQueue. Volley delivers both
		// callbacks on the main thread, where they may touch views.
		RequestQueue requestQueue = SingleRequestQueue
				.getRequestQueue(getActivity());
		requestQueue.add(gsonRequest);
	}

	/**
	 * 设置首页数据
	 */
	private void setHomeDate(IndexDto response) {
		// Each roll picture becomes an ImageDisplayDto. Its picture URL is the download endpoint
		// followed by the picture's id, so a roll picture with pic 42 loads with id=42. An empty
		// rollPics list hands the gallery an empty list.
		images = new ArrayList<ImageDisplayDto>();
		for (int i = 0; i < response.getRollPics().size(); i++) {
			ImageDisplayDto image = new ImageDisplayDto();
			image.setId(response.getRollPics().get(i).getId());
			image.setPath(response.getRollPics().get(i).getPath());
			image.setTitle(response.getRollPics().get(i).getName());
			image.setPicture("http://shop.example/market/file/download.do?id="+response.getRollPics().get(i).getPic());
			images.add(image);
		}
		mGalleryView.setUrlList(images, imageItemClickListener);
		bargainAdapter.setContentArray(response.getSpecialOffers(), false);
		newAdapter.setContentArray(response.getNewGoods(), false);
	}

	AdapterView.OnItemClickListener bargainListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The clicked item is read back from the grid's own adapter by position and cast to
			// SpecialOffer, so this listener only fits a grid backed by special offers.
			SpecialOffer data = (SpecialOffer) (arg0.getAdapter()
					.getItem(arg2));
			Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
			intent.putExtra("id", data.getId());
			// Both grids open the detail page with type 1. Only the offer grid also passes flag
			// true.
			intent.putExtra("type", "1");
			intent.putExtra("flag", true); // 能否加入购物车
			startActivity(intent);
		}
	};
	AdapterView.OnItemClickListener newListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Same lookup as for offers, but the item is cast to NewGood and no flag extra is
			// sent.
			NewGood data = (NewGood) (arg0.getAdapter().getItem(arg2));
			Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
			intent.putExtra("id", data.getId());
			intent.putExtra("type", "1"); // 0普通商品 1新鲜商品
			startActivity(intent);
		}
	};
}
