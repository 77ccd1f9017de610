/*
 * Shows OrderPreviewDto goods lines as item_order rows, borrowing OrderAdapter's static ViewHolder
 * instead of defining its own. setContentArray keeps the caller's list by reference and triggers a
 * redraw, and getView unpacks each entry's fields into the shared showResource.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.OrderPreviewDto;

public class OrderConfirmAdapter extends BaseAdapter {
    private List<OrderPreviewDto.DataEntity.ListEntity> lists = new ArrayList<>();
    private Context context;

    public OrderConfirmAdapter(Context context) {
        this.context = context;
    }

    /**
     * refresh true clears the list held before, then the passed list is kept as is.
     */
    public void setContentArray(List<OrderPreviewDto.DataEntity.ListEntity> lists, boolean refresh) {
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
        OrderAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            // The holder matches this row because it is built for the same item_order layout whose
            // view ids it looks up.
            holder = new OrderAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderAdapter.ViewHolder) convertView.getTag();
        }
        OrderPreviewDto.DataEntity.ListEntity resource = lists.get(position);
        // Same field order as OrderAdapter: picture, name, price, count, specifications, services.
        holder.showResource(resource.getPic(), resource.getName(), resource.getPrice(), resource.getNum(),
                resource.getSpecifications(), resource.getServiceStr());
        return convertView;
    }
}
