package com.telnotix.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's order lists, their sums and the check of an order by its pickup code,
 * over the shared {@code server.orders} (keys: ShoppingActions).
 * <p>
 * A list type picks orders: await_pay, shipped, finished and refund by order_status_code; closed
 * the cancelled ones; billing the paid cashier orders (order_type "billing"); verify the orders
 * whose pickup code was used (check_status 1), dated by that check. A keyword is looked for in the
 * order's sn, pickup code, member, phone and goods; pay_id picks the way of payment; start_date and
 * end_date (yyyy-MM-dd, both ends counted) the days. Newest first.
 * <p>
 * A check marks the order with check_status 1, check_time and check_name (the staff member).
 */
final class OrderActions {
    private final StoreServer server;

    private OrderActions(StoreServer server) {
        this.server = server;
    }

    static void register(StoreServer server) {
        OrderActions a = new OrderActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("admin/orders/list", a::list);
        m.put("admin/cashier/orders/summary", a::summary);
        m.put("admin/order/check", a::check);
    }

    private static boolean paid(JSONObject order) {
        return "2".equals(order.optString("pay_status"));
    }

    /** Whether order is of that list type ("" = every order). */
    private static boolean ofType(JSONObject order, String type) {
        switch (type) {
            case "":
                return true;
            case "closed":
                return "2".equals(order.optString("order_status"));
            case "billing":
                return "billing".equals(order.optString("order_type")) && paid(order);
            case "verify":
                return order.optInt("check_status") == 1;
            case "receipt":
                return "quickpay".equals(order.optString("order_type")) && paid(order);
            default:
                return type.equals(order.optString("order_status_code"));
        }
    }

    /** The day an order counts on in that list: the check's for verify, else the order's. */
    private static String day(JSONObject order, String type) {
        String time = "verify".equals(type) ? order.optString("check_time") : order.optString("create_time");
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static boolean matches(JSONObject order, String keywords) {
        if (keywords.isEmpty()) {
            return true;
        }
        for (String key : new String[]{"order_sn", "verify_code", "user_name", "consignee", "mobile", "desc"}) {
            if (order.optString(key).contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    /** The orders of type, keyword, way of payment and days the body names, newest first. */
    private List<JSONObject> select(JSONObject body, String type) throws JSONException {
        String keywords = body.optString("keywords").trim();
        String payId = body.optString("pay_id").trim();
        String start = body.optString("start_date").trim();
        String end = body.optString("end_date").trim();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = server.orders.length() - 1; i >= 0; i--) {
            JSONObject order = server.orders.getJSONObject(i);
            String day = day(order, type);
            if (ofType(order, type) && matches(order, keywords) && (payId.isEmpty() || payId.equals(order.optString("pay_id")))
                    && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                found.add(order);
            }
        }
        if ("verify".equals(type)) {
            found.sort((a, b) -> b.optString("check_time").compareTo(a.optString("check_time")));
        }
        return found;
    }

    private Object list(StoreServer.Call call) throws Exception {
        call.staff();
        JSONArray rows = new JSONArray();
        for (JSONObject order : select(call.body, call.body.optString("type").trim())) {
            JSONObject row = new JSONObject(order.toString());
            row.remove("cart_rows");
            rows.put(row);
        }
        return new StoreServer.Page(rows, call.body.optJSONObject("pagination"));
    }

    /** The count and the money paid of the orders of that type in the body's days, as TotalSummary. */
    private JSONObject total(JSONObject body, String type) throws JSONException {
        JSONObject days = new JSONObject().put("start_date", body.optString("start_date")).put("end_date", body.optString("end_date"));
        BigDecimal sum = BigDecimal.ZERO;
        List<JSONObject> orders = select(days, type);
        for (JSONObject order : orders) {
            sum = sum.add(ShoppingActions.money(order.optString("money_paid")));
        }
        return new JSONObject().put("total_count", orders.size()).put("total_amount", sum.doubleValue())
                .put("formated_total_amount", ShoppingActions.yuan(sum));
    }

    private Object summary(StoreServer.Call call) throws Exception {
        call.staff();
        return new JSONObject().put("billing", total(call.body, "billing")).put("checkorder", total(call.body, "verify"))
                .put("receipt", total(call.body, "receipt"));
    }

    /** Finds the paid order of a pickup code; with order_id, uses the code on that order. */
    private Object check(StoreServer.Call call) throws Exception {
        JSONObject staff = call.staff();
        String code = call.need("verify_code");
        JSONObject order = null;
        for (int i = 0; i < server.orders.length(); i++) {
            if (code.equals(server.orders.getJSONObject(i).optString("verify_code"))) {
                order = server.orders.getJSONObject(i);
            }
        }
        if (order == null) {
            throw new StoreServer.ApiError(8, "提货码不存在");
        }
        if ("2".equals(order.optString("order_status"))) {
            throw new StoreServer.ApiError(8, "该订单已取消");
        }
        if (!paid(order)) {
            throw new StoreServer.ApiError(8, "该订单尚未付款");
        }
        if (order.optInt("check_status") == 1) {
            throw new StoreServer.ApiError(8, "该提货码已使用");
        }
        String orderId = call.body.optString("order_id").trim();
        if (!orderId.isEmpty()) {
            if (!orderId.equals(order.getString("order_id"))) {
                throw new StoreServer.ApiError(8, "提货码与订单不符");
            }
            order.put("check_status", 1).put("check_time", StoreServer.now()).put("check_name", staff.optString("nickname"));
        }
        return new JSONObject().put("order_id", order.getString("order_id"));
    }
}
