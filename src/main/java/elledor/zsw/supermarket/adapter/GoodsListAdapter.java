/*
 * Shows GoodsListDto goods entries as item_gvnew rows with picture, name, price and
 * specifications. Unlike adapters that keep the caller's list, setContentArray copies the incoming
 * elements into a list the adapter owns, either replacing what is shown or appending a further
 * page. getCount, getItem and getView read that owned list by position. Rows are recycled through
 * a ViewHolder kept in each row's tag.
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
import elledor.zsw.supermarket.dto.GoodsListDto;

public class GoodsListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: incoming elements are added to it, and the caller's lists are never
     * kept.
     */
    private List<GoodsListDto.GoodsListEntity> lists = new ArrayList<>();
    private Context context;

    public GoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * true replaces the goods shown, false appends a further page.
     */
    public void setContentArray(List<GoodsListDto.GoodsListEntity> lists, boolean refresh) {
        if (refresh) {
            this.lists.clear();
        }
        // Example: with 20 goods shown, a call with 20 more and refresh false leaves 40; the same
        // call with refresh true leaves 20. A null argument makes addAll throw
        // NullPointerException.
        this.lists.addAll(lists);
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
        // The position is used as the id, so an id follows the slot as pages are appended.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gvnew, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.showResource(lists.get(position));
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public TextView title, price, unit;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            title = (TextView) convertView.findViewById(R.id.title);
            price = (TextView) convertView.findViewById(R.id.price);
            unit = (TextView) convertView.findViewById(R.id.unit);
        }

        public void showResource(GoodsListDto.GoodsListEntity resource) {
            // The picture is loaded in the background by appending getPicId to the download
            // address; the price is placed after the ￥ sign in its string form.
            ImageLoader.getInstance().displayImage("http://www.shop.example/market/system/download.do?id=" + resource.getPicId(), image);
            title.setText(resource.getName());
            price.setText("￥" + resource.getPrice());
            unit.setText(resource.getSpecifications());
        }
    }
}
