/*
 * Drives the product search screen: a saved history list and a server-supplied hot-keyword grid
 * both feed the same search call, as does the search button with typed text. initArgs loads the
 * stored history string into historyList, initView wires the adapters and click listeners, and
 * initData requests the hot keywords and shows the history. Every search first moves its keyword
 * to the top of the history and saves it, then posts the keyword; a non-empty result list opens
 * SearchResultActivity with the response and the keyword. historyList is the one shared list
 * behind the history adapter, the clean button's visibility and the saved preference.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import elledor.zsw.supermarket.adapter.SearchGVAdapter;
import elledor.zsw.supermarket.adapter.SearchLVAdapter;
import elledor.zsw.supermarket.dto.SearchDto;
import elledor.zsw.supermarket.dto.SearchKeyDto;
import elledor.zsw.supermarket.utils.DimenUtils;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.EditTextWithDel;
import elledor.zsw.supermarket.widget.MyGridView;
import elledor.zsw.supermarket.widget.MyListView;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditTextWithDel mEtSearch;
    private ImageView mIvBack;
    private TextView mTvSearch;
    private TextView mTvClean;
    private MyListView mListView;
    private MyGridView mGridView;
    private SearchLVAdapter mSearchLVAdapter;
    private SearchGVAdapter mSearchGVAdapter;
    /**
     * Serialized history as stored by PerformanceUtil; only read at startup to build historyList.
     */
    private String historyStr;
    /**
     * Most recent keyword first, at most ten entries after addNewString; changed in place and
     * handed to the list adapter again after each change.
     */
    private ArrayList<String> historyList;

    /**
     * History rows hold plain strings, so the item is cast to String; the keyword is copied into
     * the search box before searching.
     */
    private AdapterView.OnItemClickListener ListViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String key = (String) adapterView.getAdapter().getItem(position);
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", key);
            mEtSearch.setText(key);
            search(params, key);
        }
    };

    /**
     * Hot-keyword cells hold SearchKeyDto.DataEntity objects; their name is both the search word
     * and the history entry.
     */
    private AdapterView.OnItemClickListener GridViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            SearchKeyDto.DataEntity dataEntity = (SearchKeyDto.DataEntity) adapterView.getAdapter().getItem(position);
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", dataEntity.getName());
            mEtSearch.setText(dataEntity.getName());
            search(params, dataEntity.getName());
        }
    };

    @Override
    protected int initArgs(Intent intent) {
        // Loaded here because initData hands historyList to the adapter and checks its size.
        historyStr = PerformanceUtil.getSearchHistory(this);
        historyList = StringUtil.string2List(historyStr);
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        mEtSearch = (EditTextWithDel) findViewById(R.id.et_search);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvClean = (TextView) findViewById(R.id.tv_clean);
        mListView = (MyListView) findViewById(R.id.listView);
        mGridView = (MyGridView) findViewById(R.id.gridView);
        mSearchLVAdapter = new SearchLVAdapter(this);
        mSearchGVAdapter = new SearchGVAdapter(this);
        mListView.setOnItemClickListener(ListViewListener);
        mGridView.setOnItemClickListener(GridViewListener);
        mListView.setAdapter(mSearchLVAdapter);
        mGridView.setAdapter(mSearchGVAdapter);
        mIvBack.setOnClickListener(this);
        mTvClean.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        return 1;
    }

    @Override
    protected int initData() {
        //填充热门搜索
        getsearchkey();
        mSearchLVAdapter.setContentArray(historyList, false);
        // With no stored history the clean button is hidden; addNewString shows it again after the
        // next search.
        if (historyList.size() == 0) {
            mTvClean.setVisibility(View.GONE);
        }

        return 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(0, R.anim.push_up_out);
                break;
            case R.id.tv_search:
                // The text is not trimmed here; isBlank decides whether to search or to shake the
                // box.
                String word = mEtSearch.getText().toString();
                if (!StringUtil.isBlank(word)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", word);
                    search(params, word);
                } else {
                    AnimUtil.shakeView(this, mEtSearch);
                }
                break;
            case R.id.tv_clean:
                // Clearing saves the empty list and refreshes the adapter with the same list
                // object.
                historyList.clear();
                PerformanceUtil.saveSearchHistory(this, StringUtil.list2String(historyList));
                mSearchLVAdapter.setContentArray(historyList, false);
                mTvClean.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide-out animation as the back icon; the method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_up_out);
        }
        return false;
    }

    /**
     * 根据Item个数和列数动态设置GridView的高度
     *
     * @param gridView 显示的GridView
     * @param col      每一行显示多列
     * @param itemSize Item的个数
     */
    public void setGridViewHeightBaseOnChildren(GridView gridView, int col, int itemSize) {

        // One dp in pixels, multiplied by 60 below, so each grid row gets 60dp.
        int itemHeight = DimenUtils.dip2px(SearchActivity.this, 1);
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕分辨率宽度和高度
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightRate = dm.heightPixels;
        System.out.println(" dm.heightPixels;// 取得屏幕的高度 :" + dm.heightPixels);
        int height = 0;
        if (heightRate > 1280) {
            // Rows are itemSize divided by col, rounded up: 7 keywords in 3 columns give (7+2)/3 =
            // 3 rows, so 180dp of height.
            height = (itemSize + col - 1) / col * itemHeight * 60;
        } else {
            height = (itemSize + col - 1) / col * itemHeight * 60;
        }

        // Overwrites only the height in the grid's existing layout params and applies them again
        // so the grid shows every row.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }

    /**
     * 添加到历史搜索记录,保证没有重复记录且最近记录在最上面
     *
     * @param key 要添加的搜索历史
     */
    private void addNewString(String key) {
        // Removes earlier copies of key so that it appears only once after the insert below.
        for (int i = 0; i < historyList.size(); i++) {
            if (key.equals(historyList.get(i))) {
                historyList.remove(i);
            }
        }
        // At ten or more entries the tenth is dropped before inserting, so a full list stays at
        // 10: [a..j] plus a new k becomes [k, a..i].
        if (historyList.size() >= 10) {
            historyList.remove(9);
        }
        historyList.add(0, key);
        mTvClean.setVisibility(View.VISIBLE);
        PerformanceUtil.saveSearchHistory(this, StringUtil.list2String(historyList));
        mSearchLVAdapter.setContentArray(historyList, false);
    }

    private void search(final Map<String, String> params, final String key) {
        // The keyword goes into history before the request, so it is kept even when the search
        // fails or finds nothing.
        addNewString(key);
        String url = "http://www.shop-server.example/market/mobile/goodsList.do";
        GsonRequest<SearchDto> request = new GsonRequest<SearchDto>(Request.Method.POST, url, SearchDto.class, new Response.Listener<SearchDto>() {
            @Override
            public void onResponse(SearchDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    // Only a non-empty goods list opens the result screen; an empty one shows a
                    // warning instead.
                    if (response.getGoodsList().size() > 0) {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        // The whole SearchDto is passed as an extra, which the putExtra overload
                        // requires to be Serializable or Parcelable.
                        intent.putExtra("data", response);
                        intent.putExtra("keyWord", key);
                        startActivity(intent);
                    } else {
                        new SweetAlertDialog(SearchActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("未找到相关商品").setConfirmText("确定").show();
                    }
                } else {
                    new SweetAlertDialog(SearchActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("搜索" + key + "失败")
                            .setConfirmText("确定")
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(SearchActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("搜索" + key + "失败")
                        .setContentText("可能由于网络问题,搜索" + key + "失败,请检查网络稍后再试!")
                        .setConfirmText("确定")
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Parameters are logged in full and then returned as the POST body; the search
                // word travels under the key "username".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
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

    private void getsearchkey() {
        // Fetches the hot keywords with a fixed type=1 query.
        String url = "http://www.shop-server.example/market/mobile/getKeyword.do?type=1";
        GsonRequest<SearchKeyDto> request = new GsonRequest<SearchKeyDto>(Request.Method.POST,
                url, SearchKeyDto.class, new Response.Listener<SearchKeyDto>() {
            @Override
            public void onResponse(SearchKeyDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    mSearchGVAdapter.setContentArray(response.getData(), false);
                    // The grid is sized for three columns only after the adapter holds the new
                    // data, since the row count comes from getCount.
                    setGridViewHeightBaseOnChildren(mGridView, 3, mSearchGVAdapter.getCount());
                } else {
                    new SweetAlertDialog(SearchActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("获取搜索关键字失败")
                            .setConfirmText("确定")
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(SearchActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("获取搜索关键字失败")
                        .setContentText("可能由于网络问题,获取搜索关键字失败,请检查网络稍后再试!")
                        .setConfirmText("确定")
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
}
