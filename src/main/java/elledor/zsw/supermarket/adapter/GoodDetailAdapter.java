/*
 * Lists selectable goods on a detail screen and reports which ones the user ticked. Selection is
 * stored in each GoodEntity's checked flag rather than in the adapter. setContentArray clears the
 * flags, a tap on a row's press view flips the flag and the checkbox together, and getLists
 * collects the checked entries.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.GoodDetailDto;

public class GoodDetailAdapter extends BaseAdapter {
    private List<GoodDetailDto.DataEntity.GoodEntity> lists = new ArrayList<>();
    private Context context;

    public GoodDetailAdapter(Context context) {
        this.context = context;
    }

    public void setContentArray(List<GoodDetailDto.DataEntity.GoodEntity> lists, boolean refresh) {
        for (int i = 0; i < lists.size(); i++) {
            // Flags are reset on the incoming entities themselves, so every row starts unticked
            // even if earlier use left flags set.
            lists.get(i).setChecked(false);
        }
        if (refresh) {
            this.lists.clear();
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    public List<GoodDetailDto.DataEntity.GoodEntity> getLists() {
        // Builds a new list of only the checked entries, in display order. It is empty when
        // nothing is ticked.
        List<GoodDetailDto.DataEntity.GoodEntity> newlist = new ArrayList<>();
        for (GoodDetailDto.DataEntity.GoodEntity item : lists) {
            if (item.isChecked()) {
                newlist.add(item);
            }
        }
        return newlist;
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_goodvo);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodDetailDto.DataEntity.GoodEntity resource = lists.get(position);
        holder.showResource(resource, position);
        return convertView;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    protected View inflate(int resource) {
        return LayoutInflater.from(context).inflate(resource, null);
    }

    class ViewHolder {
        public ImageView image;
        public TextView title, price;
        public CheckBox checkBox;

        public View press;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            title = (TextView) convertView.findViewById(R.id.itv_name);
            price = (TextView) convertView.findViewById(R.id.itv_price);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            press = convertView.findViewById(R.id.press);
            // The checkbox is display-only. Taps go to the press view, so the entity flag and the
            // box are changed in one place.
            checkBox.setEnabled(false);
        }

        public void showResource(final GoodDetailDto.DataEntity.GoodEntity resource, final int position) {
            ImageLoader.getInstance().displayImage("http://www.shop.example/market/system/download.do?id=" + resource.getPicId(), image);
            title.setText(resource.getName());
            price.setText("￥" + resource.getPrice());
            // Binding from the entity's flag keeps recycled rows showing the right state.
            checkBox.setChecked(resource.isChecked());
            press.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the box's current state, so unticked becomes ticked, and writes the
                    // same value to the entity so that getLists sees it.
                    boolean is = !checkBox.isChecked();
                    lists.get(position).setChecked(is);
                    checkBox.setChecked(is);
                }
            });
        }
    }
}
