/*
 * Lets the current user change their password. onClick validates the three fields, builds a
 * URL-encoded form body from the stored user's phone number and the old and new passwords, and
 * passes it to changePW. changePW POSTs that body over HTTPS through the shared request queue
 * while a progress dialog is shown. The server's result decides the dialog: 0 is success and
 * closes the screen on confirmation, 1 means the user does not exist, and any other code is
 * reported as a wrong password.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 修改密码界面
 */
public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    private Titlebar mTitlebar;
    private TextView mTvConfirm;
    private EditText mEtNow, mEtNew, mEtAgain;

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changepassword);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mEtNow = (EditText) findViewById(R.id.et_now);
        mEtNew = (EditText) findViewById(R.id.et_new);
        mEtAgain = (EditText) findViewById(R.id.et_again);
        mTvConfirm.setOnClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle(R.string.setting_change);
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and only the first failure is reported: blank old, blank
        // new, blank repeat, old equal to new, then new differing from repeat. For example, old
        // "abc", new "abc" and repeat "abd" reports that the old and new passwords are the same,
        // never the mismatch.
        String nowStr = mEtNow.getText().toString();
        String newStr = mEtNew.getText().toString();
        String againStr = mEtAgain.getText().toString();
        if (StringUtil.isBlank(nowStr)) {
            AnimUtil.shakeView(this, mEtNow);
            showToast("请输入旧密码");
        } else if (StringUtil.isBlank(newStr)) {
            AnimUtil.shakeView(this, mEtNew);
            showToast("请输入新密码");
        } else if (StringUtil.isBlank(againStr)) {
            AnimUtil.shakeView(this, mEtAgain);
            showToast("请再次输入新密码");
        } else if (nowStr.equals(newStr)) {
            AnimUtil.shakeView(this, mEtNow);
            AnimUtil.shakeView(this, mEtNew);
            showToast("新密码旧密码相同");
        } else if (!newStr.equals(againStr)) {
            AnimUtil.shakeView(this, mEtNow);
            AnimUtil.shakeView(this, mEtNew);
            showToast("两次输入密码不同");
        } else {
            String body;
            try {
                // The body is built by hand because getBody sends this exact string. The passwords
                // are URL-encoded so characters such as & and = cannot split fields; for example
                // "a&b" becomes "a%26b". The phone number from getUserInfo is concatenated without
                // encoding.
                body = "tel=" + PerformanceUtil.getUserInfo(this).getTel() +
                        "&oldPassword=" + URLEncoder.encode(nowStr, "UTF-8") +
                        "&newPassword=" + URLEncoder.encode(newStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected. If it is reached, onClick returns without sending anything or telling
                // the user.
                return;
            }
            changePW(body);
        }
    }

    private void changePW(final String body) {
        GsonRequest<CommonDto> r = new GsonRequest<CommonDto>(Request.Method.POST, "https://www.supermarket.example/market/customerLogin/modifyPasswd.do", CommonDto.class, new Response.Listener<CommonDto>() {
            @Override
            public void onResponse(CommonDto response) {
                disDialog();
                // Confirming the success dialog finishes the activity directly from the click
                // listener.
                if (response.getResult() == 0) {
                    new SweetAlertDialog(ChangePassWordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("修改密码成功!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    ChangePassWordActivity.this.finish();
                                }
                            })
                            .show();
                } else if (response.getResult() == 1) {
                    new SweetAlertDialog(ChangePassWordActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("修改密码失败")
                            .setContentText("用户不存在!")
                            .show();
                } else {
                    new SweetAlertDialog(ChangePassWordActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("修改密码失败")
                            .setContentText("密码错误!")
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(ChangePassWordActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("修改密码失败")
                        .setContentText("可能由于网络问题,修改密码失败,请检查网络稍后再试!")
                        .show();
            }
        }) {

            @Override
            public String getBodyContentType() {
                // Declares the body as a UTF-8 form, matching the encoding used by getBody and by
                // the URLEncoder calls in onClick.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Returns the prebuilt form string as UTF-8 bytes, which Volley sends as the
                    // request body.
                    return body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // The dialog is shown before enqueueing and closed first in both the success and the error
        // listener.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(r);
    }

}
