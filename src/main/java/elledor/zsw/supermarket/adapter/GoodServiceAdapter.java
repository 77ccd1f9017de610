/*
 * Lists the optional services of one goods row as checkboxes and forwards each click to a shared
 * listener. The tick shown comes from ServiceEntity.isChecked, and a click reports the group
 * position fixed at construction together with the row position and new state. The listener, not
 * this adapter, is left to update the entities.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.ServiceEntity;
import elledor.zsw.supermarket.entitys.checkChangeListener;

/**
 * The optional services of one goods row (groupPosition) in OrderPreviewAdapter. Ticking one
 * reports (groupPosition, its position, checked) to the listener.
 */
public class GoodServiceAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceEntity> lists;
    private checkChangeListener listener;
    /**
     * The index of the owning goods row; it never changes and is sent unchanged with every
     * callback.
     */
    private int groupPosition;

    public GoodServiceAdapter(Context context, List<ServiceEntity> lists, checkChangeListener listener, int groupPosition) {
        this.context = context;
        this.lists = lists;
        this.listener = listener;
        this.groupPosition = groupPosition;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Without a holder, findViewById runs on every bind, recycled rows included.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goodservice, null);
        }
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        ServiceEntity resource = lists.get(position);
        checkBox.setText(resource.getName());
        // The tick is set from the entity on every bind, so a recycled checkbox drops the previous
        // row's state.
        checkBox.setChecked(resource.isChecked());
        // A click listener is used rather than a check-change listener, so the setChecked call
        // above does not fire a callback while binding. Each bind replaces the listener left by
        // the row this view showed before.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, isChecked already reflects the toggle the click made.
                listener.change(groupPosition, position, checkBox.isChecked());
            }
        });
        return convertView;
    }
}
