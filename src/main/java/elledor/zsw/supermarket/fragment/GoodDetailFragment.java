/*
 * Shows a goods item's pictures stacked in a LinearLayout. getInstance stores the id and type in
 * the arguments Bundle, and onCreateView reads them back, inflates the layout and calls getDetail.
 * getDetail shows a dialog and queues a Volley POST for GoodDetailDto. On a successful answer with
 * picture ids, the response listener closes the dialog, adds one ImageView per id and hides the
 * no-data text. The error listener closes the dialog and logs the error.
 */
package elledor.zsw.supermarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import elledor.zsw.supermarket.BaseFragment;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.GoodDetailDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;

/**
 * 商品图文详情(上拉后的第二页):商品的全部图片自上而下排列
 */
public class GoodDetailFragment extends BaseFragment {
    private View mView;
    private LinearLayout layout;
    private TextView mTvNoData;
    private String id = "";
    private String type = "1";

    /**
     * Arguments go in a Bundle rather than in fields so that Android can restore them when it
     * recreates the fragment.
     */
    public static GoodDetailFragment getInstance(String id, String type) {
        GoodDetailFragment goodDetailFragment = new GoodDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        goodDetailFragment.setArguments(bundle);
        return goodDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // These overwrite the field defaults with whatever getInstance stored.
        id = bundle.getString("id");
        type = bundle.getString("type");
        mView = inflater.inflate(R.layout.fragment_gooddetail, container, false);
        layout = (LinearLayout) mView.findViewById(R.id.layout);
        mTvNoData = (TextView) mView.findViewById(R.id.tv_nodata);
        getDetail();
        return mView;
    }

    private void getDetail() {
        GsonRequest<GoodDetailDto> gsonRequest = new GsonRequest<GoodDetailDto>(
                Request.Method.POST, "http://www.market.example/market/mobile/good.do?id=" + id + "&type="
                + type, GoodDetailDto.class,
                new Response.Listener<GoodDetailDto>() {

                    @Override
                    public void onResponse(GoodDetailDto response) {
                        disDialog();
                        // Images are added only when result is 0 and StringUtil.isBlank rejects
                        // picIds; otherwise the no-data text stays visible.
                        if (response.getResult() == 0
                                && !StringUtil.isBlank(response.getData().getPicIds())) {
                            for (String picId : response.getData().getPicIds().split(",")) {
                                ImageView image = new ImageView(mView.getContext());
                                // With adjustViewBounds and a WRAP_CONTENT height, each image
                                // fills the width and takes the height its picture's aspect ratio
                                // needs.
                                image.setAdjustViewBounds(true);
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                layout.addView(image, new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                // Each picture id is appended to a download URL and loaded
                                // asynchronously into its own ImageView.
                                ImageLoader.getInstance().displayImage("http://www.market.example/market/system/download.do?id=" + picId, image);
                            }
                            mTvNoData.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                disDialog();
                LogUtils.e(volleyError.toString());
            }
        });
        // The dialog is shown before queueing and both listeners close it, so it ends on success
        // and on error alike.
        showDialog();
        SingleRequestQueue.getRequestQueue(getActivity()).add(gsonRequest);
    }
}
