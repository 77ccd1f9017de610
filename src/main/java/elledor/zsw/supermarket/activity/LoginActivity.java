/*
 * Signs a user in with a phone number and password. initArgs loads any saved LoginDto so initData
 * can pre-fill the phone field. The title bar links to registration, and the underlined forget
 * text opens password recovery. onClick checks both trimmed fields, and login posts them through
 * the shared Volley queue while a progress dialog is shown. The reply's result code chooses
 * between success, unknown user and wrong password; on success the response is saved as user info
 * only when the user confirms, and the screen then finishes.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private Titlebar mTitlebar;
	private EditText mEtUsername, mEtPassword;
	private TextView mTvLogin, mTvForget;
	private LoginDto mLoginDto;
	@Override
	protected int initArgs(Intent intent) {
		// Null when no user info has been saved; initData checks for that before filling the
		// field.
		mLoginDto = PerformanceUtil.getUserInfo(this);
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mTvLogin = (TextView) findViewById(R.id.tv_login);
		mTvForget = (TextView) findViewById(R.id.tv_forget);
		mEtUsername = (EditText) findViewById(R.id.et_username);
		mEtPassword = (EditText) findViewById(R.id.et_password);
		mTvLogin.setOnClickListener(this);
		mTvForget.setOnClickListener(this);
		// setFlags replaces all paint flags on this text with the underline flag alone.
		mTvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.login);
		mTitlebar.setRightTV(R.string.register, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterAcitivity.class);
				startActivity(intent);
			}
		});
		// Pre-fills the phone number of the saved account, so a returning user only has to type
		// the password.
		if (mLoginDto != null) {
			mEtUsername.setText(mLoginDto.getTel());
		}
		mTitlebar.setBackSrc(R.mipmap.login_quit);
		return 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget:
			startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
			break;
		case R.id.tv_login:
			String usernameStr = mEtUsername.getText().toString().trim();
			String passwordStr = mEtPassword.getText().toString().trim();
			// If either field is blank, both fields are shaken and no request is sent.
			if (StringUtil.isBlank(usernameStr) || StringUtil.isBlank(passwordStr)) {
				showToast("请输入正确的账户密码");
				AnimUtil.shakeView(LoginActivity.this, mEtUsername);
				AnimUtil.shakeView(LoginActivity.this, mEtPassword);
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tel", usernameStr);
				map.put("password", passwordStr);
				login(map);
			}
			break;
		default:
			break;
		}
	}

	private void login(final Map<String, String> map) {
		GsonRequest<LoginDto> request = new GsonRequest<LoginDto>(Method.POST, "https://www.market-host.example/market/mobile/login.do", LoginDto.class, new Response.Listener<LoginDto>() {

			@Override
			public void onResponse(final LoginDto response) {
				disDialog();
				// Result 0 is success and 1 means the user does not exist; every other code is
				// reported as a wrong password.
				if (response.getResult() == 0) {
		 			SweetAlertDialog dialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("登录成功!").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							// Saving the user info waits for the confirm tap, and finish then
							// closes this screen.
							PerformanceUtil.saveUserInfo(LoginActivity.this, response);
							finish();
						}
					});
		 			dialog.show();
				} else if (response.getResult() == 1) {
		 			new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("登录失败").setContentText("用户不存在!").show();
				} else {
					new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("登录失败").setContentText("密码错误!").show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley error closes the progress dialog and shows a generic network-failure
				// alert; nothing is saved.
				disDialog();
				LogUtils.e(error.toString());
				new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("登录失败").setContentText("可能由于网络问题,登录失败,请检查网络稍后再试!").show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Set<Map.Entry<String, String>> entrys = map.entrySet(); 
				for (Map.Entry<String, String> entry:entrys) {
					// the password is never written to the log
					String value = "password".equals(entry.getKey()) ? "***" : entry.getValue();
					LogUtils.i("请求参数:" + entry.getKey() + "--->" + value);
				}
				return map;
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
			
		};
		// showDialog runs before the request is queued, so both listeners have an open dialog to
		// dismiss.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(request);
	}
	
}
