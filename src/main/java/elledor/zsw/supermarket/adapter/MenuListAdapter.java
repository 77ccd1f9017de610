/*
 * Shows MenuListDto entries as item_menulist rows, each a picture and a name. setContentArray
 * keeps the caller's list by reference and calls notifyDataSetChanged; getCount, getItem and
 * getView read it by position. Rows are recycled through a ViewHolder stored in the row's tag, so
 * the two view lookups run only when a row is inflated.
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
import elledor.zsw.supermarket.dto.MenuListDto;

public class MenuListAdapter extends BaseAdapter {
    /**
     * Starts empty, so the view shows no rows before content is set.
     */
    private List<MenuListDto.DataEntity> lists = new ArrayList<>();
    private Context context;

    public MenuListAdapter(Context context) {
        this.context = context;
    }

    /**
     * With refresh true the list held before is cleared first; the passed list is then held as is,
     * not copied.
     */
    public void setContentArray(List<MenuListDto.DataEntity> lists, boolean refresh) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menulist, null);
            holder = new ViewHolder(convertView);
            // The holder is kept in the tag so the else branch can reuse it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.showResource(lists.get(position));
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            // The title view here uses the itv_title id of item_menulist.
            title = (TextView) convertView.findViewById(R.id.itv_title);
        }

        public void showResource(MenuListDto.DataEntity resource) {
            // The picture is fetched in the background by appending getPicId to the download
            // address.
            ImageLoader.getInstance().displayImage("http://www.shop.example/market/system/download.do?id=" + resource.getPicId(), image);
            title.setText(resource.getName());
        }
    }
}
