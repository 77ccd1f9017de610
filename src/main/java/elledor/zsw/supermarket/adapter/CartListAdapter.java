/*
 * Backs the shopping-cart list and keeps a running total of the selected items in a TextView that
 * the caller supplies. Three lists change together. lists holds the cart rows, sums holds one
 * subtotal per row at the same index (0 when the row is unselected), and mSelectedPositions holds
 * the indexes of selected rows. Checkbox clicks in ViewHolder call addSelectedPosition or
 * removeSelectedPosition, which update all three lists and call getAll to rewrite the total.
 * removeItem shifts the stored indexes so they stay aligned after a deletion.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.activity.GoodDetailActivity;
import elledor.zsw.supermarket.dto.CartListDto;
import elledor.zsw.supermarket.utils.StringUtil;

public class CartListAdapter extends BaseAdapter {
    private List<CartListDto.DataEntity> lists = new ArrayList<>();
    /**
     * Subtotal per row, count times unit price. It has one entry per row of lists, at the same
     * index.
     */
    private List<Float> sums = new ArrayList<>();
    private Context context;
    private TextView textView;
    /**
     * Holds boxed row indexes. Removals use Integer.valueOf so they match by value, because
     * remove(int) would remove by list index instead.
     */
    private List<Integer> mSelectedPositions = new ArrayList<>();

    public CartListAdapter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public List<CartListDto.DataEntity> getLists() {
        return lists;
    }

    public List<Float> getSums() {
        return sums;
    }

    public void setContentArray(List<CartListDto.DataEntity> lists, boolean refresh) {
        // Every incoming row starts unselected with a zero subtotal, so the total shown after
        // getAll is 0.
        sums.clear();
        mSelectedPositions.clear();
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setSelect(false);
            sums.add(0.0f);
        }
        if (refresh) {
            this.lists.clear();
        }
        this.lists = lists;
        notifyDataSetChanged();
        getAll();
    }

    public List<Integer> getSelectedPositions() {
        return mSelectedPositions;
    }

    public void addSelectedPosition(int position) {
        mSelectedPositions.add(position);
        lists.get(position).setSelect(true);
        // Subtotal for the row: count 3 at price 4.5 gives 13.5.
        sums.set(position, getPrice(lists.get(position).getCount(), lists.get(position).getPrice() + ""));
        getAll();
    }

    public void removeSelectedPosition(int position) {
        mSelectedPositions.remove(Integer.valueOf(position));
        lists.get(position).setSelect(false);
        sums.set(position, 0.0f);
        getAll();
    }

    public void checkAll() {
        for (int i = 0; i < lists.size(); i++) {
            // Skipping rows that are already selected keeps duplicates out of mSelectedPositions.
            // Each add recalculates the total.
            if (!mSelectedPositions.contains(i)) {
                addSelectedPosition(i);
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelectedPositions() {
        mSelectedPositions.clear();
        for (CartListDto.DataEntity entity : lists) {
            entity.setSelect(false);
        }
        // Zeroes the subtotals in place, so sums keeps the same length as lists.
        Collections.fill(sums, 0.0f);
        getAll();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        lists.remove(position);
        sums.remove(position);
        mSelectedPositions.remove(Integer.valueOf(position));
        // Indexes above the removed row move down by one. For example, selected [1, 3] becomes [1,
        // 2] after row 2 is removed.
        for (int i = 0; i < mSelectedPositions.size(); i++) {
            if (mSelectedPositions.get(i) > position) {
                mSelectedPositions.set(i, mSelectedPositions.get(i) - 1);
            }
        }
        getAll();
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_cart);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartListDto.DataEntity resource = lists.get(position);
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

    public float getAll() {
        float x = 0;
        for (int i = 0; i < sums.size(); i++) {
            x += sums.get(i);
        }
        // Rounds to two decimals for display only: 12.346 becomes 1234.6, rounds to 1235 and shows
        // as 12.35. The unrounded sum is returned.
        textView.setText("共" + Math.round(x * 100) / 100f + "元");
        return x;
    }

    private float getPrice(int count, String price) {
        // Strips any yuan sign before parsing, so both "4.5" and "￥4.5" read as 4.5. A non-numeric
        // string makes Float.valueOf throw NumberFormatException.
        float priceFlt = Float.valueOf(price.replace("￥", ""));
        return count * priceFlt;
    }

    class ViewHolder {
        public ImageView image;
        public TextView title, price, info, service;
        public CheckBox checkBox;
        public LinearLayout layout;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            title = (TextView) convertView.findViewById(R.id.title);
            price = (TextView) convertView.findViewById(R.id.price);
            info = (TextView) convertView.findViewById(R.id.info);
            service = (TextView) convertView.findViewById(R.id.service);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            layout = (LinearLayout) convertView.findViewById(R.id.layout);
        }

        public void showResource(final CartListDto.DataEntity resource, final int position) {
            ImageLoader.getInstance().displayImage("http://www.shop.example/market/system/download.do?id=" + resource.getPic(), image);
            title.setText(resource.getName());
            price.setText("￥" + resource.getPrice());
            info.setText(resource.getSpecifications());
            // Blank service text clears the field; otherwise a recycled row would keep the
            // previous item's text.
            if (!StringUtil.isBlank(resource.getServiceStr())) {
                service.setText("可选服务:" + resource.getServiceStr());
            } else {
                service.setText("");
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("id", resource.getGoodId());
                    context.startActivity(intent);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("id", resource.getGoodId());
                    context.startActivity(intent);
                }
            });
            // The checked state comes from mSelectedPositions, not from the view, because rows are
            // recycled. Using a click listener means this programmatic setChecked does not change
            // the selection.
            checkBox.setChecked(mSelectedPositions.contains(position));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the click arrives, isChecked already holds the new state, so checked
                    // means the user has just selected the row.
                    if (checkBox.isChecked()) {
                        addSelectedPosition(position);
                    } else {
                        removeSelectedPosition(position);
                    }
                }
            });
        }
    }
}
