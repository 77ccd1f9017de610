/*
 * Shows an order preview received through the intent, lets the user pick a delivery address and a
 * delivery day and time slot, then posts the order as JSON and offers to go on to payment. The
 * preview in data feeds the list, the totals and the submitted order. Delivery slots are fetched
 * from the server on the first tap of the time field and kept in mDeliveryTimesDto, so later taps
 * open the picker at once. Confirming a slot in the picker sets dayStr, timeStr and deliveryfee,
 * and submission refuses to run until a day and time are set and the address fields show text.
 */
package elledor.zsw.supermarket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.OrderConfirmAdapter;
import elledor.zsw.supermarket.dto.AddressDto;
import elledor.zsw.supermarket.dto.DeliveryTimesDto;
import elledor.zsw.supermarket.dto.OrderConfirmDto;
import elledor.zsw.supermarket.dto.OrderPreviewDto;
import elledor.zsw.supermarket.entitys.AddressEntity;
import elledor.zsw.supermarket.entitys.OrderList;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.MathUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.ScrollerNumberPicker;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener
{
    private Titlebar mTitlebar;
    private ListView mListView;
    private RelativeLayout mLLAddress;
    private TextView mTvConfirm, mTvName, mTvPhone, mTvAddress, mTvCount, mTvSum, mTvTime, mTvFee, mTvInfo, textView;
    private OrderConfirmAdapter adapter;
    /**
     * Preview from the launching intent, carrying the item list, the goods price and an optional
     * default address; the methods below read it without null checks.
     */
    private OrderPreviewDto data;
    /**
     * Address returned by AddressActivity; while null, submission falls back to the preview's own
     * address.
     */
    private AddressDto.DataEntity address = null;
    /**
     * Cached slot response; null means no successful fetch yet, so tapping the time field fetches
     * instead of opening the picker.
     */
    private DeliveryTimesDto mDeliveryTimesDto;
    /**
     * days always holds two labels, today then tomorrow; todays and tomorrows hold slot labels, or
     * the single placeholder "无" when the server sent none, so a picker never gets an empty list.
     */
    private ArrayList<String> days, todays, tomorrows;
    /**
     * Stay null until a slot is confirmed in the picker; submission treats blank values as no time
     * chosen.
     */
    private String dayStr, timeStr;
    /**
     * Amount added to the price in the two total views only; the submitted order carries the price
     * without it.
     */
    private int deliveryfee = 0;


    @Override
    protected int initArgs(Intent intent)
    {
        // The caller must supply this extra, since initData and every click path dereference data
        // directly.
        data = (OrderPreviewDto) intent.getSerializableExtra("data");
        return 1;
    }

    @Override
    protected int initView(Bundle state)
    {
        setContentView(R.layout.activity_orderconfirm);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mListView = (ListView) findViewById(R.id.listView);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        textView = (TextView) findViewById(R.id.textView);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvFee = (TextView) findViewById(R.id.tv_deliveryfee);
        mTvSum = (TextView) findViewById(R.id.tv_sum);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvInfo = (TextView) findViewById(R.id.mTvInfo);
        mLLAddress = (RelativeLayout) findViewById(R.id.ll_address);
        adapter = new OrderConfirmAdapter(this);
        mListView.setAdapter(adapter);
        mTvConfirm.setOnClickListener(this);
        mLLAddress.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        return 1;
    }

    @Override
    protected int initData()
    {
        mTitlebar.setTitle("提交订单");
        adapter.setContentArray(data.getData().getList(), false);
        // Without a default address the name, phone and address views stay empty and the hint
        // stays visible, which the submit check later catches.
        if (data.getData().getAddress() != null)
        {
            mTvName.setText(data.getData().getAddress().getRecipients());
            mTvPhone.setText(data.getData().getAddress().getMobilePhone());
            mTvAddress.setText(data.getData().getAddress().getAddress());
            mTvInfo.setVisibility(View.GONE);
        }
        // Counts list entries, not quantities: two lines each with num 3 show 2.
        mTvCount.setText("共" + data.getData().getList().size() + "件商品");
        // Both total views start from the goods price alone; showWheel rewrites them once a slot
        // adds a fee.
        mTvSum.setText("合计:￥" + MathUtils.floatToStringWith2((float) data.getData().getPrice()));
        textView.setText("合计:￥" + MathUtils.floatToStringWith2((float) data.getData().getPrice()));

        return 1;
    }

    @Override
    public void onClick(View v)
    {
        // The three clickable views share this handler and are told apart by reference.
        if (v == mLLAddress)
        {
            Intent intent = new Intent(OrderConfirmActivity.this, AddressActivity.class);
            intent.putExtra("type", 1);
            // onActivityResult checks only the result code, so request code 1001 is not used to
            // tell results apart.
            startActivityForResult(intent, 1001);
        } else if (v == mTvConfirm)
        {
            // Time is checked before the address, so with neither chosen the user is prompted for
            // the time first.
            if (!StringUtil.isBlank(dayStr) && !StringUtil.isBlank(timeStr))
            {
                // The check reads the displayed text, which is filled only from the preview
                // address or a returned address, so it also guards the address fallback below.
                if (StringUtil.isBlank(mTvName.getText().toString()) || StringUtil.isBlank(mTvPhone.getText().toString()) || (StringUtil.isBlank(mTvAddress.getText().toString())))
                {
                    AnimUtil.shakeView(OrderConfirmActivity.this, mLLAddress);
                    showToast("请选择收货地址");
                    return;
                }
                // The whole order goes to the server as one JSON string under the form field
                // "order".
                Map<String, String> map = new HashMap<>();
                OrderConfirmDto order = new OrderConfirmDto();
                order.setDeliveryDay(dayStr);
                order.setDeliverytime(timeStr);
                order.setUserId(PerformanceUtil.getUserID(this));
                // Sent as text by string concatenation, excluding deliveryfee; a price of 40.5
                // becomes "40.5".
                order.setPrice(data.getData().getPrice() + "");
                AddressEntity addressEntity = new AddressEntity();
                // A chosen address wins over the preview default; only the id is sent.
                if (address != null)
                    addressEntity.setId(address.getId());
                else
                    addressEntity.setId(data.getData().getAddress().getId());
                order.setAddress(addressEntity);
                List<OrderList> orders = new ArrayList<>();
                for (OrderPreviewDto.DataEntity.ListEntity entity : data.getData().getList())
                {
                    OrderList list = new OrderList();
                    list.setGoodId(entity.getGoodId());
                    list.setNum(entity.getNum() + "");
                    // Every order line is sent with status "1".
                    list.setStatus("1");
                    list.setServiceStr(entity.getServiceStr());
                    orders.add(list);
                }
                order.setList(orders);
                Gson gson = new Gson();
                String json = gson.toJson(order);
                LogUtils.d(json);
                map.put("order", json);
                uploadOrder(map);
            } else
            {
                AnimUtil.shakeView(OrderConfirmActivity.this, mTvTime);
                showToast("请选择配送时间");
            }
        } else if (v == mTvTime)
        {
            // Fetch only when nothing is cached; a failed fetch leaves the cache null, so the next
            // tap tries again.
            if (mDeliveryTimesDto == null)
            {
                // Builds a comma list such as "12,34," from goods 12 and 34, then trims the last
                // comma to give "12,34"; an empty item list leaves "" and skips the trim.
                String ids = "";
                for (OrderPreviewDto.DataEntity.ListEntity entity : data.getData().getList())
                {
                    ids += entity.getGoodId() + ",";
                }
                if (ids.length() > 1)
                    ids = ids.substring(0, ids.length() - 1);
                Map<String, String> map = new HashMap<>();
                map.put("ids", ids);
                getDeliveryTimes(map);
            } else
            {
                showWheel();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 1000 updates the address; other results leave the screen as it was.
        if (resultCode == 1000)
        {
            address = (AddressDto.DataEntity) intent.getSerializableExtra("data");
            // A result without the extra keeps whatever address was shown before.
            if (address != null)
            {
                mTvName.setText(address.getRecipients());
                mTvPhone.setText(address.getMobilePhone());
                mTvAddress.setText(address.getAddress());
                mTvInfo.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Posts the serialized order as form parameters; a progress dialog opens before the request is
     * queued and each callback dismisses it first.
     */
    private void uploadOrder(final Map<String, String> map)
    {
        GsonRequest<OrderPreviewDto> request = new GsonRequest<OrderPreviewDto>(Request.Method.POST,
                "http://www.shop-market.example/market/mobile/payment.do", OrderPreviewDto.class, new Response.Listener<OrderPreviewDto>()
        {
            @Override
            public void onResponse(final OrderPreviewDto response)
            {
                disDialog();
                // Result 0 means the order was accepted; the response object is passed whole to
                // the payment screen under "pay".
                if (response.getResult() == 0)
                {
                    SweetAlertDialog sDialog = new SweetAlertDialog(OrderConfirmActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    sDialog.setTitleText("提交订单成功")
                            .setConfirmText("立即支付")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog)
                                {
                                    Intent intent = new Intent(OrderConfirmActivity.this, PayOrderActivity.class);
                                    intent.putExtra("pay", response);
                                    startActivity(intent);
                                    sweetAlertDialog.dismiss();
                                    // Closing this screen after starting payment keeps Back from
                                    // returning to an already submitted order.
                                    finish();
                                }
                            })
                            .setCancelText("稍后支付")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog)
                                {
                                    // Paying later also closes this screen, so the same order
                                    // cannot be submitted twice from it.
                                    finish();
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();
                } else
                {
                    SweetAlertDialog dialog = new SweetAlertDialog(OrderConfirmActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("提交订单失败").show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(OrderConfirmActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("提交订单失败").setContentText("可能由于网络问题,提交订单失败,请检查网络稍后再试!").show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Logs each form parameter and returns the same map that was passed in.
                for (Map.Entry<String, String> entry : map.entrySet())
                {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                }
                return map;
            }

            @Override
            public RetryPolicy getRetryPolicy()
            {
                return super.getRetryPolicy();
            }
        };
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(request);
    }

    /**
     * Posts the comma-joined goods ids; on success it caches the response, builds the day and slot
     * lists and opens the picker straight away.
     */
    private void getDeliveryTimes(final Map<String, String> map)
    {
        GsonRequest<DeliveryTimesDto> request = new GsonRequest<DeliveryTimesDto>(Request.Method.POST,
                "http://www.shop-market.example/market/mobile/getDeliveryTimes.do", DeliveryTimesDto.class, new Response.Listener<DeliveryTimesDto>()
        {
            @Override
            public void onResponse(DeliveryTimesDto response)
            {
                disDialog();
                if (response.getResult() == 0)
                {
                    mDeliveryTimesDto = response;

                    // The lists are rebuilt from scratch on each successful fetch, so no stale
                    // slots remain.
                    days = new ArrayList<String>();
                    todays = new ArrayList<String>();
                    tomorrows = new ArrayList<String>();
                    days.add("今日");
                    days.add("明日");
                    // An empty slot list becomes the one entry "无", which the picker shows and the
                    // confirm button rejects.
                    if (mDeliveryTimesDto.getData().getToday().size() < 1)
                        todays.add("无");
                    else
                    {
                        for (DeliveryTimesDto.DataEntity.TodayEntity entity : mDeliveryTimesDto.getData().getToday())
                        {
                            todays.add(entity.getTime());
                        }
                    }
                    if (mDeliveryTimesDto.getData().getTomorrow().size() < 1)
                        tomorrows.add("无");
                    else
                    {
                        for (DeliveryTimesDto.DataEntity.TomorrowEntity entity : mDeliveryTimesDto.getData().getTomorrow())
                        {
                            tomorrows.add(entity.getTime());
                        }
                    }
                    showWheel();
                } else
                {
                    SweetAlertDialog dialog = new SweetAlertDialog(OrderConfirmActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("获取可配送时间段列表失败").show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(OrderConfirmActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("获取可配送时间段列表失败").setContentText("可能由于网络问题,获取可配送时间段列表失败,请检查网络稍后再试!").show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                for (Map.Entry<String, String> entry : map.entrySet())
                {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                }
                return map;
            }

            @Override
            public RetryPolicy getRetryPolicy()
            {
                return super.getRetryPolicy();
            }
        };
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(request);
    }

    private void showWheel()
    {
        // A new dialog is built on every call, so the pickers always start at today's first slot.
        dialog = new Dialog(OrderConfirmActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_timepicker);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the display width: a 1080-pixel-wide screen gives 864.
        p.width = (int) (d.getWidth() * 0.8F);
        dialog.getWindow().setAttributes(p);
        final ScrollerNumberPicker dDayPicker = (ScrollerNumberPicker) dialog.findViewById(R.id.dDayPicker);
        final ScrollerNumberPicker dTimePicker = (ScrollerNumberPicker) dialog.findViewById(R.id.dTimePicker);
        TextView dTvCancel = (TextView) dialog.findViewById(R.id.dTvCancel);
        TextView dTvConfirm = (TextView) dialog.findViewById(R.id.dTvConfirm);
        // The time picker starts with today's slots to match the day picker's default of index 0.
        dDayPicker.setData(days);
        dTimePicker.setData(todays);
        dDayPicker.setDefault(0);
        dTimePicker.setDefault(0);
        dDayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener()
        {
            public void endSelect(int id, String text)
            {
                // Index 0 is the first day label, today; any other index switches to tomorrow's
                // slots.
                if (id == 0)
                {
                    dTimePicker.setData(todays);
                } else
                {
                    dTimePicker.setData(tomorrows);
                }
                // Resets to the first slot, since the old position may not exist in the new,
                // shorter list.
                dTimePicker.setDefault(0);
            }

            public void selecting(int id, String text)
            {
            }
        });
        dTvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dTvConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dayStr = dDayPicker.getSelectedText();
                timeStr = dTimePicker.getSelectedText();
                // Either value being the placeholder means there was no real slot, so the dialog
                // stays open and the shown time and fee are left unchanged.
                if (dayStr.equals("无") || timeStr.equals("无"))
                {
                    showToast("选择的时间不合法!请重新选择");
                } else
                {
                    mTvTime.setText(dayStr + "  " + timeStr);
                    dialog.dismiss();
                    String feestr = "";
                    // Today and tomorrow use different fee pairs, and the free-delivery test needs
                    // the price strictly above 38.
                    if (dayStr.equals("今日"))
                    {
                        feestr = "今日速达 5 元\n";
                        // For today, a price of 40 gives deliveryfee 5 and a total of 45, while
                        // exactly 38 gives 10 and 48.
                        if (data.getData().getPrice() > 38)
                        {
                            feestr = feestr + "配送费 0 元";
                            deliveryfee = 5;
                        } else
                        {
                            feestr = feestr + "配送费 5 元";
                            deliveryfee = 10;
                        }
                    } else
                    {
                        feestr = "今日速达 0 元\n";
                        // For tomorrow, a price of 40 gives deliveryfee 0 and a total of 40, while
                        // 30 gives 5 and 35.
                        if (data.getData().getPrice() > 38)
                        {
                            feestr = feestr + "配送费 0 元";
                            deliveryfee = 0;
                        } else
                        {
                            feestr = feestr + "配送费 5 元";
                            deliveryfee = 5;
                        }
                    }
                    mTvFee.setText(feestr);
                    // Both total views get the same sum of goods price plus deliveryfee, formatted
                    // to two decimals.
                    mTvSum.setText("合计:￥" + MathUtils.floatToStringWith2((float) (data.getData().getPrice() + deliveryfee)));
                    textView.setText("合计:￥" + MathUtils.floatToStringWith2((float) (data.getData().getPrice() + deliveryfee)));
                }
            }
        });
        dialog.show();
    }
}
