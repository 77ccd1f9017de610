/*
 * Shows NewsListDto entries as text-only item_newslist rows with a title and a date.
 * setContentArray keeps the caller's list by reference and triggers a redraw; getCount, getItem
 * and getView read from it by position. Rows are recycled through a ViewHolder held in each row's
 * tag.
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
import elledor.zsw.supermarket.dto.NewsListDto;

public class NewsListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until content arrives.
     */
    private List<NewsListDto.DataEntity> lists = new ArrayList<>();
    private Context context;

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * refresh true clears the list held before, then the passed list is kept by reference.
     */
    public void setContentArray(List<NewsListDto.DataEntity> lists, boolean refresh) {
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
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newslist, null);
            holder = new ViewHolder(convertView);
            // Tagging the holder lets recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.showResource(lists.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView title, date;

        public ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.itv_title);
            date = (TextView) convertView.findViewById(R.id.itv_date);
        }

        public void showResource(NewsListDto.DataEntity resource) {
            title.setText(resource.getName());
            // The date string is shown exactly as returned by getCreateTimeStamp.
            date.setText(resource.getCreateTimeStamp());
        }
    }
}
