/*
 * Lists Guide entries in a plain list, one row per guide showing the name and the mobile number in
 * parentheses. Rows are recycled through a view holder kept in the view tag. Each row's click is
 * forwarded to the listener registered with setOnGuideClickListener, together with the Guide at
 * that row.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.model.Guide;

import java.util.List;

public class GuideAdapter extends BaseAdapter {
    private Context context;

    private List<Guide> guides;

    public GuideAdapter(Context context, List<Guide> guides) {
        this.context = context;
        this.guides = guides;
    }

    @Override
    public int getCount() {
        return guides.size();
    }

    @Override
    public Object getItem(int position) {
        return guides.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GuideViewHolder holder;
        if (convertView == null) {
            holder = new GuideViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.guide_name);
            holder.mobileView = (TextView) convertView.findViewById(R.id.guide_mobile);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        holder.nameView.setText(guides.get(position).getGuideName());
        // The mobile value is wrapped in brackets as text, so "123" shows as "(123)".
        holder.mobileView.setText("(" + guides.get(position).getMobile() + ")");

        // A fresh click listener is set on every bind because a recycled row moves to a new
        // position; the captured position is the one the row shows now. The listener field is read
        // at click time, so a listener set after binding still receives clicks.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuideClick(guides.get(position));
                }
            }
        });

        return convertView;
    }

    class GuideViewHolder {
        TextView nameView;
        TextView mobileView;
    }

    public interface OnGuideClickListener {
        void onGuideClick(Guide guide);
    }

    /**
     * May stay null; clicks are ignored until a listener is set.
     */
    OnGuideClickListener listener;

    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

}
