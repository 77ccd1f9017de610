/*
 * ListView with a footer that triggers loading more items. A tap on the footer content, or the
 * list coming to rest with its last position visible, calls loadMore, which passes this on to the
 * listener only while loading is enabled. The footer starts hidden and disabled until
 * setPullLoadEnable(true) is called. Only onLoadMore is called from here; the other listener
 * methods are left to callers.
 */
package elledor.zsw.supermarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import elledor.zsw.supermarket.R;

/**
 * 底部"加载更多"的ListView:点击底部或滚动到底部时调用onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface onLoadMoreListener {
		void onLoadMore();

		void loadNothing();

		void loadSuccess();

		void loadFailed();
	}

	private onLoadMoreListener mListener;
	private View mFooterContent;
	private boolean mPullLoadEnable;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is false because a ListView does not accept addView; inflating against this
		// still gives the footer proper layout params.
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Added as a non-selectable footer with no data, inside the constructor and so before
		// callers can set an adapter.
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
		setOnScrollListener(this);
	}

	public void setLoadMoreListener(onLoadMoreListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
	}

	/** 本列表没有下拉刷新,无可开关 */
	public void setPullRefreshEnable(boolean enable) {
	}

	private void loadMore() {
		if (mPullLoadEnable && mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so with 20 items the footer's position 20 must be visible;
		// each stop at the bottom calls loadMore again.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
