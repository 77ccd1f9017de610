/*
 * Shows an order's goods and the logistics records fetched for it. The order arrives as a
 * serialized "data" extra and is read first, because both the goods list and the request URL
 * depend on it. Goods are shown two at a time until the "show all" row is tapped, while a POST
 * request fetches logistics records into a second list. Every failure path, including an empty
 * logistics result, ends in a dialog whose confirm button closes the activity.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.LogisticsAdapter;
import elledor.zsw.supermarket.adapter.OrderAdapter;
import elledor.zsw.supermarket.dto.LogisticsDto;
import elledor.zsw.supermarket.dto.OrderItemDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.MyListView;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Full goods list of the order, replaced by the order's own list in initData.
	 */
	private List<OrderItemDto.DataEntity.ListEntity> datas = new ArrayList<OrderItemDto.DataEntity.ListEntity>();
	/**
	 * Holds at most the first two goods, used as the collapsed view when the order has more than
	 * two.
	 */
	private List<OrderItemDto.DataEntity.ListEntity> datasWith2 = new ArrayList<OrderItemDto.DataEntity.ListEntity>();
	/**
	 * Order passed in by the caller; initData and getLogistics dereference it, so the extra must
	 * be present.
	 */
	private OrderItemDto.DataEntity data;
	private Titlebar mTitlebar;
	private OrderAdapter mGoodsAdapter;
	private MyListView mLvGoods;
	private MyListView mLvLogistics;
	private LinearLayout mLLShowall;
	private LogisticsAdapter mLogisticsAdapter;

	@Override
	protected int initArgs(Intent intent) {
		// Must run before initData, which reads this order's id and goods list.
		data = (OrderItemDto.DataEntity) intent.getSerializableExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_logistics);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);

		mLLShowall = (LinearLayout) findViewById(R.id.ll_showall);
		mLvGoods = (MyListView) findViewById(R.id.lv_goods);
		mGoodsAdapter = new OrderAdapter(this);
		mLvGoods.setAdapter(mGoodsAdapter);

		mLvLogistics = (MyListView) findViewById(R.id.lv_logistics);
		mLogisticsAdapter = new LogisticsAdapter(this);
		mLvLogistics.setAdapter(mLogisticsAdapter);

		// The activity is the listener for the "show all" row only, so onClick needs no view
		// check.
		mLLShowall.setOnClickListener(this);

		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.order_logistics);
		// Only the order id is needed here, so the request can start before the goods list is read
		// below.
		getLogistics();

		datas = data.getList();

		// Example: an order with 5 goods shows items 0 and 1 and keeps the "show all" row; with 2
		// goods, both are shown and the row is hidden because nothing is left to expand.
		if (datas.size() > 2) {
			for (int i = 0; i < 2; i++) {
				datasWith2.add(datas.get(i));
			}
			mGoodsAdapter.setContentArray(datasWith2, false);
		} else {
			mLLShowall.setVisibility(View.GONE);
			mGoodsAdapter.setContentArray(datas, false);
		}

		return 1;
	}

	@Override
	public void onClick(View v) {
		// Expanding is one-way: the row is hidden and the full list replaces the two-item list.
		mLLShowall.setVisibility(View.GONE);
		mGoodsAdapter.setContentArray(datas, true);
	}

	private void getLogistics() {
		// The order id goes in the query string, not the POST body.
		GsonRequest<LogisticsDto> gsonRequest = new GsonRequest<LogisticsDto>(
				Request.Method.POST, "http://www.supermarket.example/market/mobile/getLogistics.do"
						+ "?id=" + data.getId(), LogisticsDto.class,
				new Response.Listener<LogisticsDto>() {

					@Override
					public void onResponse(LogisticsDto response) {
						// The waiting dialog shown before queuing is closed first on every
						// response, whatever the result.
						disDialog();

						// A result of 0 means success; any other value takes the error dialog
						// below.
						if (response.getResult() == 0) {
							// A successful but empty record list gets a warning dialog instead of
							// an empty list, and confirming it closes the screen.
							if (response.getData().size() > 0) {
								mLogisticsAdapter.setContentArray(
										response.getData(), false);
							} else {
								new SweetAlertDialog(LogisticsActivity.this,
										SweetAlertDialog.WARNING_TYPE)
										.setTitleText("暂时没有物流信息!")
										.setConfirmText("确定")
										.setConfirmClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sweetAlertDialog) {
														sweetAlertDialog
																.dismissWithAnimation();
														finish();
													}
												}).show();
							}

						} else {
							new SweetAlertDialog(LogisticsActivity.this,
									SweetAlertDialog.ERROR_TYPE)
									.setTitleText("查看物流失败")
									.setConfirmText("确定")
									.setConfirmClickListener(
											new SweetAlertDialog.OnSweetClickListener() {
												@Override
												public void onClick(
														SweetAlertDialog sweetAlertDialog) {
													sweetAlertDialog
															.dismissWithAnimation();
													finish();
												}
											}).show();

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or parse failures also close the waiting dialog, log the error
						// and then offer only a confirm that finishes the activity.
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(LogisticsActivity.this,
								SweetAlertDialog.ERROR_TYPE)
								.setTitleText("查看物流失败")
								.setContentText("可能由于网络问题,查看物流失败,请检查网络稍后再试!")
								.setConfirmText("确定")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {
												sweetAlertDialog
														.dismissWithAnimation();
												finish();
											}
										}).show();

					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			};
		};

		// The dialog is shown before the request is queued, so the response callbacks always have
		// something to dismiss.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
	}

}
