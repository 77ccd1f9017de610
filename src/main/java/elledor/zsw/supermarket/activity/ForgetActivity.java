/*
 * Resets a forgotten password by phone number. The user first requests an SMS verification code,
 * then submits the phone number, the new password twice and the code. onClick validates the fields
 * for whichever button was pressed and calls getVerify or resetPassword; each shows a progress
 * dialog and queues a POST. After a successful code request, a Timer counts down once a second on
 * a background thread and posts each value to the Handler built in initData. That Handler updates
 * the button text on the main thread and re-enables the button at zero. The timer is shared state
 * that both the Handler and onDestroy cancel.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
	private Titlebar mTitlebar;
	private EditText mEtUsername;
	private EditText mEtPassword;
	private EditText mEtRePassword;
	private EditText mEtVerify;
	private TextView mTvRegister;
	private TextView mTvVerify;

	/**
	 * 初始化传递的参数.
	 *
	 * @param intent 意图
	 */
	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	/**
	 * 初始化视图.
	 *
	 * @param savedInstanceState Bundle
	 */
	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mEtUsername = (EditText) findViewById(R.id.et_username);
		mEtPassword = (EditText) findViewById(R.id.et_password);
		mEtRePassword = (EditText) findViewById(R.id.et_repassword);
		mEtVerify = (EditText) findViewById(R.id.et_verify);
		mTvRegister = (TextView) findViewById(R.id.tv_register);
		mTvVerify = (TextView) findViewById(R.id.tv_verify);
		mTvRegister.setOnClickListener(this);
		mTvVerify.setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle("忘记密码");
		// Timer tasks run off the main thread, so the countdown reaches the TextView through this
		// Handler; it must exist before getVerify's success listener starts the timer.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.what carries the seconds left: values 60 down to 1 update the label, and 0
				// stops the timer and restores the button.
				if (msg.what > 0) {
					mTvVerify.setText(msg.what + "秒可重发");
				} else {
					// countdown finished, stop the timer
					if (timer != null) {
						timer.cancel();
					}
					mTvVerify.setEnabled(true);
					mTvVerify.setText("获取验证码");
				}
			}
		};
		return 1;
	}

	@Override
	public void onClick(View v) {
		// All four fields are read and trimmed on every click, even for the code button, which
		// uses only the phone number.
		String username = mEtUsername.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		String repwd = mEtRePassword.getText().toString().trim();
		String verify = mEtVerify.getText().toString().trim();
		switch (v.getId()) {
			case R.id.tv_verify://获取验证码
				if (StringUtil.isBlank(username)) {
					showToast("请输入手机号");
					AnimUtil.shakeView(ForgetActivity.this, mEtUsername);
				} else if (username.length() != 11) {
					showToast("请输入有效的手机号");
					AnimUtil.shakeView(ForgetActivity.this, mEtUsername);
				} else {
					getVerify(username);
				}
				break;
			case R.id.tv_register:
				if (StringUtil.isBlank(username)) {
					showToast("请输入手机号");
					AnimUtil.shakeView(ForgetActivity.this, mEtUsername);
				} else if (username.length() != 11) {
					showToast("请输入有效的手机号");
					AnimUtil.shakeView(ForgetActivity.this, mEtUsername);
				} else if (StringUtil.isBlank(password) || StringUtil.isBlank(repwd)) {
					showToast("请输入密码");
					AnimUtil.shakeView(ForgetActivity.this, mEtPassword);
					AnimUtil.shakeView(ForgetActivity.this, mEtRePassword);
				} else if (StringUtil.isBlank(verify)) {
					showToast("请输入辅助码");
					AnimUtil.shakeView(ForgetActivity.this, mEtVerify);
				} else if (password.equals(repwd)) {
					Map<String, String> params = new HashMap<>();
					// "tel", "newPassword" and "random" are the form field names the reset request
					// posts.
					params.put("tel", username);
					params.put("newPassword", password);
					params.put("random", verify);
					resetPassword(params);
				} else {
					showToast("两次输入密码不同");
					AnimUtil.shakeView(ForgetActivity.this, mEtPassword);
					AnimUtil.shakeView(ForgetActivity.this, mEtRePassword);
				}
				break;
		}
	}
	private Handler handler;
	private Timer timer;
	private void getVerify(String username) {
		Response.Listener<LoginDto> listener = new Response.Listener<LoginDto>() {
			@Override
			public void onResponse(LoginDto response) {
				disDialog();
				if (response.getResult() == 0) {//请求成功
					// The button stays disabled during the countdown, so no new code can be
					// requested until the Handler re-enables it.
					mTvVerify.setEnabled(false);
					timer = new Timer();
					TimerTask task = new TimerTask() {
						// The counter lives inside the task: the first tick sends 60, then 59 and
						// so on, and the tick that sends 0 makes the Handler cancel the timer.
						int i = 60;

						@Override
						public void run() {
							Message msg = new Message();
							msg.what = i--;
							handler.sendMessage(msg);
						}
					};

					// The first run comes after 1000 ms and then every 1000 ms, so the button
					// returns about 61 seconds after the reply.
					timer.schedule(task, 1000, 1000);
				} else {
					new SweetAlertDialog(ForgetActivity.this, SweetAlertDialog.ERROR_TYPE)
							.setTitleText("获取验证码失败")
							.show();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				disDialog();
				LogUtils.e(error.toString());
				new SweetAlertDialog(ForgetActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("获取验证码失败")
						.setContentText("可能由于网络问题,获取验证码失败,请检查网络稍后再试!")
						.show();
			}
		};
		// The phone number goes in the query string rather than a form body, so this request does
		// not override getParams.
		GsonRequest<LoginDto> request = new GsonRequest<LoginDto>(Request.Method.POST, "https://www.market-shop.example/market/mobile/send.do?mobile=" + username,LoginDto.class,listener,errorListener) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
		};
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(request);
	}

	private void resetPassword(final Map<String, String> params) {
		Response.Listener<LoginDto> listener = new Response.Listener<LoginDto>() {
			@Override
			public void onResponse(LoginDto response) {
				disDialog();
				// Result 0 closes the screen once the user confirms; 1 means the user was not
				// found, 2 means the code expired or is invalid, and any other value is reported
				// as an unknown error.
				if (response.getResult() == 0) {//请求成功
					new SweetAlertDialog(ForgetActivity.this, SweetAlertDialog.SUCCESS_TYPE)
							.setTitleText("重设密码成功!")
							.setConfirmText("确定")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									finish();
								}
							})
							.show();
				} else if (response.getResult() == 1) {
					new SweetAlertDialog(ForgetActivity.this, SweetAlertDialog.ERROR_TYPE)
							.setTitleText("重设密码失败")
							.setContentText("用户不存在!")
							.show();
				} else if (response.getResult() == 2) {
					new SweetAlertDialog(ForgetActivity.this, SweetAlertDialog.ERROR_TYPE)
							.setTitleText("重设密码失败")
							.setContentText("验证码过期或无效!")
							.show();
				} else {
					new SweetAlertDialog(ForgetActivity.this, SweetAlertDialog.ERROR_TYPE)
							.setTitleText("重设密码失败")
							.setContentText("未知错误!")
							.show();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				disDialog();
				LogUtils.e(error.toString());
				new SweetAlertDialog(ForgetActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("重设密码失败")
						.setContentText("可能由于网络问题,重设密码失败,请检查网络稍后再试!")
						.show();
			}
		};
		GsonRequest<LoginDto> request = new GsonRequest<LoginDto>(Request.Method.POST, "https://www.market-shop.example/market/customerLogin/modifyPassword.do",LoginDto.class,listener,errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// keep the password and the verification code out of the log
					String value = "newPassword".equals(entry.getKey()) || "random".equals(entry.getKey()) ? "***" : entry.getValue();
					LogUtils.i("请求参数:" + entry.getKey() + "--->" + value);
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
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any running countdown so its thread stops posting to the Handler once the screen
		// is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
}
