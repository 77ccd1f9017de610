/*
 * Lets the user top up their balance through Alipay. Each time the screen resumes, getMyInfo
 * fetches and shows the current balance. Confirming a positive whole amount posts it through
 * recharge, whose reply carries a pay string. pay hands that string to Alipay's PayTask on a
 * worker thread, and the result comes back through mHandler, which opens PayResultActivity on
 * success or shows a toast otherwise. A separate button opens the scan screen.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.DefrayDto;
import elledor.zsw.supermarket.dto.MyInfoDto;
import elledor.zsw.supermarket.entitys.PayResult;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class RechargeActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTvConfirm,mTvScan;
	private EditText mEtMoney;
	private Titlebar mTitlebar;
	private RadioButton mRbWX, mRbZFB;
	private TextView mTvBalance;
	/**
	 * Message codes for mHandler. SDK_PAY_FLAG carries the raw PayTask result string, and
	 * SDK_CHECK_FLAG carries a check result that is shown as is.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mRbWX = (RadioButton) findViewById(R.id.rb_wx);
		mRbZFB = (RadioButton) findViewById(R.id.rb_zfb);
		mEtMoney = (EditText) findViewById(R.id.et_money);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mTvBalance = (TextView) findViewById(R.id.tv_balance);
		mTvScan = (TextView) findViewById(R.id.tv_scan);
		mTvConfirm.setOnClickListener(this);
		mTvScan.setOnClickListener(scanListener);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.recharge);
		mRbZFB.setChecked(true);
		return 1;
	}

	@Override
	protected void onResume() {
		// Loading here refreshes the balance whenever the user comes back, for example after
		// paying or scanning.
		getMyInfo();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only a positive whole number is accepted. Blank text, and text Integer.valueOf rejects
		// (such as "12.5" or a value beyond int range), both become 0, which shakes the field. For
		// example, "50" is sent as coin "50".
		int money = 0;
		String string = mEtMoney.getText().toString().trim();
		if (!StringUtil.isBlank(string)) {
			try {
				money = Integer.valueOf(string);
			} catch (NumberFormatException e) {
				money = 0;
			}
		}
		if (money > 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", PerformanceUtil.getUserID(this));
			map.put("coin", money + "");
			map.put("payType", "1");

			recharge(map);
		} else {
			AnimUtil.shakeView(this, mEtMoney);
			showToast("请输入任意金额进行充值");
		}
	}

	/**
	 * Requests the user's info with the id in the URL and shows the balance with a yuan sign. On a
	 * non-zero result or a network error, an error dialog appears and the balance reads as
	 * unknown.
	 */
	private void getMyInfo() {
		GsonRequest<MyInfoDto> gsonRequest = new GsonRequest<MyInfoDto>(
				Method.POST, "http://www.supermarket.example/market/mobile/myInfo.do?id="
						+ PerformanceUtil.getUserID(this), MyInfoDto.class,
				new Response.Listener<MyInfoDto>() {
					@Override
					public void onResponse(MyInfoDto response) {
						disDialog();
						if (response.getResult() == 0) {
							mTvBalance.setText("￥"+response.getData().getBalance());
						} else {
							new SweetAlertDialog(RechargeActivity.this,
									SweetAlertDialog.ERROR_TYPE)
									.setTitleText("获取用户信息失败").show();
							
							mTvBalance.setText("未知");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(RechargeActivity.this,
								SweetAlertDialog.ERROR_TYPE)
								.setTitleText("获取用户信息失败")
								.setContentText("可能由于网络问题,获取用户信息失败,请检查网络稍后再试!")
								.show();
						
						mTvBalance.setText("未知");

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

	/**
	 * Posts userId, coin and payType as form fields. On result 0 the returned pay string goes
	 * straight to pay; otherwise an error dialog says no recharge link was obtained.
	 */
	private void recharge(final Map<String, String> map) {
		GsonRequest<DefrayDto> gsonRequest = new GsonRequest<DefrayDto>(
				Method.POST, "https://www.supermarket.example/market/mobile/recharge.do", DefrayDto.class,
				new Response.Listener<DefrayDto>() {
					@Override
					public void onResponse(DefrayDto response) {
						disDialog();
						if (response.getResult() == 0) {
							pay(response.getData().getPayString());
						} else {
							new SweetAlertDialog(RechargeActivity.this,
									SweetAlertDialog.ERROR_TYPE)
									.setTitleText("获取充值链接失败").show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(RechargeActivity.this,
								SweetAlertDialog.ERROR_TYPE)
								.setTitleText("获取充值链接失败")
								.setContentText("可能由于网络问题,获取充值链接失败,请检查网络稍后再试!")
								.show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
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
	 * Created while the activity is built on the main thread, so results posted from the pay
	 * thread run there, where updating views and starting activities is allowed. On a success
	 * status it opens the result screen with a success message; every other status only shows a
	 * toast.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				LogUtils.d("resultInfo= " + resultInfo);
				LogUtils.d("resultStatus= " + resultStatus);
				// resultStatus为9000表示充值成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent=new Intent(RechargeActivity.this, PayResultActivity.class);
					intent.putExtra("data","充值成功");
					startActivity(intent);
					Toast.makeText(RechargeActivity.this, "充值成功",
							Toast.LENGTH_SHORT).show();
				} else {
					// 8000表示充值结果尚在确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity.this, "充值结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他状态均视为充值失败
						Toast.makeText(RechargeActivity.this, "充值失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(RechargeActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * PayTask.pay waits until the Alipay flow ends, so it runs on a new thread. Its raw result
	 * string is wrapped in an SDK_PAY_FLAG message for mHandler to parse.
	 */
	public void pay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(RechargeActivity.this);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Opens the scan screen, and the balance reloads in onResume when the user returns.
	 */
	View.OnClickListener scanListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RechargeActivity.this,
					CaptureActivity.class);
			startActivity(intent);
		}
	};
}
