/*
 * Shows the goods about to be bought and submits them as an order preview. initArgs fills the
 * goods list in one of two ways: from a single good's detail plus its bundled goods, or from a
 * list passed in along with an optional cart-deletion query. initData hands that list to the
 * adapter, where the user edits counts and services. Tapping confirm turns the adapter's goods
 * into a JSON order that uploadOrder posts. On success the reply is kept in mOrderPreviewDto,
 * deleteCart runs first if a deletion query was passed, and then OrderConfirmActivity opens with
 * the reply and this screen finishes.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.OrderPreviewAdapter;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.dto.GoodDetailDto;
import elledor.zsw.supermarket.dto.OrderPreviewDto;
import elledor.zsw.supermarket.dto.ServiceEntity;
import elledor.zsw.supermarket.entitys.GoodVo;
import elledor.zsw.supermarket.entitys.OrderList;
import elledor.zsw.supermarket.entitys.OrderPreview;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.MyListView;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class OrderPreviewActivity extends BaseActivity implements View.OnClickListener{
	private MyListView mListView;
	private TextView mTvConfirm;
	private Titlebar mTitlebar;
	private OrderPreviewAdapter adapter;
	private GoodDetailDto data;
	/**
	 * Rows for the preview. They are built from the "data" extra, or replaced by the "goods" extra
	 * when "data" is absent.
	 */
	private ArrayList<GoodVo> list=new ArrayList<GoodVo>();
	/**
	 * The successful preview reply, kept so deleteCart's callbacks can forward it to the confirm
	 * screen.
	 */
	private OrderPreviewDto mOrderPreviewDto;
	/**
	 * Query string for deleteCart after a successful preview. Blank or null means no cart call is
	 * made.
	 */
	private String delete;
	@Override
	protected int initArgs(Intent intent) {
		// A non-null detail means the user came from one good's page. That good and each bundled
		// good become rows, each starting at count 1, with price and type turned into text.
		data=(GoodDetailDto) intent.getSerializableExtra("data");
		if (data!=null) {
			GoodVo good=new GoodVo();
			good.setGoodId(data.getData().getId());
			good.setName(data.getData().getName());
			good.setPicId(data.getData().getPicId());
			good.setPrice(data.getData().getPrice()+"");
			good.setType(data.getData().getType()+"");
			good.setService(data.getData().getService());
			good.setCount(1);
			list.add(good);
			for (GoodDetailDto.DataEntity.GoodEntity goodEntity : data.getData().getGoodsVos()) {
				GoodVo goodVo = new GoodVo();
				goodVo.setGoodId(goodEntity.getGoodId());
				goodVo.setName(goodEntity.getName());
				goodVo.setPicId(goodEntity.getPicId());
				goodVo.setPrice(goodEntity.getPrice()+"");
				goodVo.setType(goodEntity.getType()+"");
				goodVo.setService(goodEntity.getService());
				goodVo.setCount(1);
				list.add(goodVo);
			}
		}else {
			// Otherwise the caller passes ready-made GoodVo rows and, optionally, a query naming
			// cart entries to remove once the order succeeds.
			list=(ArrayList<GoodVo>) intent.getSerializableExtra("goods");
			delete = intent.getStringExtra("delete");
		}
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_orderpreview);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mListView = (MyListView) findViewById(R.id.listView);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		adapter = new OrderPreviewAdapter(this);
		mListView.setAdapter(adapter);
		mTvConfirm.setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle("立即购买");
		adapter.setContentArray(list,false);
		return 1;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map = new HashMap<String, String>();

		OrderPreview order = new OrderPreview();
		// The total and the rows are read from the adapter, which holds the counts the user
		// edited, rather than from the list built in initArgs.
		order.setPrice(adapter.getSums() + "");
		order.setUserId(PerformanceUtil.getUserID(this));
		List<OrderList> orderLists = new ArrayList<OrderList>();
		for (GoodVo goodVo : adapter.getLists()) {
			// Only goods with a count above zero go into the order, so a row set to 0 is left out.
			if (goodVo.getCount()>0) {
				OrderList orderList = new OrderList();
				orderList.setGoodId(goodVo.getGoodId());
				orderList.setNum(goodVo.getCount()+"");
				orderList.setStatus("1");
				// Checked service names are joined with commas and the trailing comma is cut. For
				// example, checked A and B give "A,B," and then "A,B". With none checked the
				// string stays empty.
				String string="";
				for (ServiceEntity serviceEntity : goodVo.getService()) {
					if(serviceEntity.isChecked()){
						string+=serviceEntity.getName()+",";
					}
				}
				if(!StringUtil.isBlank(string)){
					string = string.substring(0, string.length()-1);
				}
				orderList.setServiceStr(string);
				orderLists.add(orderList);
			}
		}
		order.setList(orderLists);
		// The whole order is sent as one JSON string under the form key "order". If every count is
		// zero nothing is sent and a toast asks for at least one item.
		if (orderLists.size()>0) {
			Gson gson = new Gson();
			String json = gson.toJson(order);
			LogUtils.d(json);
			map.put("order", json);
			uploadOrder(map);
		}else {
			showToast("请至少选择一件商品");
		}
	}
	/**
	 * Posts the order form. A wait dialog is shown before the request is queued, and both
	 * listeners close it. Result 0 means success; any other result, or a network error, shows an
	 * error dialog and leaves the user on this screen.
	 */
	private void uploadOrder(final Map<String, String> map) {
		GsonRequest<OrderPreviewDto> gsonRequest = new GsonRequest<OrderPreviewDto>(
				Method.POST, "http://www.supermarket.example/market/mobile/pay.do",
				OrderPreviewDto.class, new Response.Listener<OrderPreviewDto>() {
					@Override
					public void onResponse(OrderPreviewDto response) {
						disDialog();
						if (response.getResult() == 0) {
							mOrderPreviewDto=response;
							// A blank deletion query skips the cart call and goes straight to
							// confirmation.
							if (StringUtil.isBlank(delete)) {
								Intent intent=new Intent(OrderPreviewActivity.this, OrderConfirmActivity.class);
								intent.putExtra("data",mOrderPreviewDto);
								startActivity(intent);
								finish();
							}else {
								deleteCart(delete);
							}
						} else {
							new SweetAlertDialog(OrderPreviewActivity.this,
									SweetAlertDialog.ERROR_TYPE)
									.setTitleText("预览订单失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(OrderPreviewActivity.this,
								SweetAlertDialog.ERROR_TYPE)
								.setTitleText("预览订单失败")
								.setContentText("可能由于网络问题,提交订单失败,请检查网络稍后再试!")
								.show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Logs each form field, then returns the map as the request body.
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
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
	}
	/**
	 * Appends the deletion query to the URL as given. Whatever the outcome (result 0, another
	 * result or a network error), it opens OrderConfirmActivity with the stored preview and
	 * finishes, so a failed cart deletion never stops the order flow.
	 */
	private void deleteCart(String data) {
		GsonRequest<CommonDto> gsonRequest = new GsonRequest<CommonDto>(
				Method.POST, "http://www.supermarket.example/market/mobile/deleteCart.do?" + data,
				CommonDto.class, new Response.Listener<CommonDto>() {
					@Override
					public void onResponse(CommonDto response) {
						disDialog();
						if (response.getResult() == 0) {
							Intent intent=new Intent(OrderPreviewActivity.this, OrderConfirmActivity.class);
							intent.putExtra("data",mOrderPreviewDto);
							startActivity(intent);
							finish();
						} else {
							Intent intent=new Intent(OrderPreviewActivity.this, OrderConfirmActivity.class);
							intent.putExtra("data",mOrderPreviewDto);
							startActivity(intent);
							finish();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Intent intent=new Intent(OrderPreviewActivity.this, OrderConfirmActivity.class);
						intent.putExtra("data",mOrderPreviewDto);
						startActivity(intent);
						finish();
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
	}
}
