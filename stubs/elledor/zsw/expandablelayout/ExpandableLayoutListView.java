// Stand-in for the maker's repackaged ExpandableLayout library (ExpandableLayoutListView): a ListView whose
// rows each hold a header part (id view_expandable_headerlayout, always shown) and a content part (id
// view_expandable_contentLayout, collapsed at first); a tap on the header expands or collapses the content.
// Rows without these two views are shown as they are.
package elledor.zsw.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

import elledor.zsw.supermarket.R;

public class ExpandableLayoutListView extends ListView {
    private final Set<Integer> expanded = new HashSet<Integer>();

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        expanded.clear();
        super.setAdapter(adapter == null ? null : new ExpandAdapter(adapter));
    }

    private void bind(View row, final int position) {
        View header = row.findViewById(R.id.view_expandable_headerlayout);
        final View content = row.findViewById(R.id.view_expandable_contentLayout);
        if (header == null || content == null) {
            return;
        }
        content.setVisibility(expanded.contains(position) ? VISIBLE : GONE);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded.remove(position)) {
                    expanded.add(position);
                }
                content.setVisibility(expanded.contains(position) ? VISIBLE : GONE);
            }
        });
    }

    /** Hands the user's adapter through, setting each row's content part open or closed. */
    private class ExpandAdapter extends HeaderViewListAdapter {

        ExpandAdapter(ListAdapter adapter) {
            super(null, null, adapter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            bind(view, position);
            return view;
        }
    }
}
