/*
 * Drives the sign-up screen: onClick checks the phone number, both password fields and the helper
 * code, then either requests a verification SMS through getVerify or goes on to registration. When
 * the optional promo code field is filled, validateCode checks it with the server first, and only
 * a result of 0 leads to register; when it is empty, register is called directly. All three
 * requests go through the shared Volley queue, show a progress dialog before being queued and
 * dismiss it in both the success and error callbacks. A successful SMS request starts a Timer
 * whose ticks reach the Handler built in initData, which updates the resend button; onDestroy
 * cancels that Timer.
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
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class RegisterAcitivity extends BaseActivity implements View.OnClickListener {

    private Titlebar mTitlebar;
    private EditText mEtUsername;
    private EditText mEtPassword;
    private EditText mEtRePassword;
    private EditText mEtVerify;
    private EditText mEtCode;
    private TextView mTvRegister;
    private TextView mTvVerify;
    /**
     * Countdown timer for the resend button; created only after a successful SMS request and
     * cancelled when the count reaches zero or the activity is destroyed.
     */
    private Timer timer;
    /**
     * Receives countdown ticks posted from the Timer thread so the button is changed on the thread
     * that created this Handler in initData; it must exist before getVerify's timer starts firing.
     */
    private Handler handler;

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mEtUsername = (EditText) findViewById(R.id.et_username);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtRePassword = (EditText) findViewById(R.id.et_repassword);
        mEtVerify = (EditText) findViewById(R.id.et_verify);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvVerify = (TextView) findViewById(R.id.tv_verify);
        mTvRegister.setOnClickListener(this);
        mTvVerify.setOnClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle(R.string.register);
        // The no-argument Handler binds to the looper of the thread running initData. A message's
        // what is the seconds left: positive values show the "N秒可重发" text, and zero or below
        // re-enables the button and restores its label.
        handler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if(message.what > 0){
                    mTvVerify.setText(message.what+"秒可重发");
                }
                else{
                    mTvVerify.setEnabled(true);
                    mTvVerify.setText("获取验证码");
                }
            }
        };
        return 1;
    }

    @Override
    public void onClick(View view) {
        // All fields are read and trimmed on every click, even for the verify button, which only
        // uses the phone number.
        String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String rePwd = mEtRePassword.getText().toString().trim();
        String verify = mEtVerify.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        Map<String, String> params = null;
        switch (view.getId()) {
            case R.id.tv_register:
                if (StringUtil.isBlank(username)) {
                    showToast("请输入手机号");
                    AnimUtil.shakeView(this, mEtUsername);
                    return;
                }
                // Only the length is checked, so any 11-character trimmed string passes, e.g.
                // "13800000000".
                if (username.length() != 11) {
                    showToast("请输入有效的手机号");
                    AnimUtil.shakeView(this, mEtUsername);
                    return;
                }
                if (StringUtil.isBlank(password) || StringUtil.isBlank(rePwd)) {
                    showToast("请输入密码");
                    AnimUtil.shakeView(this, mEtPassword);
                    AnimUtil.shakeView(this, mEtRePassword);
                    return;
                }
                if (StringUtil.isBlank(verify)) {
                    showToast("请输入辅助码");
                    AnimUtil.shakeView(this, mEtVerify);
                    return;
                }
                // Checked after the blank tests, so the mismatch message appears only when both
                // passwords are present.
                if (!password.equals(rePwd)) {
                    showToast("两次输入密码不同");
                    AnimUtil.shakeView(this, mEtPassword);
                    AnimUtil.shakeView(this, mEtRePassword);
                    return;
                }
                // A filled promo code is first checked by validateCode, which rereads the fields
                // and registers on success; an empty code skips that call and registers at once
                // with "code" set to the empty string.
                if (!StringUtil.isBlank(code)) {
                    validateCode(code);
                } else {
                    params = new HashMap<String, String>();
                    params.put("tel", username);
                    params.put("passwd", password);
                    params.put("random", verify);
                    params.put("code", code);
                    register(params);
                }

                break;
            case R.id.tv_verify:
                if (StringUtil.isBlank(username)) {
                    showToast("请输入手机号");
                    AnimUtil.shakeView(this, mEtUsername);
                    return;
                }
                if (username.length() != 11) {
                    showToast("请输入有效的手机号");
                    AnimUtil.shakeView(this, mEtUsername);
                    return;
                }
                // Repeat taps are blocked only after the server answers with result 0, since the
                // button is disabled in the response callback.
                getVerify(username);
                break;
        }
    }

    /**
     * Posts the phone number as a query parameter to the SMS endpoint. Result 0 disables the
     * button and schedules a tick every 1000 ms after a 1000 ms delay; any other result, or a
     * network error, shows an error dialog and leaves the button enabled.
     */
    private void getVerify(String mobile) {
        String url = "https://www.shop-server.example/market/mobile/send.do?mobile=" + mobile;
        GsonRequest<LoginDto> request = new GsonRequest<LoginDto>(Request.Method.POST, url, LoginDto.class, new Response.Listener<LoginDto>() {
            @Override
            public void onResponse(LoginDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    mTvVerify.setEnabled(false);
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        // Each tick sends the current value and then decrements it, so the handler
                        // sees 60, 59, ... 0: sixty seconds of countdown text, then the re-enable
                        // message about 61 seconds after the response.
                        int remaining = 60;

                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = remaining--;
                            handler.sendMessage(message);
                            // countdown finished, stop ticking
                            if (message.what <= 0) {
                                // Cancelled from inside its own task once 0 has been sent, so no
                                // negative values are posted.
                                timer.cancel();
                            }
                        }
                    }, 1000, 1000);
                } else {
                    new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("获取验证码失败").show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("获取验证码失败")
                        .setContentText("可能由于网络问题,获取验证码失败,请检查网络稍后再试!")
                        .show();
            }
        }) {

            // Keeps the request's default retry policy; the same override appears on every request
            // in these screens.
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(request);
    }

    /**
     * Sends the promo code as a query parameter. On result 0 it reads the form fields again at
     * callback time rather than reusing the values checked in onClick, so edits made while waiting
     * are what get registered.
     */
    private void validateCode(String vcode) {
        String url = "http://www.shop-server.example/market/mobile/validateCode.do?code=" + vcode;
        GsonRequest<CommonDto> request = new GsonRequest<CommonDto>(Request.Method.POST, url, CommonDto.class, new Response.Listener<CommonDto>() {
            @Override
            public void onResponse(CommonDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    String username = mEtUsername.getText().toString().trim();
                    String password = mEtPassword.getText().toString().trim();
                    String verify = mEtVerify.getText().toString().trim();
                    String code = mEtCode.getText().toString().trim();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("tel", username);
                    params.put("passwd", password);
                    params.put("random", verify);
                    params.put("code", code);
                    register(params);
                } else {
                    new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("推广码验证失败").show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("推广码验证失败")
                        .setContentText("可能由于网络问题,推广码验证失败,请检查网络稍后再试!")
                        .show();
            }
        }) {

            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(request);
    }

    /**
     * Posts the form map as the request body through getParams. The result code picks the dialog:
     * 0 shows success and its confirm button finishes the activity, 1 and 2 show their own failure
     * texts, and any other value shows an unknown error.
     */
    private void register(final Map<String, String> params) {
        String url = "https://www.shop-server.example/market/mobile/register.do";
        GsonRequest<LoginDto> request = new GsonRequest<LoginDto>(Request.Method.POST, url, LoginDto.class, new Response.Listener<LoginDto>() {
            @Override
            public void onResponse(LoginDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("注册成功!").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    }).show();

                } else if (response.getResult() == 1) {
                    new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("注册失败").setContentText("用户不存在!").show();
                } else if (response.getResult() == 2){
                    new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("注册失败").setContentText("验证码过期!").show();
                } else{
                    new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("注册失败").setContentText("未知错误!").show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(RegisterAcitivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("注册失败").setContentText("可能由于网络问题,登录失败,请检查网络稍后再试!").show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Each entry is logged before the map is returned as the POST body; the passwd
                // value is replaced with asterisks only in the log, and the map itself still
                // carries it.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // never write the password to the log
                    LogUtils.i("请求参数:" + entry.getKey() + "--->"
                            + ("passwd".equals(entry.getKey()) ? "******" : entry.getValue()));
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
        LogUtils.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        // The timer is null when no SMS was ever sent successfully; cancelling stops ticks that
        // would otherwise keep posting to the handler after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
