package com.telnotix.module.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over one list of items. A subclass makes the row view (createView), looks its
 * child views up once into a ViewHolder (createViewHolder) and fills them for each position
 * (bindItemView). The list is kept as passed, not copied, so changes to it show after
 * notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> items;

    public BaseListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row gets its holder made once and kept as its tag; a recycled row reuses that holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = createView();
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return bindItemView(position, convertView, parent, holder);
    }

    /**
     * Looks up the row's child views once.
     */
    protected abstract ViewHolder createViewHolder(View itemView);

    /**
     * Fills the row at position and returns the view to show.
     */
    protected abstract View bindItemView(int position, View itemView, ViewGroup parent, ViewHolder holder);

    /**
     * Makes a new row view.
     */
    public abstract View createView();

    /**
     * Holds a row's child views; a subclass adds its own fields.
     */
    public class ViewHolder {
    }
}
