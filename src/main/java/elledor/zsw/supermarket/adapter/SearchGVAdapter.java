/*
 * Shows SearchKeyDto keyword names in item_search_gridview cells. setContentArray keeps the
 * caller's list by reference, and getView sets each cell's text by position. No holder class is
 * used: the cell's single TextView is stored directly as the view's tag.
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
import elledor.zsw.supermarket.dto.SearchKeyDto;

public class SearchGVAdapter extends BaseAdapter {
    private List<SearchKeyDto.DataEntity> lists = new ArrayList<>();
    private Context context;

    public SearchGVAdapter(Context context) {
        this.context = context;
    }

    /**
     * refresh true clears the list held before; the passed list is then held by reference.
     */
    public void setContentArray(List<SearchKeyDto.DataEntity> lists, boolean refresh) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_gridview, null);
            // The tag holds the TextView itself, because the cell needs only that one view, and
            // recycled cells reuse it without another lookup.
            convertView.setTag(convertView.findViewById(R.id.item));
        }
        ((TextView) convertView.getTag()).setText(lists.get(position).getName());
        return convertView;
    }
}
