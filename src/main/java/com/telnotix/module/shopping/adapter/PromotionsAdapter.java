/*
 * Shows promotion entries (TypedItem) in a list; each row gives the item's type label and title.
 * Row views come from the favour_item layout and are bound through the annotated ViewHolder. The
 * holder is created once per inflated row and reused from the view tag. Only the last row shows
 * its bottom divider line.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.TypedItem;

import java.util.ArrayList;

public class PromotionsAdapter extends BaseAdapter {

    private Context context;
    public  ArrayList<TypedItem> promotions;

    private int selectedPosition;


    public PromotionsAdapter(Context context, ArrayList<TypedItem> promotions) {
        this.context = context;
        this.promotions = promotions;

    }



    public int getCount() {
        return this.promotions.size();
    }

    public Object getItem(int position) {
        return this.promotions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TypedItem item  = promotions.get(position);
        ViewHolder holder;
        View view;
        if (convertView == null) {
            View inflated = LayoutInflater.from(this.context).inflate(R.layout.favour_item, null);
            holder = new ViewHolder(inflated);
            inflated.setTag(holder);
            view = inflated;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.favourName.setText(item.getTitle());
        holder.favourType.setText(item.getTypeLabel());
        // The divider shows only on the final row: with 4 promotions, position 3 shows it and
        // positions 0 to 2 hide it. GONE also removes the line's space on those rows. Both
        // branches are needed because a recycled row carries its previous setting.
        if (position == (promotions.size() - 1)) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        return view;
    }

     static class ViewHolder {
        @BindView(R.id.favour_type)  TextView favourType;
        @BindView(R.id.favour_name) TextView favourName;
        @BindView(R.id.favour_item) LinearLayout favourItem;
        @BindView(R.id.bottom_line) View bottomLine;

        /**
         * Fills the annotated fields from view; this must happen before getView sets text on
         * favourName or favourType.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
