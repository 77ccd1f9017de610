/*
 * Lists the user's orders, one row per order. Each row has a nested goods list filled by an
 * OrderAdapter, the item count, a paid total summed from the goods, and the delivery day and time.
 * The order's status code decides which action buttons the row shows. All buttons share one click
 * listener, which reads the order from the button's tag and either opens a screen with the order
 * in the Intent extra "data" or posts a status change through Volley. After a successful change,
 * the order is removed at the row index recorded during binding and the list refreshes; a waiting
 * dialog is shown while the request runs.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.CommentActivity;
import elledor.zsw.supermarket.activity.LogisticsActivity;
import elledor.zsw.supermarket.activity.PayOrderActivity;
import elledor.zsw.supermarket.dto.DefrayDto;
import elledor.zsw.supermarket.dto.OrderItemDto;
import elledor.zsw.supermarket.utils.Constant;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.MyListView;
import elledor.zsw.supermarket.widget.WaitingDialog;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class OrdersAdapter extends BaseAdapter {
	private Context context;
	private List<OrderItemDto.DataEntity> lists = new ArrayList<>();
	/**
	 * Created on the first showDialog call and reused for every later request.
	 */
	private WaitingDialog mWaitingDialog;

	public OrdersAdapter(Context context) {
		this.context = context;
	}

	public void setContentArray(List<OrderItemDto.DataEntity> lists, boolean isClear) {
		// The identity check stops the list being installed from being emptied when the caller
		// passes back the adapter's own list.
		if (isClear && this.lists != lists) {
			this.lists.clear();
		}
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate(R.layout.item_myorder);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderItemDto.DataEntity resource = lists.get(position);
		holder.showResource(resource, position);
		return convertView;
	}

	/**
	 * Each inflated row gets its own OrderAdapter for the goods list, created once in the
	 * constructor and refilled on every bind.
	 */
	class ViewHolder {
		public OrderAdapter adapter;
		public TextView time;
		public TextView status;
		public TextView count;
		public TextView freight;
		public TextView price;
		public TextView deliveryTime;
		public TextView mTvLogistics;
		public TextView mTvComment;
		public TextView mTvDelete;
		public TextView mTvAgain;
		public TextView mTvConfirm;
		public TextView mTvPay;
		public TextView mTvEmpty;
		public TextView mTvEmpty2;
		public ImageView icon;
		public MyListView listView;

		public ViewHolder(View convertView) {
			time = (TextView) convertView.findViewById(R.id.tv_time);
			status = (TextView) convertView.findViewById(R.id.tv_status);
			icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			listView = (MyListView) convertView.findViewById(R.id.listView);
			adapter = new OrderAdapter(context);
			count = (TextView) convertView.findViewById(R.id.tv_count);
			deliveryTime = (TextView) convertView.findViewById(R.id.tv_deliverytime);
			freight = (TextView) convertView.findViewById(R.id.tv_freight);
			price = (TextView) convertView.findViewById(R.id.tv_price);
			mTvLogistics = (TextView) convertView.findViewById(R.id.tv_logistics);
			mTvComment = (TextView) convertView.findViewById(R.id.tv_comment);
			mTvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
			mTvAgain = (TextView) convertView.findViewById(R.id.tv_again);
			mTvPay = (TextView) convertView.findViewById(R.id.tv_pay);
			mTvConfirm = (TextView) convertView.findViewById(R.id.tv_confirm);
			mTvEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
			mTvEmpty2 = (TextView) convertView.findViewById(R.id.tv_empty2);
		}

		public void showResource(OrderItemDto.DataEntity resource, int position) {
			time.setText(resource.getDate());
			status.setText(Constant.getStatus(resource.getStatus()));
			// The row's own nested adapter is reattached and its contents swapped, so one adapter
			// serves every order this row view displays.
			listView.setAdapter(adapter);
			adapter.setContentArray(resource.getList(), false);
			count.setText("共" + resource.getList().size() + "件商品");
			price.setText("实付:￥" + getSum(resource.getList()));
			// Stores the current row index on the order, because the click listener sees only the
			// tag and needs that index to tell updataPay which entry to remove.
			resource.setPos(position);
			deliveryTime.setText("配送时间: " + resource.getDeliveryDay() + "  "
					+ resource.getDeliverytime());

			// Tagging every button with the order lets the single listener below act on the right
			// order without knowing which row was clicked.
			mTvLogistics.setTag(resource);
			mTvComment.setTag(resource);
			mTvDelete.setTag(resource);
			mTvAgain.setTag(resource);
			mTvConfirm.setTag(resource);
			mTvPay.setTag(resource);

			mTvLogistics.setOnClickListener(listener);
			mTvComment.setOnClickListener(listener);
			mTvDelete.setOnClickListener(listener);
			mTvAgain.setOnClickListener(listener);
			mTvConfirm.setOnClickListener(listener);
			mTvPay.setOnClickListener(listener);
			// Every case sets all eight views because rows are recycled; leaving one out would
			// carry over the visibility from the order this view showed before. Status 0 offers
			// pay and delete, 1 offers logistics and confirm receipt, 2 offers logistics, comment
			// and delete, and 3 or any other code hides every action.
			switch (resource.getStatus()) {
			case 0:
				mTvLogistics.setVisibility(View.GONE);
				mTvComment.setVisibility(View.GONE);
				mTvDelete.setVisibility(View.VISIBLE);
				mTvAgain.setVisibility(View.GONE);
				mTvConfirm.setVisibility(View.GONE);
				mTvPay.setVisibility(View.VISIBLE);
				mTvEmpty.setVisibility(View.VISIBLE);
				mTvEmpty2.setVisibility(View.GONE);
				break;
			case 1:
				mTvLogistics.setVisibility(View.VISIBLE);
				mTvComment.setVisibility(View.GONE);
				mTvDelete.setVisibility(View.GONE);
				mTvAgain.setVisibility(View.GONE);
				mTvConfirm.setVisibility(View.VISIBLE);
				mTvPay.setVisibility(View.GONE);
				mTvEmpty.setVisibility(View.VISIBLE);
				mTvEmpty2.setVisibility(View.GONE);
				break;
			case 2:
				mTvLogistics.setVisibility(View.VISIBLE);
				mTvComment.setVisibility(View.VISIBLE);
				mTvDelete.setVisibility(View.VISIBLE);
				mTvAgain.setVisibility(View.GONE);
				mTvConfirm.setVisibility(View.GONE);
				mTvPay.setVisibility(View.GONE);
				mTvEmpty.setVisibility(View.GONE);
				mTvEmpty2.setVisibility(View.GONE);
				break;
			case 3:
				mTvLogistics.setVisibility(View.GONE);
				mTvComment.setVisibility(View.GONE);
				mTvDelete.setVisibility(View.GONE);
				mTvAgain.setVisibility(View.GONE);
				mTvConfirm.setVisibility(View.GONE);
				mTvPay.setVisibility(View.GONE);
				mTvEmpty.setVisibility(View.GONE);
				mTvEmpty2.setVisibility(View.GONE);
				break;
			default:
				mTvLogistics.setVisibility(View.GONE);
				mTvComment.setVisibility(View.GONE);
				mTvDelete.setVisibility(View.GONE);
				mTvAgain.setVisibility(View.GONE);
				mTvConfirm.setVisibility(View.GONE);
				mTvPay.setVisibility(View.GONE);
				mTvEmpty.setVisibility(View.GONE);
				mTvEmpty2.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * 获取InflaterViewById
	 */
	protected View inflate(int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}

	/**
	 * Adds each item's total and returns it, rounded to the fen, as text. Totals of 12.5 and 3 give
	 * "15.5"; an empty list gives "0.0".
	 */
	private String getSum(List<OrderItemDto.DataEntity.ListEntity> list) {
		// Sums in double and rounds only at the end. Totals 1.1111 and 1.2222 give 2.3333; times
		// 100 that is 233.33, which rounds to 233, so the result is "2.33".
		double sum = 0;
		for (int i = 0; i < list.size(); i++) {
			OrderItemDto.DataEntity.ListEntity item = list.get(i);
			sum += item.getTotal();
		}
		return Math.round(sum * 100) / 100.0 + "";
	}

	/**
	 * Sends the map as the form parameters of a POST, and a result of 0 counts as success. The
	 * action name in string builds the dialog titles, such as "删除订单" followed by "成功".
	 */
	private void updataPay(final Map<String, String> map, final int pos, final String string) {
		GsonRequest<DefrayDto> gsonRequest = new GsonRequest<DefrayDto>(
				Request.Method.POST, "http://www.shop.example/market/mobile/updataPay.do",
				DefrayDto.class, new Response.Listener<DefrayDto>() {
					@Override
					public void onResponse(DefrayDto response) {
						// Both callbacks dismiss the waiting dialog first, so it closes whether
						// the request succeeds or fails.
						disDialog();
						if (response.getResult() == 0) {
							new SweetAlertDialog(context,
									SweetAlertDialog.SUCCESS_TYPE)
									.setTitleText(string + "成功").show();
							LogUtils.d("选择的是第" + pos + "个");
							// pos is the index stored when the row was bound. Removing it shifts
							// later orders up, and the following notifyDataSetChanged rebinds the
							// visible rows, which stores their new indexes.
							lists.remove(pos);
							notifyDataSetChanged();
						} else {
							new SweetAlertDialog(context,
									SweetAlertDialog.ERROR_TYPE)
									.setTitleText(string + "失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(context,
								SweetAlertDialog.ERROR_TYPE)
								.setTitleText(string + "失败")
								.setContentText(
										"可能由于网络问题," + string
												+ "失败,请检查网络稍后再试!").show();
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Logs each parameter, then returns the same map for Volley to encode.
				for (Map.Entry<String, String> entry : map.entrySet()) {
					LogUtils.i("请求参数:"+entry.getKey()+"--->"+entry.getValue());
				}
				return map;
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		// The dialog is shown before the request is queued, so it is already up when either
		// callback dismisses it.
		showDialog();
		SingleRequestQueue.getRequestQueue(context).add(gsonRequest);
	}

	/**
	 * Creates the dialog lazily and skips show when it is already visible, so overlapping calls do
	 * not stack dialogs.
	 */
	public void showDialog() {
		if (mWaitingDialog == null) {
			mWaitingDialog = new WaitingDialog(context,
					R.style.FullHeightDialog);
		}
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog was ever created or the dialog is already closed.
	 */
	public void disDialog() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final OrderItemDto.DataEntity resource = (OrderItemDto.DataEntity) v
					.getTag();
			// The order goes into the extra "data" for whichever screen is opened below. The map
			// starts with orderId, and each status action adds its own status.
			Intent intent = new Intent();
			intent.putExtra("data", resource);
			final Map<String, String> map = new HashMap<>();
			map.put("orderId", resource.getId());
			switch (v.getId()) {
			// Confirming receipt asks first; only the dialog's confirm button adds status 2 and
			// sends the request, which is why map is final and filled later.
			case R.id.tv_confirm:
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("是否确认收货?")
						.setConfirmText("确定")
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismissWithAnimation();
										map.put("status", "2");
										updataPay(map, resource.getPos(), "确认收货");
									}
								}).setCancelText("取消")
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismissWithAnimation();
							}
						}).show();
				break;
			case R.id.tv_logistics:
				intent.setClass(context, LogisticsActivity.class);
				context.startActivity(intent);
				break;
			case R.id.tv_comment:
				intent.setClass(context, CommentActivity.class);
				context.startActivity(intent);
				break;
			case R.id.tv_pay:
				intent.setClass(context, PayOrderActivity.class);
				context.startActivity(intent);
				break;
			// Deleting sends status -1 immediately, without a confirmation dialog.
			case R.id.tv_delete:
				map.put("status", "-1");
				updataPay(map, resource.getPos(), "删除订单");
				break;

			}
		}
	};

}
