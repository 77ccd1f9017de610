/*
 * Checkout screen for one order. It totals freight plus price from whichever order object the
 * launching Intent carries, shows the user's balance and the amount left to pay, and on confirm
 * asks the server for a payment string that it hands to the Alipay PayTask on a worker thread. An
 * expired-order reply leads through getDeliveryTimes, the showWheel picker and updateDeliveryTimes
 * back into getRSA, and the payment result returns to the UI thread through mHandler. Shared state
 * is the order (data, else pay), sum, balance and left; left is meaningful only after getMyInfo,
 * which runs on every onResume. Each network call shows the progress dialog before enqueueing on
 * the shared Volley queue and dismisses it in both its success and its error listener.
 */
package elledor.zsw.supermarket.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.DefrayDto;
import elledor.zsw.supermarket.dto.DeliveryTimesDto;
import elledor.zsw.supermarket.dto.MyInfoDto;
import elledor.zsw.supermarket.dto.OrderItemDto;
import elledor.zsw.supermarket.dto.OrderPreviewDto;
import elledor.zsw.supermarket.entitys.PayResult;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.MathUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.ScrollerNumberPicker;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * Implements both listener types itself: the balance checkbox reports through onCheckedChanged,
 * while the two payment-method checkboxes and the confirm button all go through onClick.
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener  {

    private CheckBox mCbBalance;
    private CheckBox mCbWX;
    private CheckBox mCbZFB;
    private Titlebar mTitlebar;
    private TextView mTvSum;
    private TextView mTvBalance;
    private TextView mTvOther;
    private TextView mTvConfirm;
    private String ids;
    /**
     * Order passed as the "data" extra; when it is present it wins over pay in every branch that
     * needs an order id or a goods list.
     */
    private OrderItemDto.DataEntity data;
    /**
     * Fallback order passed as the "pay" extra, read only when data is null.
     */
    private OrderPreviewDto pay;
    /**
     * Amount due, freight plus price, set once in initArgs and never changed afterwards.
     */
    private float sum = 0;
    /**
     * Account balance from the last successful getMyInfo reply.
     */
    private float balance = 0;
    /**
     * Part of sum the balance cannot cover, never negative; it stays 0 until a getMyInfo reply
     * succeeds.
     */
    private float left = 0;
    /**
     * The what code for messages that carry the raw PayTask result string to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Labels for the day wheel, always today then tomorrow, so wheel index 0 maps to todays and
     * index 1 to tomorrows.
     */
    private ArrayList<String> days;
    /**
     * Delivery slots for today, or the single placeholder "无" when the server lists none.
     */
    private ArrayList<String> todays;
    private ArrayList<String> tomorrows;
    /**
     * Day label and slot last read from the picker on confirm.
     */
    private String dayStr;
    private String timeStr;
    /**
     * Most recent successful getDeliveryTimes response.
     */
    private DeliveryTimesDto mDeliveryTimesDto;

    @Override
    protected int initArgs(Intent data) {
        // A launch is expected to carry one of the two extras, since the else branch reads pay
        // when data is absent.
        this.data = (OrderItemDto.DataEntity) data.getSerializableExtra("data");
        this.pay = (OrderPreviewDto) data.getSerializableExtra("pay");
        if(this.data!=null){
            // Freight is cast to float and the price is then added onto it, e.g. freight 5 and
            // price 23.5 give a sum of 28.5.
            this.sum = (float)this.data.getFreight();
            this.sum += this.data.getPrice();
        }else {
            this.sum = (float)this.pay.getData().getFreight();
            this.sum += this.pay.getData().getPrice();
        }
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payorder);
        this.mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        this.mTvSum = (TextView) findViewById(R.id.tv_sum);
        this.mTvBalance = (TextView) findViewById(R.id.tv_balance);
        this.mTvOther = (TextView) findViewById(R.id.tv_other);
        this.mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        this.mCbBalance = (CheckBox) findViewById(R.id.cb_balance);
        this.mCbWX = (CheckBox) findViewById(R.id.cb_wx);
        this.mCbZFB = (CheckBox) findViewById(R.id.cb_zfb);

        // The balance box needs its state changes to swap the amount shown for the other method,
        // while the two method boxes use click listeners so onClick can force them into an
        // either-or pair.
        this.mCbBalance.setOnCheckedChangeListener(this);
        this.mCbWX.setOnClickListener(this);
        this.mCbZFB.setOnClickListener(this);
        this.mTvConfirm.setOnClickListener(this);

        return 1;
    }

    @Override
    protected int initData() {
        this.mTvSum.setText(MathUtils.floatToStringWith2(this.sum)+"元");
        this.mTitlebar.setTitle("支付");

        return 1;
    }

    @Override
    protected void onResume() {
        // Refetched on every resume, so balance and left are refreshed when the user comes back
        // from another screen.
        getMyInfo();
        super.onResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticked means the balance is applied, so only left remains for the other method; unticked
        // shows the full sum. Before getMyInfo succeeds this shows left as 0.
        if(isChecked){
            this.mTvOther.setText(MathUtils.floatToStringWith2(this.left)+"元");
        }else{
            this.mTvOther.setText(MathUtils.floatToStringWith2(this.sum)+"元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Built fresh on each tap; updateDeliveryTimes rebuilds the same three parameters
                // when it retries the payment.
                Map<String, String> params = new HashMap<>();
                if(this.data!=null){
                    params.put("orderId",this.data.getId());
                }else{
                    params.put("orderId",this.pay.getData().getId());
                }
                // The balance box is read at tap time and sent as a 1/0 flag telling the server
                // whether to draw on the balance.
                if(this.mCbBalance.isChecked()){
                    params.put("boolBalance","1");
                }else{
                    params.put("boolBalance","0");
                }
                // payType is always sent as "1"; the WX and ZFB checkbox states are not read here.
                params.put("payType","1");
                getRSA(params);
                break;
            case R.id.cb_zfb:
                // A click has already toggled the tapped box, so forcing it back to checked and
                // clearing the other keeps exactly one method ticked, even when the user taps the
                // one already selected.
                this.mCbZFB.setChecked(true);
                this.mCbWX.setChecked(false);
                break;
            case R.id.cb_wx:
                this.mCbWX.setChecked(true);
                this.mCbZFB.setChecked(false);
                break;
        }
    }

    /**
     * Posts the payment request built from map and branches on result and then on data status; it
     * is also the re-entry point after updateDeliveryTimes succeeds.
     */
    private void getRSA(final Map<String, String> map) {
        GsonRequest<DefrayDto> gsonRequest = new GsonRequest<DefrayDto>(Request.Method.POST,
                "https://www.shop.example/market/mobile/defray.do",
                DefrayDto.class,
                new Response.Listener<DefrayDto>() {
                    @Override
                    public void onResponse(DefrayDto response) {
                        // Dismissed first in both listeners so the progress dialog never outlives
                        // the request.
                        disDialog();
                        // result 0 carries a payment decision whose kind is in data status, result
                        // 2 is handled as an expired order, and any other value is shown as a
                        // plain failure.
                        if(response.getResult()==0){
                            // Status 1 means the order is already paid, so the screen closes once
                            // the user confirms the message.
                            if (response.getData().getStatus() == 1) {
                                new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("该订单已经支付成功,无需再次支付")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();

                            } else if (response.getData().getStatus() == 2) {
                                // Status 2 opens the result screen without finishing this one.
                                startActivity(new Intent(PayOrderActivity.this, PayResultActivity.class));
                            } else if (response.getData().getStatus() == 4) {
                                // Status 4 carries the payment string for the Alipay SDK, which
                                // pay runs off the UI thread.
                                pay(response.getData().getPayString());
                            } else {
                                // Any other status shows the error and closes the screen once it
                                // is confirmed.
                                new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("获取支付宝支付链接失败,请稍后重试")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        }else if(response.getResult()==2){
                            // Expired order: confirming starts choosing a new delivery time,
                            // cancelling closes the screen.
                            new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("订单已过期,请重新选择配送时间!")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Local string that shadows the field of the same
                                            // name. Each good id gets a trailing comma and the
                                            // last one is cut off, e.g. goods 7 and 12 give
                                            // "7,12," and then "7,12"; an empty goods list leaves
                                            // "" untouched because its length is not above 1.
                                            String ids = "";
                                            if(data!=null){
                                                for(OrderItemDto.DataEntity.ListEntity listEntity:data.getList()){
                                                    ids+=listEntity.getGoodId()+",";
                                                }
                                                if(ids.length()>1){
                                                    ids = ids.substring(0,ids.length()-1);
                                                }
                                                Map<String, String> params = new HashMap<>();
                                                params.put("ids", ids);
                                                getDeliveryTimes(params);
                                            }else if(pay!=null){
                                                for(OrderPreviewDto.DataEntity.ListEntity listEntity:pay.getData().getList()){
                                                    ids+=listEntity.getGoodId()+",";
                                                }
                                                if(ids.length()>1){
                                                    ids = ids.substring(0,ids.length()-1);
                                                }
                                                Map<String, String> params = new HashMap<>();
                                                params.put("ids", ids);
                                                getDeliveryTimes(params);
                                            }
                                        }
                                    })
                                    .setCancelText("取消")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();

                        } else{
                            // Unlike the status branches, this dialog leaves the screen open so
                            // confirm can be tapped again.
                            new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("获取支付宝支付链接失败")
                                    .show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure also leaves the screen open for another attempt.
                        disDialog();
                        LogUtils.e(volleyError.toString());
                        new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("获取支付宝支付链接失败")
                                .setContentText("可能由于网络问题,获取支付宝支付链接失败,请检查网络稍后再试!")
                                .show();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every parameter is logged before the same map is returned as the form body.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                }
                return map;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                // Returns the inherited retry policy unchanged.
                return super.getRetryPolicy();
            }
        };

        // Shown just before enqueueing; both listeners above dismiss it.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }

    /**
     * Sends the chosen day and slot for the order. On success it rebuilds the payment parameters
     * and calls getRSA again, closing the loop that an expired-order reply started.
     */
    private void updateDeliveryTimes(final Map<String,String> map){
        GsonRequest<DefrayDto> gsonRequest = new GsonRequest<DefrayDto>(
                Request.Method.POST,
                "http://www.shop.example/market/mobile/updateDeliveryTimes.do",
                DefrayDto.class,
                new Response.Listener<DefrayDto>() {
                    @Override
                    public void onResponse(DefrayDto response) {
                        disDialog();
                        if(response.getResult()==0){
                            showToast("重新选择配送时间成功,现在进行支付");
                            Map<String, String> params = new HashMap<>();
                            if(data!=null){
                                params.put("orderId", data.getId());
                            }else{
                                params.put("orderId",pay.getData().getId());
                            }
                            // The balance box is read when this reply arrives, so a change made
                            // while the picker was open is honoured.
                            if(mCbBalance.isChecked()){
                                params.put("boolBalance","1");
                            }else{
                                params.put("boolBalance","0");
                            }
                            params.put("payType","1");
                            getRSA(params);
                        }else{
                            new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("重新选择配送时间失败")
                                    .show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        disDialog();
                        LogUtils.e(volleyError.toString());
                        new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("重新选择配送时间失败")
                                .setContentText("可能由于网络问题,重新选择配送时间失败,请检查网络稍后再试!")
                                .show();

                    }
                }

        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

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
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }
    /**
     * Built while the activity is constructed on the UI thread, so its messages are handled there;
     * the worker thread in pay posts the PayTask result to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    LogUtils.d("resultInfo= "+resultInfo);
                    LogUtils.d("resultStatus= "+resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success opens the result screen and finishes this one.
                        startActivity(new Intent(PayOrderActivity.this,PayResultActivity.class));
                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String str = "";
                        // 8000 is shown as pending confirmation rather than failure, pointing the
                        // user to their orders to check the outcome.
                        if (TextUtils.equals(resultStatus, "8000")) {
                             str = "支付结果确认中";
                            new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(str)
                                    .setContentText("您可以通过我的订单来确认是否支付成功.")
                                    .setConfirmText("确定")
                                    .show();
                        } else {
                            // 其他值就可以判断为支付失败
                            str = "支付失败";
                            new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(str)
                                    .setConfirmText("确定")
                                    .show();
                        }

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PayOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Starts a new thread for PayTask.pay, which returns only when the payment flow ends, and
     * sends its result string to mHandler as SDK_PAY_FLAG so the UI is updated on the main thread.
     */
    public void pay(final String payInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 获取我的信息
     */
    private void getMyInfo() {

        // The user id travels in the query string, and this request overrides no getParams, so
        // nothing is sent as a form body.
        GsonRequest<MyInfoDto> gsonRequest = new GsonRequest<MyInfoDto>(
                Request.Method.POST,
                "http://www.shop.example/market/mobile/myInfo.do?id=" + PerformanceUtil.getUserID(this),
                MyInfoDto.class,
                new Response.Listener<MyInfoDto>() {
                    @Override
                    public void onResponse(MyInfoDto response) {
                        disDialog();
                        if ( response.getResult() == 0) {
                            // balance and left are recomputed on each successful reply, e.g. sum
                            // 30 and balance 12.5 give left 17.5, while balance 40 gives left 0.
                            balance = (float)response.getData().getBalance();
                            mTvBalance.setText(MathUtils.floatToStringWith2(balance)+"元");
                            if(balance<sum){
                                left = sum - balance;
                            } else {
                                left = 0;
                            }
                            // The checkbox state is applied again here, since onCheckedChanged
                            // runs only on a change and would otherwise leave a figure from before
                            // this reply.
                            mTvOther.setText(MathUtils.floatToStringWith2(mCbBalance.isChecked() ? left : sum)+"元");
                        } else {
                            new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("获取用户信息失败")
                                    .show();
                            // On failure balance and left keep their previous values; only the
                            // label changes to unknown.
                            mTvBalance.setText("未知");

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        disDialog();
                        LogUtils.e(volleyError.toString());
                        new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("获取用户信息失败")
                                .setContentText("可能由于网络问题,获取用户信息失败,请检查网络稍后再试!")
                                .show();
                        mTvBalance.setText("未知");

                    }
                }
        ){
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };

        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);

    }
    /**
     * Fetches the slot lists for the comma-joined goods ids in map and, on success, rebuilds days,
     * todays and tomorrows and opens the picker.
     */
    private void getDeliveryTimes(final Map<String, String> map) {

        GsonRequest<DeliveryTimesDto> gsonRequest = new GsonRequest<DeliveryTimesDto>(
                Request.Method.POST,
                "http://www.shop.example/market/mobile/getDeliveryTimes.do",
                DeliveryTimesDto.class,
                new Response.Listener<DeliveryTimesDto>() {
                    @Override
                    public void onResponse(DeliveryTimesDto response) {
                        disDialog();
                        if (response.getResult() == 0) {
                            mDeliveryTimesDto = response;
                            // Lists are replaced rather than appended to, so a repeated expiry
                            // does not pile up old slots.
                            days = new ArrayList<String>();
                            todays = new ArrayList<String>();
                            tomorrows = new ArrayList<String>();

                            days.add("今日");
                            days.add("明日");

                            // A day with no slots still gets one entry, the placeholder, so its
                            // wheel has something to show; the picker's confirm handler refuses
                            // it.
                            if(mDeliveryTimesDto.getData().getToday().size()>=1){
                                for(DeliveryTimesDto.DataEntity.TodayEntity todayEntity :mDeliveryTimesDto.getData().getToday()){
                                    todays.add(todayEntity.getTime());
                                }
                            }else{
                                todays.add("无");
                            }
                            if(mDeliveryTimesDto.getData().getTomorrow().size()>=1){
                                for(DeliveryTimesDto.DataEntity.TomorrowEntity tomorrowEntity:mDeliveryTimesDto.getData().getTomorrow()){
                                    tomorrows.add(tomorrowEntity.getTime());
                                }
                            }else{
                                tomorrows.add("无");
                            }
                            showWheel();

                        } else {
                            new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("获取可配送时间段列表失败")
                                    .show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        disDialog();
                        LogUtils.e(volleyError.toString());
                        new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("获取可配送时间段列表失败")
                                .setContentText("可能由于网络问题,获取可配送时间段列表失败,请检查网络稍后再试!")
                                .show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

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
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }
    private void showWheel(){
        // dialog is an inherited field; a new Dialog is built each time the picker opens.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_timepicker);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Eighty percent of the display width, e.g. a 1080 px wide screen gives an 864 px dialog.
        p.width = (int) (d.getWidth() * 0.8F); // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p); // 设置生效

        final ScrollerNumberPicker dDayPicker = (ScrollerNumberPicker)dialog.findViewById(R.id.dDayPicker);
        final ScrollerNumberPicker dTimePicker = (ScrollerNumberPicker)dialog.findViewById(R.id.dTimePicker);
        TextView dTvCancel = (TextView)dialog.findViewById(R.id.dTvCancel);
        TextView dTvConfirm = (TextView)dialog.findViewById(R.id.dTvConfirm);
        // Opens on today with its first slot selected.
        dDayPicker.setData(days);
        dTimePicker.setData(todays);
        dDayPicker.setDefault(0);
        dTimePicker.setDefault(0);
        dDayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                    // Index 0 is today and any other index tomorrow, matching the order of days;
                    // the slot wheel goes back to its first entry after each swap.
                    if(id == 0){
                        dTimePicker.setData(todays);
                    }else{
                        dTimePicker.setData(tomorrows);
                    }
                dTimePicker.setDefault(0);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        // Cancelling only closes the picker; the order stays expired and the screen stays open.
        dTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayStr = dDayPicker.getSelectedText();
                timeStr = dTimePicker.getSelectedText();
                // The placeholder marks a day with no slots, so a choice containing it is refused
                // and the dialog stays open for another pick.
                if(dayStr.equals("无") || timeStr.equals("无")){
                    showToast("选择的时间不合法!请重新选择");
                }else{
                    Map<String,String> map = new HashMap<>();
                    if(data!=null){
                        // Keys are id, deliveryDay and deliverytime with exactly this spelling,
                        // and the day is sent as its label text.
                        map.put("id", data.getId());
                    }else{
                        map.put("id", pay.getData().getId());
                    }
                    map.put("deliveryDay", dayStr);
                    map.put("deliverytime", timeStr);

                    updateDeliveryTimes(map);

                    // Closed once the update is queued, whether or not the server later accepts
                    // it.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

}
