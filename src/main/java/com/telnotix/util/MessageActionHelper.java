package com.telnotix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.other.MessageActivity;
import com.telnotix.module.other.WebActivity;

import java.util.Map;

/**
 * Opens the screen that a message's in-app link names. The link's query pairs
 * ("ecjiaopen://app?open_type=...&...") come in as a map; open_type picks the screen and the
 * other pairs are its arguments, under the same names the push extras use: url for webview,
 * order_id for orders_detail. An unknown or missing open_type opens nothing.
 */
public class MessageActionHelper {

    private Context context;

    public MessageActionHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns whether a screen was opened.
     */
    public boolean handleAction(Map<String, String> params) {
        if (params == null) {
            return false;
        }
        String openType = params.get("open_type");
        if (TextUtils.isEmpty(openType)) {
            return false;
        }
        Intent intent;
        switch (openType) {
            case "webview":
                String url = params.get("url");
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                intent = new Intent(context, WebActivity.class);
                intent.putExtra(WebActivity.EXTRA_WEB_URL, url);
                break;
            case "orders_detail":
                String orderId = params.get("order_id");
                if (TextUtils.isEmpty(orderId)) {
                    return false;
                }
                intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                break;
            case "message":
                intent = new Intent(context, MessageActivity.class);
                intent.putExtra("refresh", true);
                break;
            case "main":
                intent = new Intent(context, TelnoTixMainActivity.class);
                break;
            default:
                return false;
        }
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            // Outside an activity a new task is needed to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
