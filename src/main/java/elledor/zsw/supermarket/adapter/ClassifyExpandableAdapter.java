/*
 * Expandable-list adapter over categories: group rows come from the category list and child rows
 * from each category's children, which are read again from the entity on every call. Views are
 * recycled but looked up with findViewById on every bind, with no holder.
 */
package elledor.zsw.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.ClassifyListDto;

/**
 * Categories as groups, their sub-categories as children. The list shows no group indicator of its
 * own (ClassifyFragment), so each group row carries an arrow.
 */
public class ClassifyExpandableAdapter extends BaseExpandableListAdapter {
    private List<ClassifyListDto.DataEntity> lists = new ArrayList<>();
    private Context context;

    public ClassifyExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself as the backing list, without copying it, then redraws.
     */
    public void setContentArray(List<ClassifyListDto.DataEntity> lists, boolean refresh) {
        if (refresh) {
            this.lists.clear();
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * A null children list counts as empty, so getChildrenCount returns 0 for a category with no
     * sub-categories instead of failing.
     */
    private List<ClassifyListDto.DataEntity.ChildrenEntity> children(int groupPosition) {
        List<ClassifyListDto.DataEntity.ChildrenEntity> children = lists.get(groupPosition).getChildren();
        return children == null ? new ArrayList<ClassifyListDto.DataEntity.ChildrenEntity>() : children;
    }

    @Override
    public int getGroupCount() {
        return lists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the same id can name a different item after the data
        // changes; hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. The title and the arrow are set on every
        // bind, with the arrow pointing down when the group is open and right when it is closed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classifygroup, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(lists.get(groupPosition).getName());
        ((ImageView) convertView.findViewById(R.id.arrow)).setImageResource(isExpanded ? R.mipmap.arrow_down : R.mipmap.arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classifychild, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(children(groupPosition).get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so the list can deliver child clicks.
        return true;
    }
}
