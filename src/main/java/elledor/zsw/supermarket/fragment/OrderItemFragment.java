/*
 * Shows one tab of the user's orders, filtered by an order status code passed in as type, inside
 * an ExpandableLayoutListView. The title and type travel in the arguments Bundle; onCreateView
 * reads them back and builds the request map of userId and status. Orders load with a Volley POST
 * either in onResume, when this tab matches the host MyOrderActivity's current tab, or in
 * setUserVisibleHint once the fragment has resumed at least once. A server error shows an alert
 * whose confirm button finishes the host activity.
 */
package elledor.zsw.supermarket.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import elledor.zsw.expandablelayout.ExpandableLayoutListView;
import elledor.zsw.supermarket.BaseFragment;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.MyOrderActivity;
import elledor.zsw.supermarket.adapter.OrdersAdapter;
import elledor.zsw.supermarket.dto.OrderItemDto;
import elledor.zsw.supermarket.plugin.switchanimation.SwitchAnimationUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.sweetalert.SweetAlertDialog;

@SuppressLint("ValidFragment")
public class OrderItemFragment extends BaseFragment {
	private View mView;
	private ExpandableLayoutListView mListView;
	private Dialog dialog; // 等待Dialog
	private OrdersAdapter adapter;
	private Map<String, String> map = new HashMap<String, String>();
	private String title;
	private int type;
	/**
	 * False until the first onResume. It keeps setUserVisibleHint from fetching before
	 * onCreateView has created the adapter and filled the request map.
	 */
	private boolean canInitData = false;

	public OrderItemFragment() {
		super();
	}

	/**
	 * The system recreates fragments through the no-argument constructor. That is why these values
	 * also go into the arguments Bundle and why the ValidFragment lint check is suppressed.
	 */
	@SuppressLint("ValidFragment")
	public OrderItemFragment(String title, int type) {
		super();
		this.title = title;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Title and type are read from the arguments, not the fields, because a fragment recreated
		// through the empty constructor has the fields unset.
		title = getArguments().getString("title");
		type = getArguments().getInt("type");
		mView = inflater.inflate(R.layout.fragment_orderitem, container, false);
		/*
		 * status --> 0 未支付 1已预约，待支付 2 已支付未配送 3 已支付已配送 4 配送完成 5 评价完成 6 申请退货 7 商家同意
		 * 8 买家已经退货 9 商家发货 10 退货成功
		 */
		mListView = (ExpandableLayoutListView) mView
				.findViewById(R.id.listView);
		adapter = new OrdersAdapter(getActivity());
		mListView.setAdapter(adapter);
		// The map is filled after the activity is attached. Status is the tab's type as text; for
		// example, type 2 sends status "2".
		map.put("userId", PerformanceUtil.getUserID(getActivity()));
		map.put("status", "" + type);
		// One-shot fade-in after the first layout. Below Jelly Bean the listener is only removed
		// with the older method and no animation runs.
		mView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						LogUtils.w("Build.VERSION.SDK_INT= "
								+ android.os.Build.VERSION.SDK_INT);
						LogUtils.w("Build.VERSION_CODES.JELLY_BEAN= "
								+ Build.VERSION_CODES.JELLY_BEAN);
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							mView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);// 防止重复调用
						} else {
							new SwitchAnimationUtil().startAnimation(mView,
									SwitchAnimationUtil.AnimationType.ALPHA);
							mView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						}
					}
				});
		return mView;
	}

	@Override
	public void onResume() {
		// The cast requires the host to be MyOrderActivity. Only the tab the activity reports as
		// current fetches on resume, so other tabs that resume alongside it do not load.
		int current = ((MyOrderActivity) getActivity()).getCurrent();
		LogUtils.d("current=" + current + "    type= " + type);
		if (type == current) {
			getOrders(map);
		}
		// Set after the check, so from now on becoming visible triggers a fetch through
		// setUserVisibleHint.
		canInitData = true;
		super.onResume();
	}

	/**
	 * 变为可见且已初始化时刷新订单列表
	 * 
	 * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.d("isVisibleToUser=" + isVisibleToUser + "   canInitData="
				+ canInitData);
		// Fetches only on becoming visible after a first resume. Hints that arrive before that are
		// ignored, and onResume handles the first load for the current tab.
		if (isVisibleToUser && canInitData) {// fragment从可见到不可见都会走这里
			getOrders(map);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 获取订单列表
	 */
	private void getOrders(final Map<String, String> map) {
		// Sends the shared map as form parameters through getParams. The same map object is sent
		// every time, so the parameters are the ones set in onCreateView.
		GsonRequest<OrderItemDto> gsonRequest = new GsonRequest<OrderItemDto>(
				Request.Method.POST, "http://shop.example/market/mobile/getOrders.do", OrderItemDto.class,
				new Response.Listener<OrderItemDto>() {
					@Override
					public void onResponse(OrderItemDto response) {
						if (getActivity() == null) return;
						disDialog();
						if (response.getResult() == 0) {
							// The returned list is handed to the adapter with the flag true,
							// whereas the home grids pass false.
							adapter.setContentArray(response.getData(), true);
						} else {
							SweetAlertDialog dialog = new SweetAlertDialog(
									getActivity(), SweetAlertDialog.ERROR_TYPE);
							dialog.setTitleText("获取订单列表失败")
									.setConfirmText("确定")
									.setConfirmClickListener(
											new SweetAlertDialog.OnSweetClickListener() {

												@Override
												public void onClick(
														SweetAlertDialog dialog) {
													// Confirming the failure alert closes the whole
													// order screen, not just this tab.
													getActivity().finish();
												}
											}).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (getActivity() == null) return;
						disDialog();
						LogUtils.e(error.toString());
						SweetAlertDialog dialog = new SweetAlertDialog(
								getActivity(), SweetAlertDialog.ERROR_TYPE);
						dialog.setTitleText("获取订单失败").setContentText(
								"可能由于网络问题,获取订单列表失败,请检查网络稍后再试!");
						dialog.show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Each parameter is logged before the map goes back to Volley for form encoding.
				for (Map.Entry<String, String> entry : map.entrySet()) {
					LogUtils.i("请求参数:" + entry.getKey() + "--->"
							+ entry.getValue());
				}
				return map;
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		// 添加到请求队列共享的RequestQueue对象来发送请求
		showDialog();
		RequestQueue requestQueue = SingleRequestQueue
				.getRequestQueue(getActivity());
		requestQueue.add(gsonRequest);
	}
}
