/*
 * Shows the discover tab: a title bar without a back button and two rows that each open a list
 * screen. The fragment is the click listener for both rows and picks the target by view id.
 */
package elledor.zsw.supermarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.MenuListAcitivity;
import elledor.zsw.supermarket.activity.NewsListActivity;
import elledor.zsw.supermarket.widget.Titlebar;

public class FindFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private Titlebar mTitlebar;
    /**
     * These two rows are the only views given click handling here.
     */
    private LinearLayout mLLMenu, mLLNews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_find, container, false);
        mTitlebar = (Titlebar) mView.findViewById(R.id.titlebar);
        // The tab is a top-level page, so the back button is hidden.
        mTitlebar.hideBackButton();
        mTitlebar.setTitle(R.string.find);
        mLLMenu = (LinearLayout) mView.findViewById(R.id.ll_menu);
        mLLNews = (LinearLayout) mView.findViewById(R.id.ll_news);
        mLLMenu.setOnClickListener(this);
        mLLNews.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and is ignored.
        switch (v.getId()) {
            case R.id.ll_menu:
                // The menu row opens the menu list screen with no extras.
                Intent intent = new Intent(getActivity(), MenuListAcitivity.class);
                startActivity(intent);
                break;
            case R.id.ll_news:
                // The news row opens the news list screen, also with no extras.
                Intent intent2 = new Intent(getActivity(), NewsListActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
