/*
 * Shows a limited-time fresh-food sale with two tabs, the current round and the next round. Each
 * tab has its own ListView and a FreshListAdapter created the first time the tab is opened.
 * Choosing a tab calls setToday or setNext, which swap list visibility and tab colours and then
 * POST a request through the shared Volley queue. The response fills the adapter and either a
 * countdown or a fixed text line. The type field records the sale phase of the shown list, and
 * onItemClick reads it to decide whether a tap opens the item detail or only shows a warning.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.FreshListAdapter;
import elledor.zsw.supermarket.dto.FreshTodayDto;
import elledor.zsw.supermarket.utils.CalendarUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.TimeTextView;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 限时抢鲜
 */
public class FreshActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Titlebar mTitlebar;
    private RadioGroup mRadioGroup;
    private RadioButton mRbToday;
    private RadioButton mRbNext;
    private ListView mLvToday;
    private ListView mLvNext;
    private TimeTextView mTimeTv;
    private TextView mTvTime;
    private FreshListAdapter adapterToday;
    private FreshListAdapter adapterNext;

    //标记当前抢购列表的状态
    private int type = 0;//0-抢购中 1-尚未开始 2-本期已结束 3-已过期

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fresh);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        mRbToday = (RadioButton) findViewById(R.id.rb_today);
        mRbNext = (RadioButton) findViewById(R.id.rb_next);
        mLvToday = (ListView) findViewById(R.id.lv_today);
        mLvNext = (ListView) findViewById(R.id.lv_next);
        mTimeTv = (TimeTextView) findViewById(R.id.tv_time);
        mTvTime = (TextView) findViewById(R.id.mTvTime);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_today:
                        setToday();
                        break;
                    case R.id.rb_next:
                        setNext();
                        break;
                }
            }
        });
        mLvNext.setOnItemClickListener(this);
        mLvToday.setOnItemClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle(R.string.main_item_fresh);
        setToday();
        return 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only phase 0 can open the detail screen. The item is read from the tapped list's own
        // adapter, so the same handler serves both lists. GoodDetailActivity reads the id and the
        // type string "3" in its initArgs and replaces the type with "1" only when it is blank.
        if (type == 0) {
            FreshTodayDto.DataEntity data = (FreshTodayDto.DataEntity) parent.getAdapter().getItem(position);
            // A sales value of zero or below shows the sold-out warning instead of opening the
            // detail.
            if (data.getSales() > 0) {
                Intent intent = new Intent(this, GoodDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("type", "3");
                startActivity(intent);
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("哎呀!一不小心抢光了~")
                        .setConfirmText("确定")
                        .show();
            }
        } else if (type == 1) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("该抢购尚未开始,敬请期待!")
                    .setConfirmText("确定")
                    .show();
        } else if (type == 2 || type == 3) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("该抢购已经过期,下次早点来吧~")
                    .setConfirmText("确定")
                    .show();
        }
    }

    private void setNext() {
        mLvNext.setVisibility(View.VISIBLE);
        mLvToday.setVisibility(View.GONE);
        mRbToday.setTextColor(getResources().getColor(R.color.text_green));
        mRbNext.setTextColor(getResources().getColor(R.color.white));
        // The adapter is created once per list and kept, so later visits to this tab only refetch
        // into it.
        if (adapterNext == null) {
            adapterNext = new FreshListAdapter(this);
            mLvNext.setAdapter(adapterNext);
        }
        // The next round is treated as not started, and getNextFresh never changes type, so every
        // tap on this list gives the not-started warning.
        type = 1;
        getNextFresh();
    }

    private void setToday() {
        mLvNext.setVisibility(View.GONE);
        mLvToday.setVisibility(View.VISIBLE);
        mRbToday.setTextColor(getResources().getColor(R.color.white));
        mRbNext.setTextColor(getResources().getColor(R.color.text_green));
        if (adapterToday == null) {
            adapterToday = new FreshListAdapter(this);
            mLvToday.setAdapter(adapterToday);
        }
        // Unlike setNext, type is left alone here; the response handler in getFresh decides it.
        getFresh();
    }

    private void getFresh() {
        GsonRequest<FreshTodayDto> gsonRequest = new GsonRequest<FreshTodayDto>(Request.Method.POST, "http://www.shop.example/market/mobile/panicList.do", FreshTodayDto.class, new Response.Listener<FreshTodayDto>() {
            @Override
            public void onResponse(FreshTodayDto response) {
                disDialog();
                // Both time views are hidden first, so a non-zero result leaves neither of them
                // showing.
                mTimeTv.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
                if (response.getResult() == 0) {
                    mTimeTv.setVisibility(View.VISIBLE);
                    mTvTime.setVisibility(View.GONE);
                    // A successful fetch first clears the overdue mark, so a round that has
                    // restarted is not shown as overdue from an earlier response.
                    adapterToday.setOverdue(false);
                    adapterToday.setContentArray(response.getData(), true, false);
                    //判断当前处于的时间
                    if ((Long.valueOf(response.getNowTime()) - Long.valueOf(response.getBeginTime())) > 0) {//当前时间大于开始时间，处于进行中或已经完成状态
                        if ((Long.valueOf(response.getEndTime()) - Long.valueOf(response.getNowTime())) > 0) {//当前时间小于结束时间，处于进行中状态
                            mTimeTv.setTime((Long.valueOf(response.getEndTime()) - Long.valueOf(response.getNowTime())), "距离结束");
                            type = 0;
                        } else {//当前时间大于结束时间，处于已经完成状态
                            mTimeTv.setVisibility(View.GONE);
                            mTvTime.setVisibility(View.VISIBLE);
                            mTvTime.setText("本期已结束!");
                            adapterToday.setOverdue(true);
                            type = 2;
                        }
                    } else {//当前时间小于开始时间，处于即将开始状态
                        mTimeTv.setTime((Long.valueOf(response.getBeginTime()) - Long.valueOf(response.getNowTime())), "距离开始");
                        type = 1;
                    }
                    // Each return to the today tab refetches and reaches this line again, so the
                    // isRun guard keeps run from being called on a countdown that is already
                    // running.
                    if (!mTimeTv.isRun()) mTimeTv.run();
                } else {
                    new SweetAlertDialog(FreshActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("获取抢鲜列表失败")
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(FreshActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("获取抢鲜列表失败")
                        .setContentText("可能由于网络问题,获取抢鲜列表失败,请检查网络稍后再试!")
                        .show();
            }
        }) {
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // The waiting dialog is shown before queueing, and both listeners call disDialog first, so
        // it closes on a good result, a server error code or a network error.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }

    private void getNextFresh() {
        GsonRequest<FreshTodayDto> gsonRequest = new GsonRequest<FreshTodayDto>(Request.Method.POST, "http://www.shop.example/market/mobile/nextPanicList.do", FreshTodayDto.class, new Response.Listener<FreshTodayDto>() {
            @Override
            public void onResponse(FreshTodayDto response) {
                disDialog();
                mTimeTv.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
                // The next round shows only a fixed text line built from the formatted begin time,
                // with the countdown hidden.
                if (response.getResult() == 0) {
                    mTimeTv.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.VISIBLE);
                    adapterNext.setContentArray(response.getData(), true, true);
                    mTvTime.setText(CalendarUtil.longToString(response.getBeginTime()) + "开抢");
                } else {
                    new SweetAlertDialog(FreshActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("获取抢鲜列表失败")
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(FreshActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("获取抢鲜列表失败")
                        .setContentText("可能由于网络问题,获取抢鲜列表失败,请检查网络稍后再试!")
                        .show();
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
}
