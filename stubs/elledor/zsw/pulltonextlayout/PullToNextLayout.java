// Stand-in for the maker's repackaged PullToNextLayout library: shows one page of its adapter at a time
// (the layout needs an id: the pages are added to it as fragments); pulling up past the bottom of a page
// moves to the next page, pulling down past its top to the previous one, and the listener is told.
package elledor.zsw.pulltonextlayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PullToNextLayout extends FrameLayout {
    private PullToNextAdapter adapter;
    private OnItemSelectListener listener;
    private int current = -1;
    private float downY;
    private final int touchSlop;
    private final int pullDistance;

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PullToNextAdapter adapter) {
        this.adapter = adapter;
        current = -1;
        select(0);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        if (current >= 0) {
            transaction.hide(adapter.fragments.get(current));
        }
        Fragment page = adapter.fragments.get(position);
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(getId(), page);
        }
        transaction.commit();
        current = position;
    }

    /** The page asked for by a pull of dy, or -1 when there is none or the page can still scroll that way. */
    private int target(float dy) {
        if (adapter == null || current < 0 || Math.abs(dy) <= touchSlop) {
            return -1;
        }
        int to = dy < 0 ? current + 1 : current - 1;
        View page = adapter.fragments.get(current).getView();
        if (to < 0 || to >= adapter.fragments.size() || page == null || canScroll(page, dy < 0 ? 1 : -1)) {
            return -1;
        }
        return to;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return target(ev.getY() - downY) >= 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            int to = target(dy);
            if (to >= 0 && Math.abs(dy) >= pullDistance) {
                select(to);
                adapter.fragmentManager.executePendingTransactions();
                if (listener != null) {
                    listener.onSelectItem(to, adapter.fragments.get(to).getView());
                }
            }
        }
        return true;
    }
}
