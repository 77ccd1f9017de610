/*
 * Adapter that shows a list of strings, one per row, in the dialog item layout.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;

public class DialogAdapter extends BaseAdapter {
    private List<String> lists = new ArrayList<>();
    private Context context;

    public DialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Uses the given list as the backing list without copying it, then redraws.
     */
    public void setContentArray(List<String> lists, boolean refresh) {
        if (refresh) {
            this.lists.clear();
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog, null);
            // The row's tag holds its TextView directly, in place of a holder class, so a recycled
            // row is rebound without a lookup.
            convertView.setTag(convertView.findViewById(R.id.item));
        }
        ((TextView) convertView.getTag()).setText(lists.get(position));
        return convertView;
    }
}
