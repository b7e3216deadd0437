/*
 * Shows each push message's text in a list row and makes the row clickable. A click on a message
 * with empty params opens WebActivity on the message's URL with a slide transition. Otherwise the
 * params go to a MessageActionHelper created once in the constructor.
 */
package com.telnotix.module.statistics.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.model.PushMessage2;
import com.telnotix.module.other.WebActivity;
import com.telnotix.util.MessageActionHelper;

import java.util.ArrayList;

/**
 * 今日消息列表
 * 
 */
public class TodayMessageAdapter extends BaseAdapter {
	
	private ArrayList<PushMessage2> messages = new ArrayList<>();
	
	private Context context;
	/* ViewHolder */
	MessageViewHolder holder;
	private MessageActionHelper helper;
	
	public TodayMessageAdapter(Context context, ArrayList<PushMessage2> messages) {
		super();
		this.context = context;
		this.messages = messages;
		this.helper = new MessageActionHelper(context);
	}
	
	
	public int getCount() {
		return messages.size();
	}
	
	public Object getItem(int position) {
		return messages.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PushMessage2 message = messages.get(position);
		
		if (convertView == null) {
			
			// Rows are inflated without a parent. The text view and the clickable layout are
			// cached in a holder kept as the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.today_message_item, null);
			
			holder = new MessageViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.tv_todaymessage);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.message_item_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		holder.text.setText(message.getMessage());

		// A new listener is attached on every bind, so a recycled row acts on the message it
		// captures for its current position.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (message.getParams().isEmpty()) {
					Intent intent = new Intent();
					intent.setClass(context, WebActivity.class);
					intent.putExtra("weburl", message.getUrl());
					// The context must be an Activity, because the transition call that follows
					// casts it; any other context type throws ClassCastException there.
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				} else {
					helper.handleAction(message.getParams());
				}

			}
		});

		return convertView;
	}

	private class MessageViewHolder {
		private TextView text;
		private ImageView icon;
		private LinearLayout layout;
	}
}
