/*
 * Product detail screen built from two fragments stacked in a PullToNextLayout: a summary fragment
 * and a detail fragment, both created from the id, type and flag read from the launching intent.
 * The add and buy buttons require a logged-in user. Adding to the cart collects the product plus
 * its bundled goods from the summary fragment and posts them one at a time through addCart, each
 * request started from the previous success, with the cur index tracking the item being sent. A
 * context menu dialog fragment lists close, home, collect and share, and that list order fixes the
 * positions handled in onMenuItemClick.
 */
package elledor.zsw.supermarket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elledor.zsw.pulltonextlayout.OnItemSelectListener;
import elledor.zsw.pulltonextlayout.PullToNextAdapter;
import elledor.zsw.pulltonextlayout.PullToNextLayout;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.dto.GoodDetailDto;
import elledor.zsw.supermarket.dto.ServiceEntity;
import elledor.zsw.supermarket.entitys.GoodVo;
import elledor.zsw.supermarket.fragment.GoodDetailFragment;
import elledor.zsw.supermarket.fragment.GoodInfoFragment;
import elledor.zsw.supermarket.plugin.contextmenu.ContextMenuDialogFragment;
import elledor.zsw.supermarket.plugin.contextmenu.MenuObject;
import elledor.zsw.supermarket.plugin.contextmenu.MenuParams;
import elledor.zsw.supermarket.plugin.contextmenu.interfaces.OnMenuItemClickListener;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.WaitingDialog;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 商品详细主页
 */
public class GoodDetailActivity extends FragmentActivity implements View.OnClickListener, OnMenuItemClickListener {
    public TextView mTvAdd;
    public TextView mTvBuy;
    public PullToNextLayout pullToNextLayout;//上拉控件
    /**
     * Overwritten from the intent extra in initArgs (false when absent) and passed only to the
     * summary fragment.
     */
    public boolean flag = false;
    private ArrayList<Fragment> list;
    private GoodInfoFragment goodInfoFragment;
    private GoodDetailFragment goodDetailFragment;
    private WaitingDialog mWaitingDialog;
    /**
     * Replaced by the intent extra in initArgs, so it is null when the extra is missing.
     */
    private String id = "";//商品id
    private String type = "1";//商品当前所在类别
    /**
     * Shared by onClick and the addCart callbacks: the goods still to be sent, and the index of
     * the one whose request is in flight.
     */
    private List<GoodVo> addGoodVo = new ArrayList<>();
    private int cur = 0;
    private FragmentManager fragmentManager;
    private DialogFragment mMenuDialogFragment;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gooddetail);
        // Must run before the fragments are built below, because their getInstance calls take id,
        // type and flag.
        initArgs(getIntent());
        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mTvBuy = (TextView) findViewById(R.id.tv_buy);
        list = new ArrayList<>();
        goodInfoFragment = GoodInfoFragment.getInstance(id, type, flag);
        goodDetailFragment = GoodDetailFragment.getInstance(id, type);
        list.add(goodInfoFragment);
        list.add(goodDetailFragment);
        // List order is page order, so the summary comes first and the detail page is reached by
        // pulling up.
        pullToNextLayout.setAdapter(new PullToNextAdapter(getSupportFragmentManager(), list));
        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int position, View scrollView) {
            }
        });
        mTvAdd.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // The menu fragment is built once here; show() displays it and onBackPressed dismisses it.
        initMenuFragment();
    }

    /**
     * 初始化详情页菜单
     */
    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClosableOutside(false);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
    }

    /**
     * Positions follow insertion order: 0 close, 1 home, 2 collect, 3 share. onMenuItemClick has
     * no branch for 0.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();

        MenuObject close = new MenuObject();
        close.setBgResource(R.color.menu);
        close.setResource(R.mipmap.more_close);

        MenuObject back = new MenuObject("首页");
        back.setBgResource(R.color.menu);
        back.setResource(R.mipmap.more_home);

        MenuObject collection = new MenuObject("收藏");
        collection.setBgResource(R.color.menu);
        collection.setResource(R.mipmap.more_collect);


        MenuObject share = new MenuObject("分享");
        share.setBgResource(R.color.menu);
        share.setResource(R.mipmap.more_share);

        menuObjects.add(close);
        menuObjects.add(back);
        menuObjects.add(collection);
        menuObjects.add(share);

        return menuObjects;
    }

    public void show() {
        // The tag lookup stops the same dialog fragment from being shown a second time while it is
        // already attached.
        if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
            mMenuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
        }
    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Home stores 1 through PerformanceUtil.saveCount, then uses FLAG_ACTIVITY_CLEAR_TOP so an
        // existing MainActivity is brought forward with the activities above it cleared, and
        // finishes this one.
        if (position == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            PerformanceUtil.saveCount(this, 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (position == 2) {
            // Collecting needs a logged-in user; otherwise the login screen opens and nothing is
            // collected.
            if (PerformanceUtil.getUserInfo(this) == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                goodInfoFragment.collectGood();
            }
        } else if (position == 3) {
            goodInfoFragment.share();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and finishes the screen only when no menu is attached.
        if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
            mMenuDialogFragment.dismiss();
        } else {
            finish();
        }
    }

    private int initArgs(Intent intent) {
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        flag = intent.getBooleanExtra("flag", false);
        // A missing or blank type falls back to "1", the same as the field's starting value.
        if (StringUtil.isBlank(type)) {
            type = "1";
        }
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Both buttons send a user without stored user info to the login screen.
        if (PerformanceUtil.getUserInfo(this) == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            if (v == mTvAdd) {//加入购物车
                if (goodInfoFragment != null) {
                    GoodDetailDto data = goodInfoFragment.getList();
                    // Rebuilt on each click so goods from an earlier click are not sent again.
                    addGoodVo = new ArrayList<>();
                    if (data != null) {
                        GoodVo goodVo = new GoodVo();
                        goodVo.setGoodId(data.getData().getId());
                        goodVo.setName(data.getData().getName());
                        goodVo.setPicId(data.getData().getPicId());
                        goodVo.setPrice("" + data.getData().getPrice());
                        goodVo.setType("" + data.getData().getType());
                        goodVo.setService(data.getData().getService());
                        goodVo.setCount(1);
                        addGoodVo.add(goodVo);
                        // The bundled goods are appended after the main product, each with a count
                        // of 1, so the main product is always sent first.
                        for (GoodDetailDto.DataEntity.GoodEntity goodEntity : data.getData().getGoodsVos()) {//如果含有套餐就把它加入购物车列表
                            GoodVo goodVo1 = new GoodVo();
                            goodVo1.setGoodId(goodEntity.getGoodId());
                            goodVo1.setName(goodEntity.getName());
                            goodVo1.setPicId(goodEntity.getPicId());
                            goodVo1.setPrice("" + goodEntity.getPrice());
                            goodVo1.setType("" + goodEntity.getType());
                            goodVo1.setService(goodEntity.getService());
                            goodVo1.setCount(1);
                            addGoodVo.add(goodVo1);
                        }
                    }
                }
                // Only the first item is sent here; the rest follow from addCart's success
                // callback. Example: a product with two bundled goods gives three items, and cur
                // runs 0, 1, 2 and then 3, which is not below the size of 3, so the success dialog
                // shows.
                if (addGoodVo.size() > 0) {
                    cur = 0;
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", PerformanceUtil.getUserID(this));
                    map.put("goodsId", addGoodVo.get(cur).getGoodId());
                    map.put("serviceStr", getService(addGoodVo.get(cur)));
                    addCart(map);
                }
            } else if (v == mTvBuy) {//我要购买
                if (goodInfoFragment != null) {
                    Intent intent = new Intent(this, OrderPreviewActivity.class);
                    // The buy screen receives the summary fragment's detail data unchanged under
                    // the key "data".
                    intent.putExtra("data", goodInfoFragment.getList());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 获取服务数组拼接字符串
     */
    private String getService(GoodVo goodVo) {
        // Joins the service names with commas and drops the trailing comma. Example: names A and B
        // build "A,B," and return "A,B". Goods with no services give an empty string.
        String ss = "";
        for (ServiceEntity service : goodVo.getService()) {
            ss += service.getName() + ",";
        }
        if (!StringUtil.isBlank(ss)) {
            ss = ss.substring(0, ss.length() - 1);
        }
        return ss;
    }

    /**
     * 加入购物车
     */
    private void addCart(final Map<String, String> map) {
        // Sends one cart item as form parameters. The map is captured as final so getParams can
        // return it when Volley builds the body.
        GsonRequest<CommonDto> gsonRequest = new GsonRequest<CommonDto>(Request.Method.POST, "http://www.shop.example/market/mobile/addCart.do", CommonDto.class, new Response.Listener<CommonDto>() {
            @Override
            public void onResponse(CommonDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    // The next item is sent only after this one succeeds. A failure stops the
                    // chain, and items already sent earlier are not undone here.
                    cur++;
                    if (addGoodVo.size() > cur) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", PerformanceUtil.getUserID(GoodDetailActivity.this));
                        map.put("goodsId", addGoodVo.get(cur).getGoodId());
                        map.put("serviceStr", getService(addGoodVo.get(cur)));
                        addCart(map);
                    } else {
                        // Reached once after the last item, with both a toast and a dialog.
                        showToast("加入购物车成功");
                        new SweetAlertDialog(GoodDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("加入购物车成功!")
                                .setContentText("是否立即查看?")
                                .setConfirmText("是")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent(GoodDetailActivity.this, MainActivity.class);
                                        // Confirming stores 2 through PerformanceUtil.saveCount,
                                        // returns to MainActivity with the stack above it cleared,
                                        // and finishes this screen; cancelling just closes the
                                        // dialog.
                                        PerformanceUtil.saveCount(GoodDetailActivity.this, 2);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setCancelText("否")
                                .show();
                    }
                } else {
                    new SweetAlertDialog(GoodDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("加入购物车失败")
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(GoodDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("加入购物车失败")
                        .setContentText("可能由于网络问题,加入购物车失败,请检查网络稍后再试!")
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Logs each parameter pair and then returns the same map as the POST form body.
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
        // Each request in the chain shows the dialog again after the previous response closed it.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }

    public void showDialog() {
        // Created the first time it is needed, and shown only when not already visible, so
        // repeated calls do not stack dialogs.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(this, R.style.FullHeightDialog);
        }
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    public void disDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    public void showToast(String s) {
        // Uses the application context, so the toast is not tied to this activity, which may
        // finish right after showing it.
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }
}
