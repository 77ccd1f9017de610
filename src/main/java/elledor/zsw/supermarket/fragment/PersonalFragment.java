/*
 * Shows the signed-in user's phone number, balance and points on a personal screen, and opens
 * other screens from its rows. onCreateView inflates the layout, keeps the rows and text fields,
 * sends every row's clicks to onClick, and plays a one-time entry animation after the first layout
 * pass. When user info is stored, each onResume calls getMyInfo to post a Volley request. Its
 * success callback fills the text fields and keeps the response in myInfoDto, which the
 * introduction row later passes to its screen.
 */
package elledor.zsw.supermarket.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import elledor.zsw.supermarket.BaseFragment;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.AddressActivity;
import elledor.zsw.supermarket.activity.CollectActivity;
import elledor.zsw.supermarket.activity.IntroductionActivity;
import elledor.zsw.supermarket.activity.MyOrderActivity;
import elledor.zsw.supermarket.activity.PointsAcitivity;
import elledor.zsw.supermarket.activity.RechargeActivity;
import elledor.zsw.supermarket.activity.SettingActivity;
import elledor.zsw.supermarket.dto.MyInfoDto;
import elledor.zsw.supermarket.plugin.switchanimation.SwitchAnimationUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 个人资料Fragment
 *
 */
public class PersonalFragment extends BaseFragment implements
		View.OnClickListener {

	private Dialog dialog;
	/**
	 * Root view returned by onCreateView. The global layout listener reads it again to start the
	 * animation and to unregister itself.
	 */
	private View mView;
	/** 导航栏 */
	private Titlebar mTitlebar;
	/** 用户信息 */
	private MyInfoDto myInfoDto;
	/** 账号 */
	private LinearLayout mLLAccount;
	/** 账号 */
	private TextView mTvAccount;
	/** 积分 */
	private LinearLayout mLLPoints;
	/** 积分 */
	private TextView mTvPoints;
	/** 余额 */
	private LinearLayout mLLMoney;
	/** 余额 */
	private TextView mTvMoney;
	/** 简介 */
	private LinearLayout mLLIntroduction;
	/** 简介 */
	private TextView mTvIntroduction;
	/** 我的订单 */
	private LinearLayout mLLOrders;
	/** 我的收藏 */
	private LinearLayout mLLCollection;
	/** 常用地址 */
	private LinearLayout mLLAddress;
	/** 更多功能 */
	private LinearLayout mLLMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.fragment_personal, container, false);
		/** 导航栏 */
		mTitlebar = (Titlebar) mView.findViewById(R.id.titlebar);
		mTitlebar.setTitle(R.string.main_personal);
		mTitlebar.hideBackButton();
		// The title bar's right-hand text opens the settings screen through settingClickListener,
		// separately from the row handler in onClick.
		mTitlebar.setRightTV(R.string.setting, settingClickListener);
		mLLAccount = (LinearLayout) mView.findViewById(R.id.ll_account);
		mLLIntroduction = (LinearLayout) mView.findViewById(R.id.ll_introduction);
		mLLMoney = (LinearLayout) mView.findViewById(R.id.ll_money);
		mLLPoints = (LinearLayout) mView.findViewById(R.id.ll_points);
		mLLOrders = (LinearLayout) mView.findViewById(R.id.ll_orders);
		mLLCollection = (LinearLayout) mView.findViewById(R.id.ll_collection);
		mLLAddress = (LinearLayout) mView.findViewById(R.id.ll_address);
		mLLMore = (LinearLayout) mView.findViewById(R.id.ll_more);
		mTvAccount = (TextView) mView.findViewById(R.id.tv_account);
		mTvIntroduction = (TextView) mView.findViewById(R.id.tv_introduction);
		mTvMoney = (TextView) mView.findViewById(R.id.tv_money);
		mTvPoints = (TextView) mView.findViewById(R.id.tv_points);
		// Every row, including account and more, reports to onClick, but only rows with a case
		// there start a screen.
		mLLAccount.setOnClickListener(this);
		mLLIntroduction.setOnClickListener(this);
		mLLMoney.setOnClickListener(this);
		mLLPoints.setOnClickListener(this);
		mLLOrders.setOnClickListener(this);
		mLLCollection.setOnClickListener(this);
		mLLAddress.setOnClickListener(this);
		mLLMore.setOnClickListener(this);
		// Global layout fires after the views are measured and placed, so the animation starts
		// once the children have their final positions.
		mView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						LogUtils.w("Build.VERSION.SDK_INT= " + Build.VERSION.SDK_INT);
						LogUtils.w("Build.VERSION_CODES.JELLY_BEAN= " + Build.VERSION_CODES.JELLY_BEAN);
						// Below Jelly Bean the listener is removed with the older method and no
						// animation plays. Removing it in both branches stops the callback from
						// running on every later layout pass.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							mView.getViewTreeObserver().removeGlobalOnLayoutListener(
									this);
						} else {
							new SwitchAnimationUtil()
							.startAnimation(
									mView,
									SwitchAnimationUtil.AnimationType.HORIZON_CROSS);
							mView.getViewTreeObserver().removeOnGlobalLayoutListener(
									this);
						}
					}
				});
		return mView;
	}

	@Override
	public void onResume() {
		// Info is requested only when stored user info exists; otherwise the fields keep whatever
		// they showed before.
		if (PerformanceUtil.getUserInfo(getActivity()) != null) {
			getMyInfo();
		}
		// The request is queued before super.onResume runs.
		super.onResume();
	}

	/**
	 * 设置界面点击事件
	 */
	private View.OnClickListener settingClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(getActivity(), SettingActivity.class));
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address:

			startActivity(new Intent(getActivity(), AddressActivity.class));

			break;

		case R.id.ll_introduction:
			Intent intent = new Intent(getActivity(), IntroductionActivity.class);
			// myInfoDto stays null until the first successful info response, so before that the
			// introduction screen receives a null extra.
			intent.putExtra("data", myInfoDto);
			startActivity(intent);

			break;

		case R.id.ll_money:

			startActivity(new Intent(getActivity(), RechargeActivity.class));

			break;

		case R.id.ll_orders:

			startActivity(new Intent(getActivity(), MyOrderActivity.class));

			break;

		case R.id.ll_collection:

			startActivity(new Intent(getActivity(), CollectActivity.class));

			break;

		case R.id.ll_points:
			startActivity(new Intent(getActivity(), PointsAcitivity.class));
			break;

		// Account, more and any other view ids reach this branch and do nothing.
		default:
			break;
		}
	}

	/** 获取用户信息 */
	private void getMyInfo() {
		// Sends the stored user ID as a query parameter, and GsonRequest parses the reply into a
		// MyInfoDto.
		GsonRequest<MyInfoDto> mMyJsObject = new GsonRequest<MyInfoDto>(
				Method.POST,
				"http://shop.example/market/mobile/myInfo.do?id="
						+ PerformanceUtil.getUserID(getActivity()),
				MyInfoDto.class,
				new Response.Listener<MyInfoDto>() {
					@Override
					public void onResponse(MyInfoDto response) {
						// A reply that arrives after the fragment has left its activity is
						// dropped, because the dialog and alerts need a live activity.
						if (getActivity() == null) return;
						disDialog();
						// A result code of 0 means success. Any other code shows an error alert
						// and keeps the previous myInfoDto and texts.
						if (response.getResult() == 0) {
							myInfoDto = response;
							mTvAccount.setText(response.getData().getTel());
							mTvMoney.setText("￥" + response.getData().getBalance());
							// Concatenating with an empty string turns the points value into a
							// String for setText.
							mTvPoints.setText(response.getData().getPoint()+"");
						} else {
							new SweetAlertDialog(getActivity(),
									SweetAlertDialog.ERROR_TYPE)
									.setTitleText("获取用户信息失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Same detached-fragment guard as the success path, so a late network
						// failure shows no alert.
						if (getActivity() == null) return;
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(getActivity(),
								SweetAlertDialog.ERROR_TYPE)
								.setTitleText("获取用户信息失败")
								.setContentText("可能由于网络问题,获取用户信息失败,请检查网络稍后再试!")
								.show();
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		// The dialog is shown before the request is queued, and both callbacks dismiss it.
		showDialog();
		// The request goes to the queue from SingleRequestQueue, and Volley delivers both
		// callbacks on the main thread.
		SingleRequestQueue.getRequestQueue(getActivity()).add(mMyJsObject);
	}
}
