/*
 * Adapter for goods reviews: each row shows the reviewer's name, star rating, text and time stamp.
 * Unlike the other adapters here, it copies incoming items into its own list, so further pages of
 * results can be appended.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.EvaluationsDto;

public class EvaluationsAdapter extends BaseAdapter {
    private List<EvaluationsDto.DataEntity> lists = new ArrayList<>();
    private Context context;

    public EvaluationsAdapter(Context context) {
        this.context = context;
    }

    /**
     * true replaces the comments shown, false appends a further page.
     */
    public void setContentArray(List<EvaluationsDto.DataEntity> lists, boolean refresh) {
        if (refresh) {
            this.lists.clear();
        }
        // Items are copied into the adapter's own list, so the caller's list is not kept: 10 rows
        // shown plus a page of 10 gives 20, while refresh first empties the list and gives 10.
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when none is recycled; its tag then carries the holder for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.showResource(lists.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView name, content, date;
        public RatingBar ratingbar;

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            content = (TextView) convertView.findViewById(R.id.itv_content);
            date = (TextView) convertView.findViewById(R.id.itv_date);
        }

        public void showResource(EvaluationsDto.DataEntity resource) {
            name.setText(resource.getUserName());
            ratingbar.setRating(resource.getEvaluation());
            content.setText(resource.getContent());
            // The time stamp is shown as the text the entity returns, with no formatting here.
            date.setText(resource.getCreateTimeStamp());
        }
    }
}
