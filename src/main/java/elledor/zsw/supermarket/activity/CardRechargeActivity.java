/*
 * Redeems a scanned recharge card in two steps against the server. The scanned text arrives as the
 * "data" extra and is kept in qrString. initData sends it with the user id to getQR, which
 * displays the card's amount, and pressing the confirm view sends the same two parameters to qr,
 * which performs the recharge. Both requests go through the shared request queue, with a progress
 * dialog shown before enqueueing and dismissed first in every callback. Every failure from getQR
 * closes the screen once its dialog is confirmed, while a failed recharge leaves the screen open
 * so the user can press confirm again.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.QRDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 卡充值页面
 */
public class CardRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mTvMoney shows the amount returned by getQR. mTvConfirm is the only view wired to onClick,
     * so any click reaching onClick starts a recharge.
     */
    private TextView mTvConfirm, mTvInfo, mTvMoney;
    private Titlebar titlebar;
    /**
     * Raw scanned content, sent unchanged as the content parameter of both requests. It is null if
     * the "data" extra was absent.
     */
    private String qrString;

    @Override
    protected int initArgs(Intent intent) {
        qrString = intent.getStringExtra("data");
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cardrecharge);
        mTvConfirm = (TextView) findViewById(R.id.mTvConfirm);
        mTvInfo = (TextView) findViewById(R.id.mTvInfo);
        mTvMoney = (TextView) findViewById(R.id.mTvMoney);
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        mTvConfirm.setOnClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        titlebar.setTitle("卡充值");
        // The parameter map pairs the stored user id with the scanned text. getQR hands it back in
        // getParams when Volley builds the POST.
        Map<String, String> map = new HashMap<>();
        map.put("userId", PerformanceUtil.getUserID(this));
        map.put("content", qrString);
        getQR(map);
        return 1;
    }

    @Override
    public void onClick(View v) {
        // A fresh map with the same two entries as in initData, so the recharge request names the
        // same card the amount was looked up for.
        Map<String, String> map = new HashMap<>();
        map.put("userId", PerformanceUtil.getUserID(this));
        map.put("content", qrString);
        qr(map);
    }


    /**
     * 获取扫描结果对应金额
     */
    private void getQR(final Map<String, String> map) {
        // The map is final because the anonymous request reads it in getParams after this method
        // has returned.
        GsonRequest<QRDto> r = new GsonRequest<QRDto>(Request.Method.POST, "http://www.supermarket.example/market/mobile/getQR.do", QRDto.class, new Response.Listener<QRDto>() {
            @Override
            public void onResponse(QRDto response) {
                disDialog();
                // Result codes map to outcomes: 0 shows the amount, 2 and -3 both mean the card
                // was already used, -2 means this user has already recharged once, and any other
                // code is a generic query failure. Every non-zero branch finishes the activity
                // when its dialog is confirmed.
                if (response.getResult() == 0) {
                    // String concatenation turns whatever getData returns into text, so a null
                    // value would appear as the word null.
                    mTvMoney.setText("" + response.getData());
                } else if (response.getResult() == 2) {
                    //该充值卡已使用
                    new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("该充值卡已使用!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    CardRechargeActivity.this.finish();
                                }
                            })
                            .show();
                } else if (response.getResult() == -2) {
                    //每个用户只能充值一次
                    new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("每个用户只能充值一次!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    CardRechargeActivity.this.finish();
                                }
                            })
                            .show();
                } else if (response.getResult() == -3) {
                    //该充值卡已使用
                    new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("该充值卡已使用!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    CardRechargeActivity.this.finish();
                                }
                            })
                            .show();
                } else {
                    new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("卡查询失败")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    CardRechargeActivity.this.finish();
                                }
                            })
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                // A transport failure is handled like a rejected card: after confirmation the
                // screen closes rather than offering a retry.
                new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("卡查询失败")
                        .setContentText("可能由于网络问题,卡查询失败,请检查网络稍后再试!")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                CardRechargeActivity.this.finish();
                            }
                        })
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Each parameter, including the user id and the scanned content, is logged before
                // the map is handed to Volley as the form fields of the POST.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                }
                return map;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // showDialog comes before enqueueing, and every listener path calls disDialog, so the two
        // calls stay paired.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(r);
    }


    /**
     * 消费卡充值
     */
    private void qr(final Map<String, String> map) {
        GsonRequest<QRDto> r = new GsonRequest<QRDto>(Request.Method.POST, "http://www.supermarket.example/market/mobile/qr.do", QRDto.class, new Response.Listener<QRDto>() {
            @Override
            public void onResponse(QRDto response) {
                disDialog();
                // Only a result of 0 counts as a completed recharge. Confirming the success dialog
                // dismisses it and finishes the activity.
                if (response.getResult() == 0) {
                    new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("消费卡充值成功!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    CardRechargeActivity.this.finish();
                                }
                            })
                            .show();
                } else {
                    // Unlike the dialogs in getQR, this failure dialog has no finishing listener.
                    // The activity stays open and the confirm view can send the request again.
                    new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("消费卡充值失败")
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                // A network failure also keeps the screen open, leaving the scanned card available
                // for another attempt.
                new SweetAlertDialog(CardRechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("消费卡充值失败")
                        .setContentText("可能由于网络问题,消费卡充值失败,请检查网络稍后再试!")
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // This works the same way as getParams in getQR: the map built in onClick is
                // logged and becomes the POST form fields.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                }
                return map;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(r);
    }


}
