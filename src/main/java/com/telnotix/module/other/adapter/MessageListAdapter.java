/*
 * Feeds a list of push messages to a list view, filling one row per message with its type, title,
 * time and content. Unread rows (status 0) are drawn in dark text and read rows in grey. Tapping
 * an unread row marks it read in the list, redraws the list and reports the message id through the
 * callback given to setMessageReadListener. Taps on rows already read do nothing.
 */
package com.telnotix.module.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.callback.TextCallback;
import com.telnotix.cashier.R;
import com.telnotix.model.PushMessage;

import java.util.ArrayList;

/**
 * 消息列表适配器
 */

public class MessageListAdapter extends BaseAdapter {

    public Context context;
    /**
     * The caller's list is stored by reference, so status changes made by row taps show up in the
     * caller's list as well.
     */
    public ArrayList<PushMessage> messages;
    public String[] parts;

    /**
     * Receives the id of each message at the moment it is marked read.
     */
    TextCallback listener;

    public MessageListAdapter(Context context, ArrayList<PushMessage> messages) {
        this.context = context;
        this.messages = messages;
    }


    /**
     * 返回多少条数据
     */
    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (messages==null || messages.size()==0){
            return 0;
        }else {
            return messages.size();
        }
    }

    /**
     * 根据下标返回每条数据对应的内容
     */
    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty; otherwise position must lie within the
        // list.
        if (messages==null || messages.size()==0 ){
            return null;
        }else {
            return messages.get(position);}
    }


    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    /**
     * 为每一个item填充内容
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no messages there are no rows to draw; getCount reports zero in that case, so this
        // branch returns null.
        if (messages == null || messages.size() == 0) {
            return null;
        } else {
            ViewHolder holder = null;

            // A row is inflated only when no recycled view is offered; its child views are looked
            // up once and cached in a ViewHolder tag so recycled rows skip the lookups.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.layout_item_message, null);

                holder.itemLayout = (LinearLayout) convertView
                        .findViewById(R.id.message_item_layout);

                holder.typeView = (TextView) convertView
                        .findViewById(R.id.message_item_type);

                holder.titleView = (TextView) convertView
                        .findViewById(R.id.message_item_title);

                holder.timeView = (TextView) convertView
                        .findViewById(R.id.message_item_time);

                holder.contentView = (TextView) convertView
                        .findViewById(R.id.message_item_content);


                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            parts = messages.get(position).getTime().split(" ");

            holder.typeView.setText(messages.get(position).getType());
            holder.titleView.setText(messages.get(position).getTitle());
            holder.timeView.setText(messages.get(position).getTime());
            holder.contentView.setText(messages.get(position).getContent());

            // Status 0 means unread: black type and title, darker greys for time and content. Any
            // other status greys out the whole row with one colour.
            if (messages.get(position).getStatus() == 0) {
                holder.typeView.setTextColor(Color.parseColor("#000000"));
                holder.titleView.setTextColor(Color.parseColor("#000000"));
                holder.timeView.setTextColor(Color.parseColor("#666666"));
                holder.contentView.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.typeView.setTextColor(Color.parseColor("#999999"));
                holder.titleView.setTextColor(Color.parseColor("#999999"));
                holder.timeView.setTextColor(Color.parseColor("#999999"));
                holder.contentView.setTextColor(Color.parseColor("#999999"));
            }

            // A new listener is set on every bind so it captures this row's current position.
            // Status is set to 1 before notifyDataSetChanged so the redraw shows the row in grey,
            // and the callback fires only on the first tap of an unread message.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messages.get(position).getStatus() == 0) {
                        messages.get(position).setStatus(1);
                        notifyDataSetChanged();
                        listener.onTextReceived(messages.get(position).getMsgId());
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's child views so a recycled row need not look them up again.
     */
    class ViewHolder {
        ImageView imageView;
        LinearLayout itemLayout;
        TextView typeView;
        TextView titleView;
        TextView timeView;
        TextView contentView;
    }

    /**
     * Must be called before a user can tap an unread row, because the click handler calls the
     * listener without a null check.
     */
    public void setMessageReadListener(TextCallback listener) {
        this.listener = listener;
    }
}
