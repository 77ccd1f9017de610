/*
 * A form for adding a new delivery address, or for editing or deleting an existing one, chosen by
 * the "type" extra. Type 1 edits the AddressDto.DataEntity passed as "data"; type 0 adds. Area and
 * community are chosen from two popup lists built in initView, and in edit mode initData fills
 * every field from the passed entry. The confirm button checks that name and phone are filled,
 * builds a form map and sends it to the add or update endpoint. The title bar's delete action
 * sends the entry's id to the delete endpoint. Every request shows the loading dialog first, and a
 * server result of 0 leads to a success dialog whose confirm button finishes the activity.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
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

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.AddressDto;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.DialogUtil;
import elledor.zsw.supermarket.widget.SwitchButton;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * ※功能:添加、修改或删除收货地址
 */



public class AddressDetailActivity extends BaseActivity implements View.OnClickListener{
	private Titlebar mTitlebar;
	private TextView mTvDefault;
	private EditText mEtName;
	private EditText mEtPhon;
	private EditText mEtDetail;
	private TextView mEtArea;
	private TextView mEtCommunity;
	private PopupWindow areaPop;
	private PopupWindow CommunityPop;
	/**
	 * Read from the "type" extra. initData treats 1 as edit mode, while onClick sends an add only
	 * for 0 and an update for anything else. The launchers in this code pass 0 or 1.
	 */
	private int type;
	/**
	 * The entry being edited. It is null when no "data" extra was passed, as in add mode, so its
	 * id is read only on the update and delete paths.
	 */
	private AddressDto.DataEntity data;
	private SwitchButton mSwitchButton;
	
	@Override
	protected int initArgs(Intent intent) {
		type=intent.getIntExtra("type", 0);
		data=(AddressDto.DataEntity) intent.getSerializableExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addressdetail);
		mTitlebar=(Titlebar) findViewById(R.id.titlebar);
		mTvDefault=(TextView) findViewById(R.id.tv_default);
		mEtName=(EditText) findViewById(R.id.et_name);
		mEtPhon=(EditText) findViewById(R.id.et_phone);
		mEtArea=(TextView) findViewById(R.id.et_area);
		mEtCommunity=(TextView) findViewById(R.id.et_community);
		mEtDetail=(EditText) findViewById(R.id.et_detail);
		mSwitchButton=(SwitchButton) findViewById(R.id.switchButton);
		mTvDefault.setOnClickListener(this);
		mEtArea.setOnClickListener(this);
		mEtCommunity.setOnClickListener(this);
		// The area choices are a fixed list with a single entry. Tapping an item copies its string
		// into the area field and dismisses the popup.
		List<String> listArea=new ArrayList<String>();
		listArea.add("滨江区");
		areaPop=DialogUtil.getPopupWindow(this, listArea, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mEtArea.setText((String)parent.getAdapter().getItem(position));
				areaPop.dismiss();
			}
		});
		// The community choices are two fixed kinds, and tapping one copies it into the community
		// field.
		List<String> listCommunity=new ArrayList<String>();
		listCommunity.add("生活社区");
		listCommunity.add("办公场所");
		CommunityPop=DialogUtil.getPopupWindow(this, listCommunity, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mEtCommunity.setText((String)parent.getAdapter().getItem(position));
				CommunityPop.dismiss();
			}
		});
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.my_address);
		if(type==1){
			//编辑
			mTitlebar.setRightTV(R.string.delete, deleteClickListener);
			mTvDefault.setText("确认修改");
			mEtName.setText(data.getRecipients());
			mEtPhon.setText(data.getMobilePhone());
			mEtArea.setText(data.getArea());
			mEtCommunity.setText(data.getCommunity());
			mEtDetail.setText(data.getAddress());
			// Other type values leave the switch in its layout state.
			if(data.getType()==1){
				//默认收货地址
				mSwitchButton.setChecked(true);
			}
		}else{
			//添加地址
			mTvDefault.setText("确认添加");
		}
		return 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_area:
			// Offsets of 1 in x and y place the popup just below and right of the tapped field.
			areaPop.showAsDropDown(mEtArea, 1, 1);
			break;
		case R.id.et_community:
			CommunityPop.showAsDropDown(mEtCommunity, 1, 1);
			break;
		case R.id.tv_default:
			//确认修改/添加
			String recipients=mEtName.getText().toString();
			String address=mEtDetail.getText().toString();
			String area=mEtArea.getText().toString();
			String mobilePhone=mEtPhon.getText().toString();
			String community=mEtCommunity.getText().toString();
			String typeStr;
			// Only name and phone are required. The first empty one gets a toast and a shake, and
			// nothing is sent. Area, community and detail may go out as empty strings.
			if(StringUtil.isBlank(recipients)){
				showToast("收货人姓名为必填项目");
				AnimUtil.shakeView(this, mEtName);
			}else if(StringUtil.isBlank(mobilePhone)){
				showToast("手机号码为必填项目");
				AnimUtil.shakeView(this, mEtPhon);
			}else{
				// The switch maps to "1" when on and "0" when off. This matches the getType() == 1
				// check in initData.
				typeStr="0";
				if(mSwitchButton.isChecked()){
					typeStr="1";
				}
				Map<String, String> map=new HashMap<String, String>();
				map.put("address", address);
				map.put("area", area);
				map.put("community", community);
				map.put("mobilePhone", mobilePhone);
				map.put("recipients", recipients);
				map.put("type", typeStr);
				// An add sends userId to tie the address to the stored user, while an update sends
				// the entry's id instead. On the update path data must not be null.
				if(type==0){
					map.put("userId", PerformanceUtil.getUserID(this));
					addAddr(map);
				}else{
					map.put("id", data.getId());
					updateAddr(map);
				}
			}
			break;
		}
	}
	
	/**
	 * Set as the title bar's right action only in edit mode. It sends the current entry's id for
	 * deletion with no confirmation step.
	 */
	private View.OnClickListener deleteClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			delAddr(data.getId());
		}
	};
	
	/**
	 * map is final so the anonymous request can return it from getParams. Volley calls getParams
	 * to build the POST form body.
	 */
	private void addAddr(final Map<String, String> map){
		GsonRequest<CommonDto> gsonRequest=new GsonRequest<CommonDto>(Request.Method.POST, 
				"https://www.market-server.example/market/mobile/addAddr.do", CommonDto.class, new Response.Listener<CommonDto>() {
					@Override
					public void onResponse(CommonDto response) {
						disDialog();
						// The activity finishes only after the user taps confirm. That returns to
						// the previous screen, which reloads in onResume when it is
						// AddressActivity.
						if(response.getResult()==0){
							SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE);
							sd.setTitleText("添加收货地址成功").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									finish();
								}
							}).show();
						}else{
							// A non-zero result shows only an error title, with no content or
							// confirm text set.
							SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
							sd.setTitleText("添加收货地址失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
						sd.setTitleText("添加收货地址失败")
						.setContentText("可能由于网络问题,添加收货地址失败,请检查网络稍后再试!")
						.show();
					}
				}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Each parameter is logged every time Volley asks for the body.
				for(Map.Entry<String, String> e:map.entrySet()){
					LogUtils.i("请求参数:"+e.getKey()+"--->"+e.getValue());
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
	 * Same flow as addAddr, sent to the update endpoint. Here map carries id instead of userId.
	 */
	private void updateAddr(final Map<String, String> map){
		GsonRequest<CommonDto> gsonRequest=new GsonRequest<CommonDto>(Request.Method.POST, 
				"https://www.market-server.example/market/mobile/updateAddr.do", CommonDto.class, new Response.Listener<CommonDto>() {
					@Override
					public void onResponse(CommonDto response) {
						disDialog();
						if(response.getResult()==0){
							SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE);
							sd.setTitleText("修改收货地址成功!").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									finish();
								}
							}).show();
						}else{
							SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
							sd.setTitleText("修改收货地址失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
						sd.setTitleText("添加收货地址失败")
						.setContentText("可能由于网络问题,修改收货地址失败,请检查网络稍后再试!")
						.show();
					}
				}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				for(Map.Entry<String, String> e:map.entrySet()){
					LogUtils.i("请求参数:"+e.getKey()+"--->"+e.getValue());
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
	 * Unlike add and update, the id goes in the query string and getParams is not overridden. As a
	 * result, the POST carries no form parameters.
	 */
	private void delAddr(String id){
		GsonRequest<CommonDto> gsonRequest=new GsonRequest<CommonDto>(Request.Method.POST, 
				"http://www.market-server.example/market/mobile/delAddr.do?id="+id, CommonDto.class, new Response.Listener<CommonDto>() {
					@Override
					public void onResponse(CommonDto response) {
						disDialog();
						// On success, finish runs only once the user confirms the dialog, as in
						// the add and update paths.
						if(response.getResult()==0){
							SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE);
							sd.setTitleText("删除收货地址成功!").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									finish();
								}
							}).show();
						}else{
							SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
							sd.setTitleText("删除收货地址失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						SweetAlertDialog sd=new SweetAlertDialog(AddressDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
						sd.setTitleText("删除收货地址失败")
						.setContentText("可能由于网络问题,删除收货地址失败,请检查网络稍后再试!")
						.show();
					}
				}){
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
	}

}
