/*
 * Fills a sort popup with string options as item_spinner rows. The index chosen at construction is
 * drawn green with its tick image visible, and every other row is grey with the tick hidden.
 * setContentArray keeps the caller's list by reference; getView styles each row by comparing its
 * position with that index.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;

/**
 * Rows of the sort popup in ClassifyDetailActivity; the row at selected is shown green and ticked.
 */
public class SpinnerAdapter extends BaseAdapter {
    private List<String> lists = new ArrayList<>();
    private Context context;
    /**
     * Nothing in this class changes the index after construction; a value outside the list
     * highlights no row.
     */
    private int selected;

    public SpinnerAdapter(Context context, int selected) {
        this.context = context;
        this.selected = selected;
    }

    public void setContentArray(List<String> lists, boolean refresh) {
        if (refresh) {
            this.lists.clear();
        }
        // refresh true clears the list held before, then the passed list is kept by reference.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item.setText(lists.get(position));
        // Example: with three options and selected 1, only row 1 is green and ticked; with
        // selected -1, none is.
        boolean isSelected = position == selected;
        // The colour is set in both branches, so a recycled row loses the previous row's
        // highlight.
        holder.item.setTextColor(context.getResources().getColor(isSelected ? R.color.text_green : R.color.text_gray));
        // INVISIBLE rather than GONE keeps the tick's space, so text lines up across all rows.
        holder.image.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        public TextView item;
        public ImageView image;

        public ViewHolder(View convertView) {
            item = (TextView) convertView.findViewById(R.id.item);
            image = (ImageView) convertView.findViewById(R.id.image);
        }
    }
}
