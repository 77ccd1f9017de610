/*
 * Shows one product's detail page inside GoodDetailActivity: an image gallery, name,
 * specification, services, prices, the first review with a star row, and a grid of related goods.
 * The arguments from getInstance supply the product id, a type sent with the request, and a flag
 * that decides whether the old price is visible. onCreateView binds the views and calls getDetail,
 * which posts a request through the shared Volley queue, fills the page from the response, and
 * keeps the response in goodDetailDto. The host activity owns the waiting dialog and is cast to
 * GoodDetailActivity throughout. share and getList read the stored response, while collectGood
 * posts a collection request for the same id.
 */
package elledor.zsw.supermarket.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.CommentListActivity;
import elledor.zsw.supermarket.activity.GoodDetailActivity;
import elledor.zsw.supermarket.activity.MainActivity;
import elledor.zsw.supermarket.adapter.GoodDetailAdapter;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.dto.GoodDetailDto;
import elledor.zsw.supermarket.dto.ServiceEntity;
import elledor.zsw.supermarket.plugin.galleryview.ImageDisplayDto;
import elledor.zsw.supermarket.plugin.galleryview.WidgetGalleryView;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.ShareUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.MyGridView;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class GoodInfoFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private WidgetGalleryView mGalleryView;
    private ImageView mIvBack, mIvMore, mIvCart;
    private TextView mTvName, mTvUnit, mTvService, mTvOldPrice, mTvPrice,
            mTvCName, mTvMore, mTvCContent;
    private LinearLayout layout;
    private MyGridView mGridView;
    private GoodDetailAdapter adapter;
    /**
     * Stays null until a detail request succeeds; share and getList both read it.
     */
    private GoodDetailDto goodDetailDto = null;
    private List<GoodDetailDto.DataEntity.GoodEntity> list = new ArrayList<>();
    private ScrollView scrollView;
    /**
     * The defaults here are replaced in onCreateView by the values from the arguments.
     */
    private String id = "";
    private String type = "1";
    /**
     * When true, the old-price text is visible; when false, it is hidden.
     */
    private boolean flag = false;
    private Dialog dialog;

    /**
     * Stores the values as fragment arguments, which the system keeps when it recreates the
     * fragment. onCreateView reads them back under the same three keys.
     */
    public static GoodInfoFragment getInstance(String id, String type,
                                               boolean flag) {
        GoodInfoFragment goodInfoFragment = new GoodInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putBoolean("flag", flag);
        goodInfoFragment.setArguments(bundle);
        return goodInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Expects the arguments set by getInstance. A missing string key gives null in place of
        // the default.
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        type = bundle.getString("type");
        flag = bundle.getBoolean("flag", false);
        mView = inflater.inflate(R.layout.fragment_goodinfo, container, false);
        mGalleryView = (WidgetGalleryView) mView.findViewById(R.id.widgetGalleryView);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int screenHeight = mDisplayMetrics.heightPixels;
        // The gallery takes 45% of the screen height, truncated to an int: a 1920-pixel-tall
        // screen gives 864.
        mGalleryView.setHeight((int) (screenHeight * 0.45));
        mIvBack = (ImageView) mView.findViewById(R.id.iv_back);
        mIvMore = (ImageView) mView.findViewById(R.id.iv_more);
         mIvCart = (ImageView) mView.findViewById(R.id.iv_cart);
        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mTvUnit = (TextView) mView.findViewById(R.id.tv_unit);
        mTvService = (TextView) mView.findViewById(R.id.tv_service);
        mTvOldPrice = (TextView) mView.findViewById(R.id.tv_oleprice);
        mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
        mTvCName = (TextView) mView.findViewById(R.id.tv_cname);
        mTvMore = (TextView) mView.findViewById(R.id.tv_more);
        mTvCContent = (TextView) mView.findViewById(R.id.tv_ccontent);
        layout = (LinearLayout) mView.findViewById(R.id.layout);
        mGridView = (MyGridView) mView.findViewById(R.id.gridView);
        scrollView = (ScrollView) mView.findViewById(R.id.scrollView);

        adapter = new GoodDetailAdapter(getActivity());
        mGridView.setAdapter(adapter);
        mIvBack.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mIvCart.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        // The request starts before the old-price visibility is set. The response only sets that
        // view's text, so the visibility chosen here stays.
        getDetail();
        if (flag) {
            mTvOldPrice.setVisibility(View.VISIBLE);
        } else {
            mTvOldPrice.setVisibility(View.GONE);
        }

        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                // The back icon closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tv_more:
                Intent intent = new Intent(getActivity(),
                        CommentListActivity.class);
                // The comment list receives the product id under the key "data".
                intent.putExtra("data", id);
                startActivity(intent);
                break;
            case R.id.iv_cart:
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                // Stores 2 through saveCount, then goes to MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which brings an existing MainActivity forward and
                // finishes the activities above it; the host is then finished as well.
                PerformanceUtil.saveCount(getActivity(), 2);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                getActivity().finish();
                break;
            // The host must be GoodDetailActivity, because its show method is called through a
            // cast.
            case R.id.iv_more:
                ((GoodDetailActivity) getActivity()).show();
                break;
        }
    }

    /**
     * Shares the product name followed directly by its path, with no separator. goodDetailDto must
     * already hold a successful response.
     */
    public void share() {
        ShareUtil.shareMsg(getActivity(), "最新鲜的生鲜速递", goodDetailDto.getData()
                .getName() + goodDetailDto.getData().getPath(), "");
    }

    /**
     * Sends id and type as query parameters. The host's waiting dialog is shown before queueing,
     * and each callback dismisses it unless the fragment has detached.
     */
    private void getDetail() {
        GsonRequest<GoodDetailDto> gsonRequest = new GsonRequest<GoodDetailDto>(
                Request.Method.POST, "http://www.market.example/market/mobile/good.do?id=" + id + "&type="
                + type, GoodDetailDto.class,
                new Response.Listener<GoodDetailDto>() {

                    @Override
                    public void onResponse(GoodDetailDto response) {
                        if (getActivity() == null) return;
                        ((GoodDetailActivity) getActivity()).disDialog();
                        // A result of 0 means success. Any other value shows an error dialog whose
                        // confirm button closes the page.
                        if (response.getResult() == 0) {
                            goodDetailDto = response;
                            // The images list is rebuilt for each response. The gallery only
                            // receives it when picIds is not blank, so a blank value leaves the
                            // gallery as it was.
                            images = new ArrayList<ImageDisplayDto>();
                            if (!StringUtil.isBlank(response.getData().getPicIds())) {
                                // picIds is a comma-separated list of ids. For example, "11,12"
                                // gives two images, each pointing at the download endpoint with
                                // one id.
                                String[] imageSirs = response.getData().getPicIds()
                                        .split(",");
                                for (String imageStr : imageSirs) {
                                    ImageDisplayDto image = new ImageDisplayDto();
                                    image.setPicture("http://www.market.example/market/system/download.do?id=" + imageStr);
                                    images.add(image);
                                }
                                // No second argument is passed to the gallery here, only the URL
                                // list.
                                mGalleryView.setUrlList(images, null);
                                mGalleryView.autoPaly();
                                mGalleryView.setFocusable(true);
                                mGalleryView.setFocusableInTouchMode(true);
                                mGalleryView.requestFocus();
                            }
                            mTvName.setText(response.getData().getName());
                            mTvUnit.setText("规格:"
                                    + response.getData().getSpecifications());
                            // Service names follow the label, each with two spaces after it, which
                            // leaves a trailing gap. With no services, the view keeps its layout
                            // text.
                            if (response.getData().getService().size() > 0) {
                                String string = "可选服务:";
                                for (ServiceEntity serviceEntity : response.getData()
                                        .getService()) {
                                    string = string + serviceEntity.getName() + "  ";
                                }
                                mTvService.setText(string);
                            }
                            // The price is shown as a plain concatenation after the currency sign,
                            // with no number formatting.
                            mTvPrice.setText("￥" + response.getData().getPrice());

                            // The old-price text is always set, but it is visible only when flag
                            // was true.
                            mTvOldPrice.setText("原价:￥"
                                    + response.getData().getOldPrice());

                            // Only the first review in the list is shown; the rest are reached
                            // through the more-comments link.
                            if (response.getData().getEvaluation().size() > 0) {
                                GoodDetailDto.DataEntity.EvaluationEntity evaluationEntity = response
                                        .getData().getEvaluation().get(0);
                                mTvCName.setText(evaluationEntity.getUserName());
                                mTvCContent.setText(evaluationEntity.getContent());
                                // Filled stars for the rating, empty stars up to five
                                int x = evaluationEntity.getEvaluation();
                                // A rating of x gives x filled and 5 - x empty stars: 3 gives
                                // three filled and two empty. Above 5, y is negative and no empty
                                // stars are added.
                                int y = 5 - x;
                                for (int i = 0; i < x; i++) {
                                    ImageView image = new ImageView(getActivity());
                                    image.setImageResource(R.mipmap.sstar_p);
                                    layout.addView(image);
                                }

                                for (int i = 0; i < y; i++) {
                                    ImageView image = new ImageView(getActivity());
                                    image.setImageResource(R.mipmap.sstar_n);
                                    layout.addView(image);
                                }
                                // The review time follows the stars with 10 px of left padding.
                                // setTextSize(16) is in sp.
                                TextView textView = new TextView(getActivity());
                                textView.setTextColor(getResources().getColor(
                                        R.color.text_gray));
                                textView.setTextSize(16);
                                textView.setText(evaluationEntity.getCreateTimeStamp());
                                textView.setPadding(10, 0, 0, 0);
                                layout.addView(textView);
                            } else {
                                // Without reviews, the name view shows a placeholder message and
                                // the more-comments link is hidden.
                                mTvCName.setText("暂时没有评论信息!");
                                mTvMore.setVisibility(View.GONE);
                            }
                            // A null or empty related-goods list hides the grid instead of filling
                            // the adapter.
                            if (response.getData().getGoodsVos() != null
                                    && response.getData().getGoodsVos().size() > 0)
                                adapter.setContentArray(response.getData()
                                        .getGoodsVos(), false);
                            else
                                mGridView.setVisibility(View.GONE);
                            // The scroll position is reset to the top once the content is filled.
                            scrollView.smoothScrollTo(0, 0);

                            // Wraps each related good's serviceStr strings into ServiceEntity
                            // objects and stores them as its service list. This runs after the
                            // adapter has received the same goods.
                            if (response.getData().getGoodsVos() != null) {
                                for (GoodDetailDto.DataEntity.GoodEntity goodEntity : response.getData().getGoodsVos()) {
                                    List<ServiceEntity> serviceEntities = new ArrayList<>();
                                    for (String string : goodEntity.getServiceStr()) {
                                        ServiceEntity service = new ServiceEntity();
                                        service.setName(string);
                                        serviceEntities.add(service);
                                    }
                                    goodEntity.setService(serviceEntities);
                                }
                            }
                        } else
                            new SweetAlertDialog(getActivity(),
                                    SweetAlertDialog.ERROR_TYPE).setTitleText(
                                    "获取商品详情失败!").setConfirmText("确定")
                                    .setConfirmClickListener( new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Confirming the failure dialog closes the host, since
                                            // the page has nothing to show.
                                            getActivity().finish();
                                        }
                                    }).show();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The same detach check applies here, and the activity is closed once the dialog
                // is confirmed.
                if (getActivity() == null) return;
                ((GoodDetailActivity) getActivity()).disDialog();
                LogUtils.e(volleyError.toString());
                new SweetAlertDialog(getActivity(),
                        SweetAlertDialog.ERROR_TYPE).setTitleText("获取商品详情失败!")
                        .setContentText("可能由于网络问题,获取商品详情失败,请检查网络稍后再试!")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getActivity().finish();
                            }
                        }).show();
            }
        }) {
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        ((GoodDetailActivity) getActivity()).showDialog();
        SingleRequestQueue.getRequestQueue(getActivity()).add(gsonRequest);
    }

    /**
     * Adds this product to the user's collection, sending the stored user id and the goods id as
     * query parameters. A result of 0 shows a toast through the host; any other result, or a
     * network error, shows an error dialog. The host's dialog is shown before queueing.
     */
    public void collectGood() {
        GsonRequest<CommonDto> gsonRequest = new GsonRequest<CommonDto>(
                Request.Method.POST, "http://www.market.example/market/mobile/addCollection.do?userId="
                + PerformanceUtil.getUserID(getActivity()) + "&goodsId="
                + id, CommonDto.class,
                new Response.Listener<CommonDto>() {

                    @Override
                    public void onResponse(CommonDto response) {
                        // After a detach, the callback returns before any UI work, so the host's
                        // dialog is not dismissed.
                        if (getActivity() == null) return;
                        ((GoodDetailActivity) getActivity()).disDialog();
                        if (response.getResult() == 0) {
                            ((GoodDetailActivity) getActivity()).showToast("收藏商品成功");
                        } else
                            new SweetAlertDialog(getActivity(),
                                    SweetAlertDialog.ERROR_TYPE).setTitleText(
                                    "收藏商品失败").show();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                ((GoodDetailActivity) getActivity()).disDialog();
                LogUtils.e(volleyError.toString());
                new SweetAlertDialog(getActivity(),
                        SweetAlertDialog.ERROR_TYPE).setTitleText("收藏商品失败")
                        .setContentText("可能由于网络问题,收藏商品失败,请检查网络稍后再试!")
                        .show();
            }
        }) {
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        ((GoodDetailActivity) getActivity()).showDialog();
        SingleRequestQueue.getRequestQueue(getActivity()).add(gsonRequest);
    }

    /**
     * Replaced by each successful detail response and holds the gallery entries from the latest
     * one.
     */
    private ArrayList<ImageDisplayDto> images = new ArrayList<>();

    /**
     * Returns the same object stored in goodDetailDto, not a copy, after replacing its related
     * goods with the adapter's current list. It needs a successful getDetail first.
     */
    public GoodDetailDto getList() {
        GoodDetailDto goods = goodDetailDto;
        GoodDetailDto.DataEntity dataEntity = goodDetailDto.getData();
        dataEntity.setGoodsVos(adapter.getLists());
        goods.setData(dataEntity);
        return goods;
    }
}
