/*
 * Shows the goods lines of an order as item_order rows with picture, name, price, quantity,
 * specifications and chosen services. setContentArray keeps the caller's list by reference and
 * triggers a redraw; getView unpacks each OrderItemDto entry into the holder's showResource.
 * Because that holder is static and takes plain values, OrderConfirmAdapter binds its own data
 * type with it too.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.OrderItemDto;
import elledor.zsw.supermarket.utils.StringUtil;

public class OrderAdapter extends BaseAdapter {
    /**
     * Starts empty so the list draws before content is set.
     */
    private List<OrderItemDto.DataEntity.ListEntity> lists = new ArrayList<>();
    private Context context;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * With refresh true the previously held list is cleared, then the passed list is kept by
     * reference.
     */
    public void setContentArray(List<OrderItemDto.DataEntity.ListEntity> lists, boolean refresh) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderItemDto.DataEntity.ListEntity resource = lists.get(position);
        // Fields are unpacked here because the shared holder takes plain values, not a specific
        // DTO type.
        holder.showResource(resource.getPic(), resource.getName(), resource.getPrice(), resource.getNum(),
                resource.getSpecifications(), resource.getServiceStr());
        return convertView;
    }

    /**
     * The views of one item_order row; OrderConfirmAdapter shows its rows with it too.
     */
    static class ViewHolder {
        /**
         * Being static, the holder needs no OrderAdapter instance, which lets another adapter
         * construct it directly.
         */
        public ImageView image;
        public TextView title, price, count, info, service;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            title = (TextView) convertView.findViewById(R.id.title);
            price = (TextView) convertView.findViewById(R.id.price);
            count = (TextView) convertView.findViewById(R.id.count);
            info = (TextView) convertView.findViewById(R.id.info);
            service = (TextView) convertView.findViewById(R.id.service);
        }

        /**
         * Example: price 12.0 with num 2 shows ￥12.0 and x2, since a double is concatenated in its
         * Java string form.
         */
        public void showResource(String pic, String name, double price, int num, String specifications, String serviceStr) {
            ImageLoader.getInstance().displayImage("http://www.shop.example/market/system/download.do?id=" + pic, image);
            title.setText(name);
            this.price.setText("￥" + price);
            count.setText("x" + num);
            info.setText(specifications);
            // When StringUtil.isBlank reports the service string blank, the line is emptied, so a
            // recycled row drops the previous row's services; otherwise a label prefix is added.
            service.setText(StringUtil.isBlank(serviceStr) ? "" : "可选服务:" + serviceStr);
        }
    }
}
