/*
 * Lists menu entries fetched with a POST request and opens the detail screen for a tapped entry.
 * The adapter is attached in initView and filled only when a response with result 0 arrives. A
 * waiting dialog covers the request and is closed in both callbacks. Unlike the logistics screen,
 * failure dialogs here only report the error and leave the activity open.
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

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.MenuListAdapter;
import elledor.zsw.supermarket.dto.MenuListDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class MenuListAcitivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private MenuListAdapter adapter;
	private ListView mListView;
	private Titlebar mTitlebar;

	@Override
	protected int initArgs(Intent intent) {

		// No extras are read; the list comes only from the request.
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_menulist);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new MenuListAdapter(this);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.find_menu);
		getMenuList();
		return 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item is read back from the adapter, so the position maps directly to the fetched
		// list.
		MenuListDto.DataEntity data = (MenuListDto.DataEntity) parent.getAdapter().getItem(position);

		Intent intent = new Intent(this, MenuDetailActivity.class);
		// Stored under "data" because MenuDetailActivity reads that key with getSerializableExtra.
		intent.putExtra("data", data);
		startActivity(intent);
	}

	private void getMenuList() {

		GsonRequest<MenuListDto> gsonRequest = new GsonRequest<MenuListDto>(
				Request.Method.POST, "http://www.supermarket.example/market/mobile/getMenuList.do",
				MenuListDto.class, new Response.Listener<MenuListDto>() {

					@Override
					public void onResponse(MenuListDto response) {
						disDialog();
						// A result of 0 means success; the fetched list goes to the adapter as it
						// is.
						if (response.getResult() == 0) {
							adapter.setContentArray(response.getData(), false);
						} else {

							new SweetAlertDialog(MenuListAcitivity.this,
									SweetAlertDialog.ERROR_TYPE)
									.setTitleText("获取菜谱列表失败").show();

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The waiting dialog is closed before the error is logged and reported.
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(MenuListAcitivity.this,
								SweetAlertDialog.ERROR_TYPE)
								.setTitleText("获取菜谱列表失败")
								.setContentText("可能由于网络问题,获取菜谱列表失败,请检查网络稍后再试!").show();

					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			};
		};

		// Shown before queuing so that either callback has an open dialog to dismiss.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
	}

}
