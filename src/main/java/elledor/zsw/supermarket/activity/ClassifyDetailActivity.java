/*
 * Shows a paged grid of goods for one category, with three sort controls and a "more" control that
 * re-query the same list endpoint. The category id comes from the launch intent. Every query,
 * whether from initData, a sort tap or paging, builds the same five-field form map and passes it
 * to getGoods, which posts it and feeds the parsed list to the adapter. The fields order,
 * orderType, pageNumber and flag are shared state: a sort tap resets pageNumber to 1 and sets
 * flag, while paging increments pageNumber and clears flag. Tapping a goods cell opens its detail
 * screen, and the title bar icon opens search.
 */
package elledor.zsw.supermarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elledor.zsw.listviewanimations.AnimationAdapterUtil;
import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.GoodsListAdapter;
import elledor.zsw.supermarket.adapter.SpinnerAdapter;
import elledor.zsw.supermarket.dto.GoodsListDto;
import elledor.zsw.supermarket.test.TestData;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.MyGridView;
import elledor.zsw.supermarket.widget.OverScrollView;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * Function: 分类详情
 */
public class ClassifyDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OverScrollView.OverScrollListener {

    private Titlebar mTitlebar;
    protected MyGridView mGridView;
    private GoodsListAdapter adapter;

    private TextView mTvItem1, mTvItem2, mTvItem3, mTvMore;
    /**
     * Category id from the "id" intent extra; every request sends it as the "oid" parameter.
     */
    private String classifyId;
    /**
     * sort is the row last chosen in the sort popup (0, 1 or 2) and is passed back as the popup's
     * preselected row; pageNumber starts at 1 and only footerScroll raises it.
     */
    private int sort = 0, pageNumber = 1;
    /**
     * Current request parameters, kept as strings because they go straight into the form map; the
     * defaults are the same pair the popup's row 0 selects.
     */
    private String order = "asc", orderType = "0", pageSize = "20";
    /**
     * True while the next response belongs to a fresh query: it is passed to the adapter with the
     * list and makes that response scroll the screen back to the top, after which it is cleared.
     */
    private boolean flag = true;
    private PopupWindow mPopupWindow;
    private OverScrollView mOverScrollView;
    /**
     * Static so the static getPopupWindow can size popups to the full screen width; it is set only
     * in initData, so it stays 0 until initData has run.
     */
    private static int screenWidth;

    @Override
    protected int initArgs(Intent intent) {
        classifyId = intent.getStringExtra("id");
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classifydetail);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mTvItem1 = (TextView) findViewById(R.id.tv_item1);
        mTvItem2 = (TextView) findViewById(R.id.tv_item2);
        mTvItem3 = (TextView) findViewById(R.id.tv_item3);
        mTvMore = (TextView) findViewById(R.id.mTvMore);
        mGridView = (MyGridView) findViewById(R.id.gridView);
        mOverScrollView = (OverScrollView) findViewById(R.id.OverScrollView);
        adapter = new GoodsListAdapter(this);
        mGridView.setAdapter(AnimationAdapterUtil.getAnimationAdapter(mGridView, adapter, 2));
        mTvItem1.setOnClickListener(this);
        mTvItem2.setOnClickListener(this);
        mTvItem3.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        mOverScrollView.setOverScrollListener(this);
        mGridView.setOnItemClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle(R.string.classify);
        mTitlebar.setRightIV(R.mipmap.icon_search, searchListener);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Stored before the first request so that popups opened later get the real width.
        screenWidth = mDisplayMetrics.widthPixels;
        // First page with the default order: oid, order "asc", orderType "0", pageNumber "1",
        // pageSize "20".
        Map<String, String> map = new HashMap<>();
        map.put("oid", classifyId);
        map.put("order", order);
        map.put("orderType", orderType);
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        getGoods(map);
        return 1;
    }

    /**
     * Pulling past the top does nothing; only the footer pull loads more.
     */
    @Override
    public void headerScroll() {
    }

    @Override
    public void footerScroll() {
        // Advances to the next page under the current sort, e.g. from 1 to 2, and clears flag so
        // the screen does not jump back to the top when that page arrives.
        pageNumber++;
        flag = false;
        Map<String, String> map = new HashMap<>();
        map.put("oid", classifyId);
        map.put("order", order);
        map.put("orderType", orderType);
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        getGoods(map);
    }

    @Override
    public void onClick(View v) {
        // Declared final so the popup's row listener, which runs later, can fill and send this
        // same map.
        final Map<String, String> map = new HashMap<>();
        // The "more" control keeps the current highlight; any sort control first returns all three
        // to the gray, unselected look.
        if (v.getId() != R.id.mTvMore) {
            clearText();
        }
        switch (v.getId()) {
            case R.id.tv_item1:
                mTvItem1.setTextColor(getResources().getColor(R.color.text_green));
                mTvItem1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.classify_p, 0);
                List<String> stringLists = TestData.getSortString();
                // Passing sort preselects the row chosen last time.
                mPopupWindow = getPopupWindow(this, stringLists, sort, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mPopupWindow.dismiss();
                        mTvItem1.setText((String) parent.getAdapter().getItem(position));
                        // Rows 1 and 2 both use orderType "3", with ascending and descending
                        // order; any other row, including 0, falls back to the default "asc"/"0"
                        // pair.
                        if (position == 1) {
                            sort = 1;
                            order = "asc";
                            orderType = "3";
                        } else if (position == 2) {
                            sort = 2;
                            order = "desc";
                            orderType = "3";
                        } else {
                            sort = 0;
                            order = "asc";
                            orderType = "0";
                        }
                        // A new sort always starts again from page 1 and sets flag so the fresh
                        // list scrolls to the top.
                        pageNumber = 1;
                        // Dropped after dismissal, so the next tap builds a new popup.
                        mPopupWindow = null;
                        flag = true;
                        map.put("oid", classifyId);
                        map.put("order", order);
                        map.put("orderType", orderType);
                        map.put("pageNumber", pageNumber + "");
                        map.put("pageSize", pageSize);
                        getGoods(map);
                    }
                });
                // Opens just below the first sort control, one pixel down.
                mPopupWindow.showAsDropDown(mTvItem1, 0, 1);
                break;
            case R.id.tv_item2:
                mTvItem2.setTextColor(getResources().getColor(R.color.text_green));
                // Each plain sort control resets to page 1 with ascending order and its own
                // orderType, "1" here and "2" for the third control; sort is left unchanged, so
                // the popup still preselects its last row.
                order = "asc";
                orderType = "1";
                pageNumber = 1;
                flag = true;
                map.put("oid", classifyId);
                map.put("order", order);
                map.put("orderType", orderType);
                map.put("pageNumber", pageNumber + "");
                map.put("pageSize", pageSize);
                getGoods(map);
                break;
            case R.id.tv_item3:
                mTvItem3.setTextColor(getResources().getColor(R.color.text_green));
                order = "asc";
                orderType = "2";
                pageNumber = 1;
                flag = true;
                map.put("oid", classifyId);
                map.put("order", order);
                map.put("orderType", orderType);
                map.put("pageNumber", pageNumber + "");
                map.put("pageSize", pageSize);
                getGoods(map);
                break;
            case R.id.mTvMore:
                // Same as pulling past the footer: loads the next page under the current sort.
                footerScroll();
                break;
            default:
                break;
        }
    }

    View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ClassifyDetailActivity.this, SearchActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Returns all three sort controls to gray and puts the first one's arrow back to its
     * unselected icon.
     */
    private void clearText() {
        mTvItem1.setTextColor(getResources().getColor(R.color.text_gray));
        mTvItem1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.classify_n, 0);
        mTvItem2.setTextColor(getResources().getColor(R.color.text_gray));
        mTvItem3.setTextColor(getResources().getColor(R.color.text_gray));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects every grid item to be a goods entity; its id goes in the "id" extra,
        // the same key this screen reads in initArgs.
        GoodsListDto.GoodsListEntity good = (GoodsListDto.GoodsListEntity) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("id", good.getId());
        startActivity(intent);
    }

    /**
     * 获取弹窗类
     *
     * @param context      上下文
     * @param stringLists  数据
     * @param select       默认选中值
     * @param itemListener 监听器
     */
    public static PopupWindow getPopupWindow(Context context, List<String> stringLists, int select, AdapterView.OnItemClickListener itemListener) {
        // Stays null when context is null, so no popup is built.
        PopupWindow popupWindow = null;
        if (context != null) {
            View mView = inflate(R.layout.widget_popupwindow, context);
            ListView lv = (ListView) mView.findViewById(R.id.listView);
            lv.setDivider(null);
            lv.setOnItemClickListener(itemListener);
            SpinnerAdapter adapter = new SpinnerAdapter(context, select);
            lv.setAdapter(adapter);
            adapter.setContentArray(stringLists, false);
            int height;
            // Height grows 90 px per row plus 2 and is fixed once there are more than five rows: 3
            // rows give 3*90+2 = 272 px, and 6 or more rows give 455 px.
            if (stringLists.size() > 5) {
                height = 455;
            } else {
                height = stringLists.size() * 90 + 2;
            }
            popupWindow = new PopupWindow(mView, screenWidth, height);
            // Outside touch, a background drawable and focus together let a tap outside the popup
            // dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
        }
        return popupWindow;
    }

    private static View inflate(int resource, Context context) {
        // No parent is given, because the view is handed to a PopupWindow rather than attached to
        // a layout.
        return LayoutInflater.from(context).inflate(resource, null);
    }

    /**
     * Posts the given map as form fields, with a progress dialog around the call; both the success
     * and the error callbacks call disDialog, so the dialog closes on either path.
     */
    private void getGoods(final Map<String, String> map) {
        final GsonRequest<GoodsListDto> gsonRequest = new GsonRequest<GoodsListDto>(Request.Method.POST, "http://www.shop.example/market/mobile/goodsList.do", GoodsListDto.class, new Response.Listener<GoodsListDto>() {
            @Override
            public void onResponse(GoodsListDto response) {
                disDialog();
                // A result of 0 is the success path; any other value only shows an error dialog
                // and leaves the grid unchanged.
                if (response.getResult() == 0) {
                    adapter.setContentArray(response.getGoodsList(), flag);
                    if (flag) {
                        mOverScrollView.smoothScrollTo(0, 0);
                        flag = false;
                    }
                    // Fewer than 20 goods is treated as the last page and hides the "more"
                    // control, while 20 or more keep it visible; the check uses a fixed 20, not
                    // the pageSize field.
                    if (response.getGoodsList().size() < 20) {
                        mTvMore.setVisibility(View.GONE);
                    } else {
                        mTvMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    new SweetAlertDialog(ClassifyDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("获取分类详情失败").show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(ClassifyDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("获取分类详情失败").setContentText("可能由于网络问题,获取分类详情失败,请检查网络稍后再试!").show();
            }
        }) {
            // Volley sends the returned map as the POST form body; each pair is logged first.
            protected Map<String, String> getParams() throws AuthFailureError {
                for (Map.Entry<String, String> entry : map.entrySet())
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                return map;
            }

            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // Shown before enqueuing, so it is already visible when a callback closes it.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }
}
