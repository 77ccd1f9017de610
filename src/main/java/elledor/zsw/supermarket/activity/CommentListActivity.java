/*
 * Shows a paged list of evaluations for the id passed as the "data" string extra, loading 20 at a
 * time as the user pulls for more. initData requests page 1, and each onLoadMore increments
 * pageNumber before requesting the next page with the same size and id. getEvaluations stores
 * every reply in the data field, then routes it to loadSuccess, loadNothing or loadFailed.
 * loadSuccess reads data, so it must run only after a reply has been stored. An empty page turns
 * off pull-to-load, and no further pages are requested after that.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.EvaluationsAdapter;
import elledor.zsw.supermarket.dto.EvaluationsDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.supermarket.widget.XListView;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity implements XListView.onLoadMoreListener{
	private XListView listView;
	private EvaluationsAdapter adapter;
	private Titlebar titlebar;
	private String id;

	@Override
	protected int initArgs(Intent intent) {
		id = intent.getStringExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_commentlist);
		listView = (XListView) findViewById(R.id.listView);
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		adapter = new EvaluationsAdapter(CommentListActivity.this);
		listView.setAdapter(adapter);
		listView.setLoadMoreListener(CommentListActivity.this);
		// Paging only moves forward: load-more is on and pull-to-refresh is off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		return 1;
	}
	/**
	 * Both values are sent as strings; pageNumber starts at 1 and is only ever incremented.
	 */
	private int pageSize = 20;
	private int pageNumber = 1;
	@Override
	protected int initData() {
		titlebar.setTitle("评论列表");
		Map<String, String> params = new HashMap<>();
		params.put("pageSize",pageSize+"");
		params.put("pageNumber",pageNumber+"");
		params.put("id",id);
		getEvaluations(params);
		return 1;
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so the first pull asks for page 2 and the next for page
		// 3.
		pageNumber ++;
		Map<String, String> params = new HashMap<>();
		params.put("pageSize",pageSize+"");
		params.put("pageNumber",pageNumber+"");
		params.put("id",id);
		getEvaluations(params);
	}

	@Override
	public void loadNothing() {
		showToast("没有更多评论数据!");
		// Turning load-more off means an empty page ends paging for this screen.
		listView.setPullLoadEnable(false);
	}


	/**
	 * Holds the latest reply; each response overwrites it before the branch below runs.
	 */
	private EvaluationsDto data;
	private void getEvaluations(final Map<String, String> params) {
		Response.Listener<EvaluationsDto> listener = new Response.Listener<EvaluationsDto>() {
			@Override
			public void onResponse(EvaluationsDto response) {
				data = response;
				disDialog();
				// Result 0 with a non-empty list shows the page, result 0 with an empty list
				// counts as no more data, and any other result shows an error dialog.
				if (response.getResult() == 0) {//请求成功
					 if (response.getData().size() > 0){
						 loadSuccess();
					 } else {
						 loadNothing();
					 }
				} else {
					loadFailed();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				disDialog();
				LogUtils.e(error.toString());
				new SweetAlertDialog(CommentListActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("获取评论列表失败")
						.setContentText("可能由于网络问题,登录失败,请检查网络稍后再试!")
						.show();
			}
		};
		GsonRequest<EvaluationsDto> request = new GsonRequest<EvaluationsDto>(Request.Method.POST, "http://www.market-shop.example/market/mobile/evaluations.do",EvaluationsDto.class,listener,errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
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

	@Override
	public void loadSuccess() {
		// Hands the page just stored in data to the adapter.
		adapter.setContentArray(data.getData(),false);
	}

	@Override
	public void loadFailed() {
		new SweetAlertDialog(CommentListActivity.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("获取评论列表失败")
				.show();
	}
}
