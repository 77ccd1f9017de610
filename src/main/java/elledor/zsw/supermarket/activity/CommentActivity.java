/*
 * Lets the user rate and comment on each item of an order passed in the starting Intent, then
 * posts all of those ratings in one request. initArgs reads the order entity and keeps its id,
 * initView binds the list to a CommentAdapter, and initData fills that adapter with the order's
 * items. On the confirm click the adapter's rows are read back, so whatever they hold at that
 * moment is what gets sent. onClick builds one CommentDto per row, serialises the list with Gson
 * and passes it with the order id to evaluation, which shows a progress dialog and queues a POST.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import elledor.zsw.supermarket.adapter.CommentAdapter;
import elledor.zsw.supermarket.dto.CommentDto;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.dto.OrderItemDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class CommentActivity extends BaseActivity implements View.OnClickListener{
	private Titlebar mTitlebar;
	private TextView mTvConfirm;
	private ListView mListView;
	private CommentAdapter adapter;
	/**
	 * The order comes in under the "data" extra and is dereferenced at once, so the Intent must
	 * carry a serializable OrderItemDto.DataEntity.
	 */
	private OrderItemDto.DataEntity data;
	/**
	 * The order id is copied from data and sent as the "id" form field next to the JSON.
	 */
	private String id;
	@Override
	protected int initArgs(Intent intent) {
		data = (OrderItemDto.DataEntity) intent.getSerializableExtra("data");
		id = data.getId();
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CommentAdapter(this);
		mListView.setAdapter(adapter);

		mTvConfirm.setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.order_comment);
		// Uses the data field set in initArgs, so that call must already have run.
		adapter.setContentArray(data.getList(),false);

		return 1;
	}

	@Override
	public void onClick(View v) {
		// Every adapter row becomes one entry, so an order with three goods yields a JSON array of
		// three objects; an empty adapter still posts "[]".
		List<CommentDto> list = new ArrayList<>();
		String userId = PerformanceUtil.getUserID(CommentActivity.this);
		for (OrderItemDto.DataEntity.ListEntity entity :adapter.getLists()){
			CommentDto dto = new CommentDto();
			dto.setGoodId(entity.getGoodId());
			dto.setUserId(userId);
			// Concatenating with "" gives the DTO the string form of the rating, for example 4
			// becomes "4".
			dto.setEvaluation(entity.getEvaluation()+"");
			dto.setContent(entity.getComment());
			list.add(dto);
		}
		Gson gson = new Gson();
		String ret = gson.toJson(list);
		LogUtils.d(ret);
		Map<String,String> parmas = new HashMap<>();
		// The server receives exactly two form fields: "json" with the serialised array and "id"
		// with the order id.
		parmas.put("json",ret);
		parmas.put("id",id);
		evaluation(parmas);
	}

	/**
	 * Each call queues a new request; the progress dialog opened before queueing is dismissed in
	 * both the success and the error listener.
	 */
	private void evaluation(final Map<String,String> params){
		Response.Listener<LoginDto> listener =  new Response.Listener<LoginDto>() {
			@Override
			public void onResponse(LoginDto response) {
				disDialog();
				// Only result 0 counts as success and closes the screen once the user confirms;
				// any other value shows a failure dialog and leaves the screen open for another
				// try.
				if (response.getResult() == 0){
					new SweetAlertDialog(CommentActivity.this, SweetAlertDialog.SUCCESS_TYPE)
							.setTitleText("评论订单成功!")
							.setConfirmText("确定")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									finish();
								}
							})
							.show();
				} else {
					new SweetAlertDialog(CommentActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("评论订单失败").show();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				disDialog();
				LogUtils.e(error.toString());
				new SweetAlertDialog(CommentActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("评论订单失败")
						.setContentText("可能由于网络问题,评论订单失败,请检查网络稍后再试!")
						.show();
			}
		};
		GsonRequest<LoginDto> request = new GsonRequest<LoginDto>(Request.Method.POST, "http://www.market-shop.example/market/mobile/evaluation.do",LoginDto.class,listener,errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Logs each form field before Volley encodes the map as the POST body.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
				}

				return params;
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(request);
	}
}
