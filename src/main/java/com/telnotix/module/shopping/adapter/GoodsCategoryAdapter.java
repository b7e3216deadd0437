/*
 * Feeds a two-level category list to an ExpandableListView: each top-level Category is a group,
 * and its getChildren() list supplies the child rows. Group and child rows are inflated from
 * separate layouts but share one view-holder type. Both reuse recycled views through the holder
 * stored in the view tag. An enabled category gets a white background, theme-coloured text and the
 * left line; a disabled one gets the common background, plain text colour and the right line. The
 * groups list is read on every call, so a list swapped in with setGroups shows only once the list
 * view redraws its rows.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.model.Category;

import java.util.ArrayList;

public class GoodsCategoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Public and replaceable through setGroups. Every count, item and view call indexes straight
     * into it, so it must not be null once the adapter is attached.
     */
    public ArrayList<Category> groups;

    private LayoutInflater inflater;

    public GoodsCategoryAdapter(ArrayList<Category> groups, Context context) {
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setGroups(ArrayList<Category> groups) {
        this.groups = groups;
    }

    /**
     * The ids below are just positions, which shift whenever groups is replaced, so they are
     * reported as unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Every group must carry a non-null children list, even an empty one, because the size is read
     * without a check here.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Only the child position is used, so children of different groups share the ids 0, 1, 2 and
     * so on.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reuses convertView when one is passed; otherwise it inflates the group layout and caches the
     * four views in a holder tag, so later calls skip findViewById. Recycled rows keep their old
     * colours and visibilities, so both the enabled and disabled branches set every one of them.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GoodsCategoryViewHolder holder;
        final Category item = groups.get(groupPosition);
        if (convertView == null) {
            holder = new GoodsCategoryViewHolder();
            convertView = inflater.inflate(R.layout.shop_goods_left_group_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.leftLine = convertView.findViewById(R.id.left_line);
            holder.rightLine = convertView.findViewById(R.id.right_line);
            convertView.setTag(holder);
        } else {
            holder = (GoodsCategoryViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.getName());
        if (item.isEnabled()) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));
            // For an enabled group the left line shows only when the group has no children (null
            // or empty). A group with three children, for example, hides it.
            if (groups.get(groupPosition).getChildren()!=null&&groups.get(groupPosition).getChildren().size() != 0) {
                holder.leftLine.setVisibility(View.INVISIBLE);
            } else {
                holder.leftLine.setVisibility(View.VISIBLE);
            }
            holder.rightLine.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.new_textColor));
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.rightLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final Category item = groups.get(groupPosition).getChildren()
                .get(childPosition);
        GoodsCategoryViewHolder holder;
        if (convertView == null) {
            holder = new GoodsCategoryViewHolder();
            convertView = inflater.inflate(R.layout.shop_goods_left_child_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.leftLine = convertView.findViewById(R.id.left_line);
            holder.rightLine = convertView.findViewById(R.id.right_line);
            convertView.setTag(holder);
        } else {
            holder = (GoodsCategoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(item.getName());
        // Styling matches the group rows, except that an enabled child always shows the left line,
        // since a child has no children of its own.
        if (item.isEnabled()) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.new_textColor));
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.rightLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Shared by group and child rows. Both layouts must define ll_item, tv_name, left_line and
     * right_line, or the setters in getGroupView and getChildView hit a null view.
     */
    class GoodsCategoryViewHolder {
        LinearLayout container;
        TextView nameView;
        View leftLine;
        View rightLine;
    }

    public interface OnCategoryChildClickListener {
        void onChildClick(View view, int childPosition);
    }

    private OnCategoryChildClickListener childClickListener = null;

    public void setChildClickListener(OnCategoryChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

}
