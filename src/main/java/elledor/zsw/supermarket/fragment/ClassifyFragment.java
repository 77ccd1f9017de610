/*
 * Shows the category tree in an expandable list and sends taps to the detail and search screens.
 * Each time the fragment resumes, getColumn posts a request through the shared Volley queue and
 * shows a waiting dialog until a callback dismisses it. On success, a leading all-category entry
 * is taken out of the list. Its id is kept in a field, and the separate text view uses that id to
 * open the detail screen, while the remaining groups go to the adapter. Tapping a child opens the
 * same detail screen with that child's id.
 */
package elledor.zsw.supermarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.ClassifyDetailActivity;
import elledor.zsw.supermarket.activity.SearchActivity;
import elledor.zsw.supermarket.adapter.ClassifyExpandableAdapter;
import elledor.zsw.supermarket.dto.ClassifyListDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.supermarket.widget.WaitingDialog;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class ClassifyFragment extends Fragment implements
        ExpandableListView.OnChildClickListener, View.OnClickListener {
    private ExpandableListView mExpandableListView;
    private ClassifyExpandableAdapter adapter;
    private View mView;
    private WaitingDialog mWaitingDialog;
    private Titlebar mTitlebar;
    private TextView mTvAll;
    /**
     * Holds the id of the leading all-category entry. It is set only when a response starts with
     * that entry, and onClick passes it to the detail screen; otherwise it stays null.
     */
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_classify, container,
                false);
        mTitlebar = (Titlebar) mView.findViewById(R.id.titlebar);
        mTitlebar.hideBackButton();
        mTitlebar.setTitle(R.string.classify);
        // The search icon uses its own listener field, so the fragment's onClick is kept for the
        // all-category text view.
        mTitlebar.setRightIV(R.mipmap.icon_search, searchListener);
        mTvAll = (TextView) mView.findViewById(R.id.tv_all);
        mExpandableListView = (ExpandableListView) mView.findViewById(R.id.expandableListView);
        adapter = new ClassifyExpandableAdapter(getActivity());
        mExpandableListView.setAdapter(adapter);
        // Passing null removes the default expand/collapse arrow from the groups.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnChildClickListener(this);
        return mView;
    }

    @Override
    public void onResume() {
        // The categories are fetched again on every resume, so coming back from another screen
        // reloads the list.
        getColumn();
        super.onResume();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // The adapter returns an Object, so the child is cast to the DTO child type to read its
        // id.
        ClassifyListDto.DataEntity.ChildrenEntity data = (ClassifyListDto.DataEntity.ChildrenEntity) adapter
                .getChild(groupPosition, childPosition);
        Intent intent = new Intent(getActivity(), ClassifyDetailActivity.class);
        intent.putExtra("id", data.getId());
        startActivity(intent);
        // Returning false reports the click as not consumed by this listener.
        return false;
    }

    View.OnClickListener searchListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ClassifyDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    public void showDialog() {
        // The dialog is created once and then reused. Showing is skipped while it is already
        // visible, so repeated calls do not stack dialogs.
        if (mWaitingDialog == null)
            mWaitingDialog = new WaitingDialog(getActivity(),
                    R.style.FullHeightDialog);
        if (!mWaitingDialog.isShowing())
            mWaitingDialog.show();
    }

    public void disDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mWaitingDialog != null && mWaitingDialog.isShowing())
            mWaitingDialog.dismiss();
    }

    private void getColumn() {
        GsonRequest<ClassifyListDto> gsonRequest = new GsonRequest<ClassifyListDto>(
                Request.Method.POST, "http://www.market.example/market/mobile/column.do",
                ClassifyListDto.class,
                new Response.Listener<ClassifyListDto>() {

                    @Override
                    public void onResponse(ClassifyListDto response) {
                        // A callback can arrive after the fragment has left its activity.
                        // Returning early then skips all UI work, including dismissing the dialog.
                        if (getActivity() == null) return;
                        disDialog();
                        if (response.getResult() == 0) {
                            // A null data field is treated as an empty list, which hides the
                            // all-category view and gives the adapter nothing.
                            List<ClassifyListDto.DataEntity> dataEntityList = response.getData() != null ? response.getData() : new ArrayList<ClassifyListDto.DataEntity>();
                            // A leading "all" category is shown separately instead of in the list
                            if (!dataEntityList.isEmpty() && dataEntityList.get(0).getName().equals("全部")) {
                                mTvAll.setOnClickListener(ClassifyFragment.this);
                                id = dataEntityList.get(0).getId();
                                // Removing the entry changes the response list in place, so the
                                // adapter gets only the real groups: for example, [all, fruit,
                                // meat] becomes [fruit, meat].
                                dataEntityList.remove(0);
                            } else {
                                // Once hidden, the view is not made visible again by any later
                                // response.
                                mTvAll.setVisibility(View.GONE);
                            }
                            adapter.setContentArray(dataEntityList, false);
                        } else
                            new SweetAlertDialog(getActivity(),
                                    SweetAlertDialog.ERROR_TYPE).setTitleText(
                                    "获取分类列表失败").show();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                disDialog();
                LogUtils.e(volleyError.toString());
                new SweetAlertDialog(getActivity(),
                        SweetAlertDialog.ERROR_TYPE).setTitleText("获取分类列表失败")
                        .setContentText("可能由于网络问题,获取分类列表失败,请检查网络稍后再试!")
                        .show();
            }
        }) {
            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // The dialog is shown just before the request is queued, and each callback dismisses it.
        showDialog();
        SingleRequestQueue.getRequestQueue(getActivity()).add(gsonRequest);
    }
}
