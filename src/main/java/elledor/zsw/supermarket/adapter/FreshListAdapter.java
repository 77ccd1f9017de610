/*
 * Adapter for flash-sale goods: each row shows a picture, a name, the current price, a
 * struck-through old price, a count and a status whose text and colour depend on the sale state.
 * The state comes from two adapter-wide flags plus each item's sales number: next is set by
 * setContentArray and overdue by setOverdue. Either setter redraws every row.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import elledor.zsw.supermarket.dto.FreshTodayDto;

/**
 * Rows of a flash sale. overdue: the sale has ended; next: the sale has not begun yet.
 */
public class FreshListAdapter extends BaseAdapter {
    private List<FreshTodayDto.DataEntity> lists = new ArrayList<>();
    private Context context;
    private boolean overdue;
    private boolean next;

    public FreshListAdapter(Context context) {
        this.context = context;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
        notifyDataSetChanged();
    }

    /**
     * Takes the given list as the backing list without copying it, and sets next for all rows in
     * the same redraw.
     */
    public void setContentArray(List<FreshTodayDto.DataEntity> lists, boolean refresh, boolean next) {
        if (refresh) {
            this.lists.clear();
        }
        this.lists = lists;
        this.next = next;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fresh, null);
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
        public TextView title, price, oldprice, count, status;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            title = (TextView) convertView.findViewById(R.id.title);
            price = (TextView) convertView.findViewById(R.id.price);
            oldprice = (TextView) convertView.findViewById(R.id.oldprice);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // old price is drawn crossed out.
            oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            count = (TextView) convertView.findViewById(R.id.count);
            status = (TextView) convertView.findViewById(R.id.status);
        }

        public void showResource(FreshTodayDto.DataEntity resource) {
            ImageLoader.getInstance().displayImage("http://www.shop.example/market/system/download.do?id=" + resource.getPicId(), image);
            title.setText(resource.getName());
            price.setText("￥" + resource.getPrice());
            oldprice.setText("￥" + resource.getOldPrice());
            // The label reads "N portions left", using the sales number.
            count.setText("剩余" + resource.getSales() + "份");
            // The order of checks decides the status: "starting soon" wins over "ended", and
            // "ended" wins over stock; with next false, overdue false and sales 0, the row shows
            // "sold out".
            if (next) {
                status.setText("即将开抢");
            } else if (overdue) {
                status.setText("已结束");
            } else if (resource.getSales() > 0) {
                status.setText("立即抢购");
            } else {
                status.setText("已抢光");
            }
            // The background is green only when the sale is running and sales is above 0, the same
            // case that shows "buy now"; every other status is grey.
            status.setBackgroundColor(context.getResources().getColor(!next && !overdue && resource.getSales() > 0 ? R.color.text_green : R.color.text_gray));
        }
    }
}
