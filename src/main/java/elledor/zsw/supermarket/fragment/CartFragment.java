/*
 * Shows the user's shopping cart, lets the user select entries, deletes the selected entries on
 * the server and passes them to the order preview screen. onCreateView wires the views and
 * handlers. onResume reloads the cart through getCart and resets every selection, so each return
 * to this screen starts with nothing selected. The CartListAdapter field holds the entries and
 * their selection flags, which the delete button, the select-all box and the pay button all read.
 * Each request calls showDialog before it is queued, and each Volley callback calls disDialog on
 * the one shared mWaitingDialog.
 */
package elledor.zsw.supermarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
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

import elledor.zsw.listviewanimations.AnimationAdapterUtil;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.MainActivity;
import elledor.zsw.supermarket.activity.OrderPreviewActivity;
import elledor.zsw.supermarket.adapter.CartListAdapter;
import elledor.zsw.supermarket.dto.CartListDto;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.dto.ServiceEntity;
import elledor.zsw.supermarket.entitys.GoodVo;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.supermarket.widget.WaitingDialog;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class CartFragment extends Fragment implements View.OnClickListener {


    private Titlebar mTitlebar;
    private View mView;
    private ListView mListView;
    private TextView mTvSum;
    private TextView mTvPay;
    /**
     * Owns the cart entries and their selection flags; every handler reads selection through this
     * field, not through the animation wrapper set on the list.
     */
    private CartListAdapter adapter;
    private CheckBox checkBox;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cart, container, false);
        mTitlebar = (Titlebar) mView.findViewById(R.id.titlebar);
        mTitlebar.hideBackButton();
        mTitlebar.setTitle(R.string.main_cart);
        mListView = (ListView) mView.findViewById(R.id.listView);
        mTvSum = (TextView) mView.findViewById(R.id.tv_sum);
        mTvPay = (TextView) mView.findViewById(R.id.tv_pay);
        checkBox= (CheckBox) mView.findViewById(R.id.checkBox);
        adapter = new CartListAdapter(getActivity(),mTvSum);
        mListView.setAdapter(AnimationAdapterUtil.getAnimationAdapter(mListView, adapter, 0));

        mTvPay.setOnClickListener(this);

        // Delete action: collects the ids of the selected entries into a query and sends it
        // through deleteCart.
        mTitlebar.setRightTV("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CartListDto.DataEntity> lists = adapter.getLists();
                // Built by concatenation: selected ids 3 and 7 give id=3&id=7&, and the trailing
                // ampersand is cut off below.
                String ids = "";
                for (int i=0;i<lists.size();i++) {
                    if(lists.get(i).isSelect()){
                        ids += "id="+lists.get(i).getId() + "&";
                    }
                }
                // With no entry selected, nothing is appended, so a toast asks for a selection and
                // no request is sent.
                if(StringUtil.isBlank(ids)){
                    Toast.makeText(getActivity(),"请选择要删除的项目!",Toast.LENGTH_SHORT).show();
                }else{
                    // Reached only after at least one id was appended, so the string ends in & and
                    // dropping its last character gives id=3&id=7.
                    ids = ids.substring(0,ids.length()-1);
                    deleteCart(ids);
                    LogUtils.d(ids);
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignored while the cart is empty; unchecking clears every selection rather than
                // restoring an earlier one.
                if(adapter.getLists().size()>0){
                    if(isChecked){
                        adapter.checkAll();
                    }else{
                        adapter.clearSelectedPositions();
                    }
                }
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        Map<String,String> map = new HashMap<>();
        map.put("userId", PerformanceUtil.getUserID(getActivity()));
        // The cart is requested only when stored user info exists; otherwise the list keeps its
        // current contents.
        if (PerformanceUtil.getUserInfo(getActivity()) != null) {
            getCart(map);
        }
        // If the box was checked, this fires the listener above, which clears the selection. The
        // explicit clear below covers the case where the box was already unchecked, because an
        // unchanged state fires no callback.
        checkBox.setChecked(false);
        if(adapter.getLists().size()>0){
            adapter.clearSelectedPositions();
        }
        super.onResume();
    }

    /**
     * Pay action: turns each selected entry into a GoodVo, then opens OrderPreviewActivity with
     * that list and the matching id query, or shows a toast if nothing is selected.
     */
    @Override
    public void onClick(View v) {
        List<CartListDto.DataEntity> list =adapter.getLists();
        ArrayList<GoodVo> addGoodVo =new ArrayList<>();
        for(CartListDto.DataEntity dataEntity:list){
            if(dataEntity.isSelect()){
                GoodVo goodVo =new GoodVo();
                goodVo.setGoodId(dataEntity.getGoodId());
                goodVo.setName(dataEntity.getName());
                goodVo.setCount(dataEntity.getCount());
                goodVo.setPicId(dataEntity.getPic());
                goodVo.setPrice(dataEntity.getPrice()+"");
                List<ServiceEntity> serviceEntities =new ArrayList<>();
                // Services arrive as one comma-joined string. Pieces that StringUtil.isBlank
                // rejects are skipped, and each remaining name becomes one ServiceEntity, so
                // wrap,gift yields two.
                String[] serviceNames = dataEntity.getServiceStr().split(",");
                for (String serviceName:serviceNames) {
                    if(!StringUtil.isBlank(serviceName)){
                        ServiceEntity serviceEntity =new ServiceEntity();
                        serviceEntity.setName(serviceName);
                        serviceEntities.add(serviceEntity);
                    }
                }
                goodVo.setService(serviceEntities);
                addGoodVo.add(goodVo);
            }
        }
        // A non-empty goods list means at least one entry is selected, so the id query built next
        // has a trailing & to trim.
        if(addGoodVo.size()>0){
            String ids = "";
            for (int i=0;i<list.size();i++) {
                if(list.get(i).isSelect()){
                    ids += "id="+list.get(i).getId() + "&";
                }
            }
            ids = ids.substring(0,ids.length()-1);
            Intent intent = new Intent(getActivity(),OrderPreviewActivity.class);
            intent.putExtra("goods", addGoodVo);
            // The same id=..&id=.. form the delete button builds, passed on under the key delete.
            intent.putExtra("delete",ids);
            startActivity(intent);
        }else{
            Toast.makeText(getActivity(),"请至少选择一件商品",Toast.LENGTH_SHORT).show();
        }
    }

    private WaitingDialog mWaitingDialog;

    /**
     * Creates the dialog on first use and reuses it afterwards; calling this while the dialog is
     * visible does nothing.
     */
    public void showDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(getActivity(), R.style.FullHeightDialog);
        }
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every callback can
     * call it.
     */
    public void disDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }
    /**
     * POSTs the map as form parameters. A result of 0 replaces the adapter contents with the
     * returned data. Any other result shows an error whose confirm button asks MainActivity to
     * switch to fragment index 1.
     */
    private void getCart(final Map<String, String> map) {
        GsonRequest<CartListDto> gsonRequest = new GsonRequest<CartListDto>(Request.Method.POST, "http://www.market-host.example/market/mobile/cartList.do",
                CartListDto.class, new Response.Listener<CartListDto>() {
            @Override
            public void onResponse(CartListDto response) {
                // The response may arrive after the fragment is detached; returning early avoids
                // building dialogs with a null activity.
                if (getActivity() == null) return;
                disDialog();
                if(response.getResult()==0){
                    adapter.setContentArray(response.getData(),true);

                }else{
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("获取购物车列表失败")
                            .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The cast that follows requires the host activity to be MainActivity.
                            sweetAlertDialog.dismiss();
                            ((MainActivity)getActivity()).changFragmentByindex(1);
                        }
                    })
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("获取购物车列表失败")
                        .setContentText("可能由于网络问题,获取购物车列表失败,请检查网络稍后再试!").show();
            }
        }) {
            // Volley reads the body parameters from here; each one is logged before the same map
            // is returned.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                }
                return map;
            }

            // Returns the inherited policy unchanged.
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // The waiting dialog is shown before queueing, and both callbacks dismiss it.
        showDialog();
        SingleRequestQueue.getRequestQueue(getActivity())
                .add(gsonRequest);

    }

    /**
     * Sends the id query in the URL of a POST, with no body parameters. On result 0 it clears the
     * selections and shows a success dialog; the cart is reloaded only when that dialog's confirm
     * button is tapped. Other results and network errors show failure dialogs.
     */
    private void deleteCart(String query) {
        GsonRequest<CommonDto> gsonRequest = new GsonRequest<CommonDto>(Request.Method.POST,
                "http://www.market-host.example/market/mobile/deleteCart.do?"+query,
                CommonDto.class, new Response.Listener<CommonDto>() {
            @Override
            public void onResponse(CommonDto response) {
                if (getActivity() == null) return;
                disDialog();
                if(response.getResult()==0){
                        adapter.clearSelectedPositions();
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("删除商品成功!")
                                .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Map<String,String> map = new HashMap<>();
                                        map.put("userId", PerformanceUtil.getUserID(getActivity()));
                                        getCart(map);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                }else{
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("删除商品失败")
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("删除商品失败")
                        .setContentText("可能由于网络问题,删除商品失败,请检查网络稍后再试!").show();
            }
        }) {
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // Same order as getCart: the dialog is shown first, then the request joins the shared
        // queue.
        showDialog();
        SingleRequestQueue.getRequestQueue(getActivity())
                .add(gsonRequest);

    }

}
