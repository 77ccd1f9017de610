/*
 * Backs an order preview list in which each row shows one good with its picture, name, unit price,
 * a quantity picker and an optional nested list of services. A second list holds one subtotal per
 * good (count × unit price) at the same index as the goods list. setContentArray rebuilds both
 * lists, and the picker's add and reduce clicks update the good's count and its subtotal at that
 * index. getSums adds the subtotals to give the order total. Service checkbox changes come back
 * through one listener that marks the chosen service entry on the stored goods.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.entitys.GoodVo;
import elledor.zsw.supermarket.entitys.checkChangeListener;
import elledor.zsw.supermarket.widget.CustomNumerPick;
import elledor.zsw.supermarket.widget.MyListView;

public class OrderPreviewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * setContentArray assigns the caller's list here rather than copying it, so getLists returns
	 * that same list and the count changes made by the pickers show up in it.
	 */
	private List<GoodVo> lists = new ArrayList<>();
	/**
	 * Entry i belongs to lists entry i; the click handlers call sums.set(position, …), which
	 * depends on both lists having been built from the same goods.
	 */
	private List<Float> sums = new ArrayList<>();// 定一个每款商品每件总钱数的集合
	private checkChangeListener listener;

	public List<GoodVo> getLists() {
		return this.lists;
	}

	/**
	 * Totals the stored subtotals instead of recomputing them from lists, so the result reflects
	 * the latest picker clicks. Subtotals 7.5 and 4 give 11.5; an empty list gives 0.0.
	 */
	public Float getSums() {
		Float sumPrice = 0.0f;
		for (Float sum : this.sums) {
			sumPrice += sum;
		}
		return sumPrice;
	}

	/**
	 * Each incoming item keeps its count, so its starting subtotal is count × unit price. A
	 * price that does not parse as a float throws NumberFormatException.
	 */
	public void setContentArray(List<GoodVo> lists, boolean isClear) {
		sums.clear();
		for (int i = 0; i < lists.size(); i++) {
			sums.add(getPrice(lists.get(i).getCount(), lists.get(i).getPrice()));
		}
		if (isClear) {
			this.lists.clear();
		}
		this.lists = lists;
		notifyDataSetChanged();
	}

	public OrderPreviewAdapter(Context context) {
		this.context = context;
		// Writes the checked state back onto the ServiceEntity in lists, so it survives row
		// recycling.
		this.listener = new checkChangeListener() {

			@Override
			public void change(int groupPosition, int childPosition,
					boolean ischanged) {
				lists.get(groupPosition).getService().get(childPosition)
						.setChecked(ischanged);
			}
		};
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; otherwise the ViewHolder cached
		// in the view's tag is reused and rebound to the new position.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate(R.layout.item_orderpreview);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodVo resource = lists.get(position);
		holder.showResource(resource, position);
		return convertView;
	}

	/**
	 * Holds one row's child views. showResource rebinds them and replaces the picker listeners on
	 * each call, so clicks on a recycled row act on its current position.
	 */
	class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView price;
		public TextView info;
		public CustomNumerPick customNumerPick;
		public LinearLayout layout;
		public MyListView mListView;

		public ViewHolder(View convertView) {
			image = (ImageView) convertView.findViewById(R.id.image);
			title = (TextView) convertView.findViewById(R.id.title);
			price = (TextView) convertView.findViewById(R.id.price);
			info = (TextView) convertView.findViewById(R.id.info);
			customNumerPick = (CustomNumerPick) convertView
					.findViewById(R.id.customNumerPick);
			customNumerPick.setMinNum(0);
			layout = (LinearLayout) convertView.findViewById(R.id.layout);
			mListView = (MyListView) convertView.findViewById(R.id.mListView);
		}

		public void showResource(GoodVo resource, final int position) {
			// ImageLoader loads the picture asynchronously from the download endpoint, keyed by
			// the good's picture id.
			ImageLoader
					.getInstance()
					.displayImage(
							"http://www.shop.example/market/system/download.do?id="
									+ resource.getPicId(), image);
			title.setText(resource.getName());

			price.setText("￥" + resource.getPrice());
			// A negative stored count is shown as 0, but the stored value itself is left
			// unchanged.
			if (lists.get(position).getCount() >= 0) {
				customNumerPick.setCount(lists.get(position).getCount());
			} else {
				customNumerPick.setCount(0);
			}

			customNumerPick.setAddClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The count is read back from the picker after addCount, so the value stored
					// matches what the picker holds. For example, count 2 at "￥3.5" becomes 3 with
					// a subtotal of 10.5.
					customNumerPick.addCount();
					int count = customNumerPick.getCount();
					lists.get(position).setCount(count);
					// 单价乘以数量
					sums.set(position, getPrice(count,
							"" + lists.get(position).getPrice()));
					getAll();
				}
			});
			customNumerPick.setrduceClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					customNumerPick.reduceCount();
					int count = customNumerPick.getCount();
					lists.get(position).setCount(count);
					sums.set(position, getPrice(count,
							"" + lists.get(position).getPrice()));
					getAll();
				}
			});
			// Rows without services clear the nested adapter so a recycled row does not keep the
			// previous good's services. The position passed in becomes the group index that the
			// change listener uses.
			if (resource.getService() != null && resource.getService().size() > 0) {
				GoodServiceAdapter adapter = new GoodServiceAdapter(context,
						resource.getService(), listener, position);
				mListView.setAdapter(adapter);
			} else {
				mListView.setAdapter(null);
			}

		}

	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * 获取InflaterViewById
	 */
	protected View inflate(int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}

	private void getAll() {
		float x = 0;
		for (int i = 0; i < sums.size(); i++) {
			x += sums.get(i);
		}
	}

	/**
	 * The ￥ sign is stripped before parsing, so "￥2.5" and "2.5" both give 2.5; with count 3 the
	 * result is 7.5.
	 */
	private float getPrice(int count, String price) {
		float priceCount = 0.0f;
		float priceFlt = Float.valueOf(price.replace("￥", ""));
		priceCount = count * priceFlt;
		return priceCount;
	}

}
