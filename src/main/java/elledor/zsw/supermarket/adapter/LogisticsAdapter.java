/*
 * Shows logistics tracking steps as item_logistics rows, each with an icon, content text and a
 * timestamp. The row at position 0 is styled differently from all others, so callers must pass the
 * steps in display order with the step to highlight first. setContentArray keeps the caller's list
 * by reference, and getView reads it by position, recycling rows through a tagged ViewHolder.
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
import elledor.zsw.supermarket.dto.LogisticsDto;

public class LogisticsAdapter extends BaseAdapter {
    /**
     * Starts empty so the list can be drawn before data arrives.
     */
    private List<LogisticsDto.DataEntity> lists = new ArrayList<>();
    private Context context;

    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * With refresh true the previously held list is cleared, then the passed list is kept by
     * reference, not copied.
     */
    public void setContentArray(List<LogisticsDto.DataEntity> lists, boolean refresh) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is passed along because the row's styling depends on it, not only on the
        // data.
        holder.showResource(lists.get(position), position);
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public TextView content, date;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            content = (TextView) convertView.findViewById(R.id.itv_content);
            date = (TextView) convertView.findViewById(R.id.itv_date);
        }

        /**
         * The first step gets the pin and green text, the others a grey dot.
         */
        public void showResource(LogisticsDto.DataEntity resource, int position) {
            // Both the icon and the colour are set in each branch, so a view recycled from row 0
            // loses the pin and the green text. For example, row 0 gets the pin and text_green,
            // while rows 1 and 2 get the dot and text_gray.
            image.setImageResource(position == 0 ? R.mipmap.logistics_pin : R.mipmap.logistics_dot);
            int color = context.getResources().getColor(position == 0 ? R.color.text_green : R.color.text_gray);
            content.setTextColor(color);
            date.setTextColor(color);
            content.setText(resource.getContent());
            // The timestamp string is shown as received, with no formatting done here.
            date.setText(resource.getCreateTimeStamp());
        }
    }
}
