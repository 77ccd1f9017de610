/*
 * Adapter for rating each goods item in an order: each row shows a picture and name, plus a rating
 * bar and a text box. Each row's ViewHolder installs its listeners once and points them at
 * whichever entity the row currently shows, so user edits reach the right goods even after rows
 * are reused.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.OrderItemDto;

/**
 * One row per ordered goods; the stars and the text typed are written back into that goods'
 * ListEntity (setEvaluation / setComment), which CommentActivity reads through getLists().
 */
public class CommentAdapter extends BaseAdapter {
    private List<OrderItemDto.DataEntity.ListEntity> lists = new ArrayList<>();
    private Context context;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, made of the same objects the listeners write into.
     */
    public List<OrderItemDto.DataEntity.ListEntity> getLists() {
        return lists;
    }

    /**
     * The given list becomes the backing list without copying, so its entities are the ones that
     * user input updates.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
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
        public RatingBar ratingBar;
        public EditText comment;
        /** The entity this row shows now; the listeners write into it. */
        public OrderItemDto.DataEntity.ListEntity resource;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            title = (TextView) convertView.findViewById(R.id.title);
            ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            comment = (EditText) convertView.findViewById(R.id.iet_comment);
            // Listeners are attached once per row view, not on every bind, so they read the
            // current resource field instead of holding on to one entity.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    if (resource != null) {
                        // The rating is truncated to an int, so 3.5 stars is stored as 3.
                        resource.setEvaluation((int) rating);
                    }
                }
            });
            comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit stores the whole current text, so the entity holds the box's
                    // latest content.
                    if (resource != null) {
                        resource.setComment(s.toString());
                    }
                }
            });
        }

        public void showResource(OrderItemDto.DataEntity.ListEntity resource) {
            // Cleared first because setRating and setText below fire the listeners; without this,
            // rebinding a row recycled from goods A to goods B would write B's stars and text into
            // A.
            this.resource = null;
            ImageLoader.getInstance().displayImage("http://www.shop.example/market/system/download.do?id=" + resource.getPic(), image);
            title.setText(resource.getName());
            ratingBar.setRating(resource.getEvaluation());
            comment.setText(resource.getComment());
            // Set only after the views show B's values, so from here on user changes go to B.
            this.resource = resource;
        }
    }
}
