/*
 * List adapter for delivery addresses: each row shows the recipient, the phone number, the joined
 * address and a default label. Row views are reused through a ViewHolder kept in the view's tag.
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
import elledor.zsw.supermarket.dto.AddressDto;

public class AddressListAdapter extends BaseAdapter {
    private List<AddressDto.DataEntity> lists = new ArrayList<>();
    private Context context;

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the given list as its backing list without copying it and redraws, so getCount and
     * getView read the caller's list.
     */
    public void setContentArray(List<AddressDto.DataEntity> lists, boolean refresh) {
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
        // Row ids are just positions.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when the list view has none to recycle; a recycled row
        // already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.showResource(lists.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView name, phone, address, isDefault;

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            phone = (TextView) convertView.findViewById(R.id.phone);
            address = (TextView) convertView.findViewById(R.id.address);
            isDefault = (TextView) convertView.findViewById(R.id.tv_default);
        }

        public void showResource(AddressDto.DataEntity resource) {
            name.setText(resource.getRecipients());
            phone.setText(resource.getMobilePhone());
            // Area, community and street address are joined with no separator.
            address.setText(resource.getArea() + resource.getCommunity() + resource.getAddress());
            // Type 1 marks the default address and shows the label; any other value hides it.
            isDefault.setVisibility(resource.getType() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
