/*
 * Shows seasonal recommended goods in a grid and opens a product's detail screen when one is
 * tapped. initView wires the grid and its adapter, and initData sets the title and starts a POST
 * request for the goods unless a successful response is already held. The request goes through the
 * shared Volley queue wrapped in a loading dialog. Both callbacks close that dialog, and then
 * either fill the adapter or show an error alert.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.GVNewAdapter;
import elledor.zsw.supermarket.dto.NewGoodDto;
import elledor.zsw.supermarket.entitys.NewGood;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 时令推荐
 *
 */
public class NewGoodActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private Titlebar mTitlebar;
	private GridView mGridView;
	private GVNewAdapter adapter;
	/**
	 * Last successful response, or null until the first successful one; a failed request leaves it
	 * null so the next initData fetches again.
	 */
	private NewGoodDto mNewGoodDto;
	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		 setContentView(R.layout.activity_newgood);
		 mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		 mGridView = (GridView) findViewById(R.id.gridView);
		 adapter = new GVNewAdapter(this);
		 mGridView.setAdapter(adapter);
		 mGridView.setOnItemClickListener(this);
		 return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle("时令推荐");
		if (mNewGoodDto == null) {
			getNewGoods();
		}
		return 1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item at the tapped position is expected to be a NewGood, since the
		// response data is put into this same adapter.
		NewGood mNewGood = (NewGood) parent.getAdapter().getItem(position);
		System.out.println(mNewGood.toString());
		Intent intent = new Intent(NewGoodActivity.this,GoodDetailActivity.class);
		intent.putExtra("id",mNewGood.getId());
		// GoodDetailActivity reads these extras by key: the id, type as the string "1", and flag
		// as a boolean.
		intent.putExtra("type","1");
		intent.putExtra("flag",true);
		startActivity(intent);
		
	}

	/**
	 * 获取时令信息
	 */
	private void getNewGoods() {
		GsonRequest<NewGoodDto> mGsonRequest = new GsonRequest<NewGoodDto>(Request.Method.POST,"http://www.supermarket.example/market/mobile/newGoods.do", NewGoodDto.class,
	                new Response.Listener<NewGoodDto>() {
	                    @Override
	                    public void onResponse(NewGoodDto response) {
	                    	// Volley delivers this callback on the main thread; the dialog opened
	                    	// before enqueuing is closed first on both outcomes.
	                    	disDialog(); 
	                    	// A result of 0 counts as success; any other value keeps the old grid
	                    	// contents and only shows an alert.
	                    	if(response.getResult() == 0){
	                    		mNewGoodDto = response;
	                    		adapter.setContentArray(response.getData(), false);
	                    	}else{
	                    		new SweetAlertDialog(NewGoodActivity.this, SweetAlertDialog.ERROR_TYPE)
		    					.setTitleText("获取时令推荐失败")
		    					.show();
	                    	}
	                    }
	       }, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                    	disDialog();
	                    	LogUtils.e(error.toString());
	                    	new SweetAlertDialog(NewGoodActivity.this, SweetAlertDialog.ERROR_TYPE)
	    					.setTitleText("获取时令推荐失败")
	    					.setContentText("可能由于网络问题,获取时令推荐失败,请检查网络稍后再试!")
	    					.show();
	                    }
	       }) {
			@Override
			public RetryPolicy getRetryPolicy() {
				// Only delegates, so the request keeps the default retry policy.
				return super.getRetryPolicy();
			};
		};
		// The dialog is shown before the request is queued, so each later disDialog call closes a
		// dialog that is already open.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(mGsonRequest);
	}

	

}
