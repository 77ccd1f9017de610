/*
 * Lists the user's delivery addresses and lets the user either open one for editing or pick one
 * for a caller. The list is fetched again on every onResume by a POST whose URL carries the stored
 * user ID. A server result of 0 replaces the adapter's contents, while other results or network
 * errors show an error dialog. The launch extra "type" decides what a tap does: 0 opens
 * AddressDetailActivity in edit mode, and any other value returns the tapped entry to the caller.
 * The title bar's add icon opens AddressInfoActivity.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import elledor.zsw.listviewanimations.AnimationAdapterUtil;
import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.AddressListAdapter;
import elledor.zsw.supermarket.dto.AddressDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * ※功能:地址管理界面
 */



public class AddressActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private Titlebar mTitlebar;
	private ListView mListView;
	private AddressListAdapter adapter;
	private Intent mIntent;
	/**
	 * Read from the launching intent's "type" extra. 0, also the default when the extra is absent,
	 * means browse and edit; any other value means pick and return.
	 */
	private int type=0;

	@Override
	protected int initArgs(Intent intent) {
		mIntent=intent;
		type=intent.getIntExtra("type", 0);
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address);
		mTitlebar=(Titlebar) findViewById(R.id.titlebar);
		mListView=(ListView) findViewById(R.id.listView);
		adapter=new AddressListAdapter(this);
		mListView.setOnItemClickListener(this);
		// The list view is given an animation wrapper built around the adapter, while the adapter
		// field itself is the one that receives new data.
		mListView.setAdapter(AnimationAdapterUtil.getAnimationAdapter(mListView, adapter,0));
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.my_address);
		mTitlebar.setRightIV(R.mipmap.icon_add, this);
		return 1;
	}
	
	/**
     * onResume更新数据
     */
    @Override
    protected void onResume() {
        // Reloading here rather than in initData makes additions, edits and deletions made in
        // AddressDetailActivity show up whenever this screen returns to the front.
        getAddrList();
        super.onResume();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The entry is read through the list's current adapter, which is the animation wrapper set
		// in initView.
		AddressDto.DataEntity address=(AddressDto.DataEntity) parent.getAdapter().getItem(position);
		if(type==0){
			Intent intent=new Intent(this, AddressDetailActivity.class);
			intent.putExtra("data", address);
			intent.putExtra("type", 1);
			startActivity(intent);
		}else{
			// The chosen entry goes back on the same intent object this activity was launched
			// with, and the caller must check for result code 1000.
			mIntent.putExtra("data", address);
			setResult(1000, mIntent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The add icon first leads to the delivery-information screen. That screen ignores "type";
		// its own back handling then opens AddressDetailActivity in add mode.
		Intent intent=new Intent(this, AddressInfoActivity.class);
		intent.putExtra("type", 0);
		startActivity(intent);
	}
	
	/**
	 * 获取收货地址列表
	 */
	private void getAddrList(){
		// The user ID travels in the query string and no form parameters are sent. GsonRequest
		// parses the reply into AddressDto.
		GsonRequest<AddressDto> gsonRequest=new GsonRequest<AddressDto>(Request.Method.POST, 
				"http://www.market-server.example/market/mobile/addrList.do?userId="+PerformanceUtil
				.getUserID(this), AddressDto.class, new Response.Listener<AddressDto>() {
					
					@Override
					public void onResponse(AddressDto response) {
						// Both listeners close the loading dialog before showing anything else.
						disDialog();
						if(response.getResult()==0){
							//成功
							adapter.setContentArray(response.getData(), false);
						}else{
							SweetAlertDialog sd=new SweetAlertDialog(AddressActivity.this, SweetAlertDialog.ERROR_TYPE);
							sd.setTitleText("获取地址列表失败").setConfirmText("确定").show();
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						SweetAlertDialog sd=new SweetAlertDialog(AddressActivity.this, SweetAlertDialog.ERROR_TYPE);
						sd.setTitleText("获取地址列表失败")
						.setContentText("可能由于网络问题,获取地址列表失败,请检查网络稍后再试!")
						.setConfirmText("确定").show();
					}
				}){
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		// The loading dialog is shown before the request is queued, so it is already up when
		// either listener calls disDialog.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
	}
	
}
