// Stand-in for the maker's repackaged SwipeMenuListView library: a ListView whose rows, swiped to the
// left, show the menu items that the SwipeMenuCreator built (plain clickable TextViews to the right of the
// row's content) and report a clicked item (position, menu, index) to the OnMenuItemClickListener.
package elledor.zsw.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    private Row touched;
    private Row opened;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touched = child instanceof Row ? (Row) child : null;
            if (opened != null && opened != touched) {
                opened.scrollTo(0, 0);
                opened = null;
            }
            startScroll = touched != null ? touched.getScrollX() : 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return touched != null && touched.menuWidth > 0 && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!swiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        int scroll = Math.max(0, Math.min(touched.menuWidth, startScroll - (int) (ev.getX() - downX)));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            scroll = scroll > touched.menuWidth / 2 ? touched.menuWidth : 0;
            opened = scroll > 0 ? touched : null;
        }
        // The row jumps straight to the clamped offset, whereas the library's rows slide open and
        // shut with an animation.
        touched.scrollTo(scroll, 0);
        return true;
    }

    /** A row: the adapter's view at full width, then the menu item views, shown by scrolling the row. */
    class Row extends LinearLayout {
        final SwipeMenu menu = new SwipeMenu();
        View content;
        int position;
        int menuWidth;

        Row(Context context, View content) {
            super(context);
            setOrientation(HORIZONTAL);
            setContent(content);
            // The creator is called once per Row with no view type. The library tags each menu
            // with the adapter's item view type, so that a creator can build different menus per
            // type.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                // Each item becomes a plain TextView that shows only its title and background,
                // whereas the library's menu items can also show an icon.
                TextView view = new TextView(context);
                view.setBackgroundDrawable(item.background);
                view.setText(item.title);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                view.setTextColor(item.titleColor);
                view.setGravity(Gravity.CENTER);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            scrollTo(0, 0);
                        }
                    }
                });
                addView(view, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            content = view;
        }
    }

    /** Hands the user's adapter through, each of its views wrapped in a Row. */
    private class MenuAdapter extends HeaderViewListAdapter {

        MenuAdapter(ListAdapter adapter) {
            super(null, null, adapter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = (Row) convertView;
            View view = getWrappedAdapter().getView(position, row != null ? row.content : null, parent);
            if (row == null) {
                row = new Row(getContext(), view);
            } else {
                row.setContent(view);
                row.scrollTo(0, 0);
            }
            row.position = position;
            return row;
        }
    }
}
