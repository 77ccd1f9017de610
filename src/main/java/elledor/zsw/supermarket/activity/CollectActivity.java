/*
 * Lists the user's favourites in a swipe-menu list, where swiping a row reveals a single action
 * that removes it. getCollectList fetches the list with the user id from PerformanceUtil in the
 * query string and hands it to the adapter. deleteCollection posts the removal and, once the user
 * confirms the success dialog, calls getCollectList again to refresh. Tapping a row opens the
 * goods detail screen with the row's id and type. Both requests show a progress dialog before they
 * are queued and close it in either callback.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import elledor.zsw.listviewanimations.AnimationAdapterUtil;
import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.CollectListAdapter;
import elledor.zsw.supermarket.dto.CollectListDto;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.utils.DimenUtils;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;
import elledor.zsw.swipemenulistview.SwipeMenu;
import elledor.zsw.swipemenulistview.SwipeMenuCreator;
import elledor.zsw.swipemenulistview.SwipeMenuItem;
import elledor.zsw.swipemenulistview.SwipeMenuListView;

/**
 * Function:我的-我的收藏
 */
public class CollectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Titlebar mTitlebar;
    private SwipeMenuListView mListView;
    private CollectListAdapter adapter;

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mListView = (SwipeMenuListView) findViewById(R.id.listView);
        // Every row gets the same one-item menu, so that item always arrives as index 0 in the
        // click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFD, 0x46, 0x42)));
                // set item width
                openItem.setWidth(DimenUtils.dip2px(CollectActivity.this, 150));
                // set item title
                openItem.setTitle("取消收藏");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Looked up before the switch so that the removal request can carry the row's id.
                CollectListDto.DataEntity item = (CollectListDto.DataEntity) mListView.getAdapter().getItem(position);
                switch (index) {
                    case 0:
                        deleteCollection(item);
                        break;
                }
                // Index 0 is the only handled case; other indices do nothing.
                return false;
            }
        });
        mListView.setMenuCreator(creator);
        adapter = new CollectListAdapter(this);
        mListView.setAdapter(AnimationAdapterUtil.getAnimationAdapter(mListView, adapter, 1));
        mListView.setOnItemClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle(R.string.my_collection);
        getCollectList();
        return 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("id", ((CollectListDto.DataEntity) parent.getAdapter().getItem(position)).getId());
        // Both extras come from the same row; type is turned into a String with String.valueOf
        // before it goes into the intent.
        intent.putExtra("type", String.valueOf(((CollectListDto.DataEntity) parent.getAdapter().getItem(position)).getType()));
        startActivity(intent);
    }

    private void getCollectList() {
        // The user id goes in the URL query, so this POST defines no getParams map.
        final GsonRequest<CollectListDto> gsonRequest = new GsonRequest<CollectListDto>(Request.Method.POST, "http://www.shop.example/market/mobile/collectionList.do" + "?userId=" + PerformanceUtil.getUserID(this), CollectListDto.class, new Response.Listener<CollectListDto>() {
            @Override
            public void onResponse(CollectListDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    // A result of 0 hands the list to the adapter with true as the second
                    // argument; any other result shows a dialog whose confirm button closes this
                    // screen.
                    adapter.setContentArray(response.getData(), true);
                } else {
                    new SweetAlertDialog(CollectActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("获取收藏列表失败").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    }).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                // A network failure only shows the dialog and keeps the screen open, unlike a
                // non-zero result.
                new SweetAlertDialog(CollectActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("获取收藏列表失败").setContentText("可能由于网络问题,获取收藏列表失败,请检查网络稍后再试!").show();
            }
        }) {
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }

    private void deleteCollection(final CollectListDto.DataEntity item) {
        // Both the user id and the row's id are sent in the query string.
        final GsonRequest<CommonDto> gsonRequest = new GsonRequest<CommonDto>(Request.Method.POST, "http://www.shop.example/market/mobile/deleteCollection.do" + "?userId=" + PerformanceUtil.getUserID(this) + "&id=" + item.getId(), CommonDto.class, new Response.Listener<CommonDto>() {
            @Override
            public void onResponse(CommonDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    new SweetAlertDialog(CollectActivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("删除商品收藏成功!").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The list is reloaded only after the success dialog is confirmed, so
                            // until then the removed row stays on screen.
                            getCollectList();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                } else {
                    // On a non-zero result the list is not reloaded.
                    new SweetAlertDialog(CollectActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("删除商品收藏失败").show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(CollectActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("删除商品收藏失败").setContentText("可能由于网络问题,删除商品收藏失败,请检查网络稍后再试!").show();
            }
        }) {
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }
}
