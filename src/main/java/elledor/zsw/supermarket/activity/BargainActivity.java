/*
 * Shows the day's special offers in a grid and opens a product detail screen when one is tapped.
 * initView wires the grid to a GVBargainAdapter and registers the activity as its click listener.
 * initData then sets the title and, unless offers were already loaded, calls getBargain, which
 * POSTs to the offers endpoint through the shared request queue. A reply with result 0 is cached
 * in mSpecialOfferDto and pushed into the adapter, so the tap handler can read SpecialOffer items
 * back from it. Any other result, or a network error, shows an error dialog.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.GVBargainAdapter;
import elledor.zsw.supermarket.dto.SpecialOfferDto;
import elledor.zsw.supermarket.entitys.SpecialOffer;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class BargainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Titlebar mTitlebar;
    private GridView mGridView;
    private GVBargainAdapter adapter;
    /**
     * Set only when a reply has result 0. While it is null, each initData call fires a new
     * request, so a failed load is retried the next time initData runs.
     */
    private SpecialOfferDto mSpecialOfferDto;

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bargain);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mGridView = (GridView) findViewById(R.id.gridView);
        adapter = new GVBargainAdapter(this);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle("每日特价");
        if(mSpecialOfferDto==null){
            getBargain();
        }
        return 1;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // The cast holds because the grid's adapter is the GVBargainAdapter filled from the offer
       // list. The detail screen receives the offer's id plus the type "1".
       SpecialOffer specialOffer = (SpecialOffer) parent.getAdapter().getItem(position);
        System.out.println(specialOffer.toString());
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("id",specialOffer.getId());
        intent.putExtra("type","1");
        startActivity(intent);
    }

    /**
     * 获得当前特价商品
     */
    private void getBargain(){
        GsonRequest<SpecialOfferDto> r = new GsonRequest<SpecialOfferDto>(Request.Method.POST, "http://www.supermarket.example/market/mobile/specialOffer.do", SpecialOfferDto.class, new Response.Listener<SpecialOfferDto>() {
            @Override
            public void onResponse(SpecialOfferDto response) {
                disDialog();
                if (response.getResult() == 0) {
                    mSpecialOfferDto = response;
                    adapter.setContentArray(response.getData(), false);
                } else {
                    new SweetAlertDialog(BargainActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("获取每日特价失败")
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(BargainActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("获取每日特价失败")
                        .setContentText("可能由于网络问题,获取每日特价失败,请检查网络稍后再试!")
                        .show();
            }
        }) {

            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // The progress dialog goes up before enqueueing, and each callback calls disDialog first,
        // so it closes whatever the outcome.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(r);
    }
}
