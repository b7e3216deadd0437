package com.telnotix.stub;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's quick pay: an amount collected with the shop's activities, its orders,
 * their payment records and their list and detail; and an amount collected without goods
 * (admin/order/quickpay).
 * <p>
 * The activities come from quickpay.json, each in force from start_date to end_date (both days
 * counted). An activity is worked out on the amount less the amount left out of the activities:
 * discount takes (100 - rate)% off from min_amount on; reduced takes reduce off from min_amount on;
 * everyreduced takes reduce off for every full step, at most max_reduce. One that is out of force
 * or whose amount is not reached is listed with is_allow_use 0. The usable one that takes the most
 * off (the first of equals) is the one with is_favorable 1.
 * <p>
 * A quick-pay order goes into the shared {@code server.orders} with the keys ShoppingActions gives
 * an order (order_type "quickpay", no goods, no member, no pickup code) and exclude_amount,
 * activity_id, activity_title and total_discount. Its payment records go into
 * {@code server.payments} (kind "quickpay", ref = order_id), so that admin/payment/pay/cash and
 * admin/payment/scancode settle it; its receipt and confirmation are those of
 * admin/orders/detail and admin/order/payConfirm.
 */
final class QuickPayActions {
    private final StoreServer server;
    private final JSONArray activities;

    private QuickPayActions(StoreServer server) throws IOException, JSONException {
        this.server = server;
        activities = server.load("quickpay.json").getJSONArray("activities");
    }

    static void register(StoreServer server) throws IOException, JSONException {
        QuickPayActions a = new QuickPayActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("admin/merchant/quickpay/activity/list", a::activityList);
        m.put("admin/cashier/quickpay/flow/checkOrder", a::checkOrder);
        m.put("admin/cashier/quickpay/flow/done", a::done);
        m.put("admin/cashier/quickpay/order/pay", a::pay);
        m.put("admin/cashier/quickpay/order/payConfirm", call -> {
            a.quickPayOrder(call);
            return server.actions.get("admin/order/payConfirm").run(call);
        });
        m.put("admin/cashier/quickpay/order/list", a::list);
        m.put("admin/cashier/quickpay/order/detail", a::detail);
        m.put("admin/order/quickpay", a::noGoods);
    }

    private static void amount(JSONObject json, String key, BigDecimal value) throws JSONException {
        json.put(key, value.doubleValue()).put("formated_" + key, ShoppingActions.yuan(value))
                .put("formatted_" + key, ShoppingActions.yuan(value));
    }

    // ---- activities

    private static boolean inForce(JSONObject activity) {
        String today = StoreServer.now().substring(0, 10);
        return today.compareTo(activity.optString("start_date")) >= 0 && today.compareTo(activity.optString("end_date")) <= 0;
    }

    /** What the activity takes off base; null when it can't be used on it. */
    private static BigDecimal discount(JSONObject activity, BigDecimal base) {
        if (!inForce(activity)) {
            return null;
        }
        BigDecimal min = ShoppingActions.money(activity.optString("min_amount"));
        BigDecimal reduce = ShoppingActions.money(activity.optString("reduce"));
        switch (activity.optString("activity_type")) {
            case "discount":
                return base.compareTo(min) < 0 ? null : base.multiply(BigDecimal.valueOf(100 - activity.optInt("rate", 100)))
                        .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            case "reduced":
                return base.compareTo(min) < 0 ? null : reduce;
            case "everyreduced":
                BigDecimal step = ShoppingActions.money(activity.optString("step"));
                BigDecimal steps = base.divide(step, 0, RoundingMode.DOWN);
                if (steps.signum() <= 0) {
                    return null;
                }
                BigDecimal off = reduce.multiply(steps);
                BigDecimal max = ShoppingActions.money(activity.optString("max_reduce"));
                return max.signum() > 0 && off.compareTo(max) > 0 ? max : off;
            default:
                return BigDecimal.ZERO.setScale(2);
        }
    }

    /** The activity as QUICKPAY_ACTIVITY_CHECK reads it, for base (null: with no amount yet). */
    private static JSONObject view(JSONObject activity, BigDecimal base) throws JSONException {
        BigDecimal off = base == null ? BigDecimal.ZERO.setScale(2) : discount(activity, base);
        boolean usable = base == null ? inForce(activity) : off != null;
        JSONObject view = new JSONObject().put("activity_id", activity.getString("activity_id"))
                .put("activity_type", activity.getString("activity_type")).put("title", activity.getString("title"))
                .put("is_allow_use", usable ? 1 : 0).put("is_favorable", 0);
        amount(view, "discount", usable ? off : BigDecimal.ZERO.setScale(2));
        return view;
    }

    private Object activityList(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject pagination = call.body.optJSONObject("pagination");
        int count = pagination == null ? 30 : pagination.optInt("count", 30);
        JSONArray list = new JSONArray();
        for (int i = 0; i < activities.length() && i < count; i++) {
            list.put(view(activities.getJSONObject(i), null));
        }
        return new JSONObject().put("activity_list", list);
    }

    /** The amount less the amount left out, from the body; checks both. */
    private static BigDecimal base(StoreServer.Call call) throws Exception {
        BigDecimal amount = ShoppingActions.money(call.need("goods_amount"));
        BigDecimal excluded = ShoppingActions.money(call.body.optString("exclude_amount"));
        if (amount.signum() <= 0) {
            throw new StoreServer.ApiError(8, "请输入收取的金额");
        }
        if (excluded.signum() < 0 || excluded.compareTo(amount) > 0) {
            throw new StoreServer.ApiError(8, "不参与优惠的金额不能大于消费金额");
        }
        return amount.subtract(excluded);
    }

    private Object checkOrder(StoreServer.Call call) throws Exception {
        call.staff();
        BigDecimal base = base(call);
        JSONArray list = new JSONArray();
        JSONObject best = null;
        for (int i = 0; i < activities.length(); i++) {
            JSONObject view = view(activities.getJSONObject(i), base);
            list.put(view);
            if (view.getInt("is_allow_use") == 1 && view.getDouble("discount") > 0
                    && (best == null || view.getDouble("discount") > best.getDouble("discount"))) {
                best = view;
            }
        }
        if (best != null) {
            best.put("is_favorable", 1);
        }
        return new JSONObject().put("activity_list", list);
    }

    // ---- orders

    /** A new unpaid quick-pay order of amount, less discount by the activity (or none). */
    private JSONObject newOrder(StoreServer.Call call, BigDecimal amount, BigDecimal excluded, JSONObject activity, BigDecimal discount)
            throws Exception {
        int seq = server.orders.length() + 1;
        String time = StoreServer.now();
        JSONObject merchant = server.data.getJSONObject("merchant");
        JSONObject order = new JSONObject().put("order_id", String.valueOf(5000 + seq))
                .put("order_sn", time.substring(0, 10).replace("-", "") + String.format("%06d", seq))
                .put("order_type", "quickpay").put("pay_status", "0").put("check_status", 0).put("verify_code", "")
                .put("add_time", System.currentTimeMillis() / 1000).put("formated_add_time", time).put("create_time", time)
                .put("pay_time", "").put("formated_pay_time", "").put("cashier_name", call.staff().optString("nickname"))
                .put("adviser_name", "").put("seller_id", merchant.getString("id")).put("seller_name", merchant.getString("seller_name"))
                .put("store_id", merchant.getString("id")).put("store_name", merchant.getString("seller_name")).put("store_logo", "")
                .put("order_trade_no", "").put("trade_no", "").put("trade_type", "").put("integral", 0).put("bonus_id", "")
                .put("pay_fee", 0).put("formatted_pay_fee", "").put("pay_id", "").put("pay_code", "").put("pay_name", "")
                .put("user_id", 0).put("user_name", "").put("consignee", "").put("mobile", "")
                .put("goods_number", 0).put("goods_items", new JSONArray()).put("desc", "快捷收款")
                .put("activity_id", activity == null ? "" : activity.getString("activity_id"))
                .put("activity_title", activity == null ? "" : activity.getString("title"))
                .put("order_status", "0").put("order_status_code", "await_pay").put("label_order_status", "待付款");
        BigDecimal due = amount.subtract(discount);
        amount(order, "goods_amount", amount);
        amount(order, "exclude_amount", excluded);
        amount(order, "discount", discount);
        amount(order, "total_discount", discount);
        amount(order, "bonus", BigDecimal.ZERO);
        amount(order, "integral_money", BigDecimal.ZERO);
        amount(order, "order_amount", due);
        amount(order, "total_fee", due);
        amount(order, "money_paid", BigDecimal.ZERO);
        amount(order, "surplus", BigDecimal.ZERO);
        server.orders.put(order);
        return order;
    }

    private JSONObject orderInfo(JSONObject order) throws JSONException {
        return new JSONObject().put("order_id", order.getString("order_id")).put("order_sn", order.getString("order_sn"))
                .put("order_amount", ShoppingActions.plain(ShoppingActions.money(order.getString("order_amount"))))
                .put("pay_code", order.getString("pay_code"))
                .put("subject", server.data.getJSONObject("merchant").getString("seller_name") + "收款")
                .put("desc", order.getString("desc")).put("acquId", "").put("verify_code", "")
                .put("pay_fee", 0).put("formatted_pay_fee", "");
    }

    /** Makes the quick-pay order with the activity picked (if any), which must be usable on it. */
    private Object done(StoreServer.Call call) throws Exception {
        call.staff();
        BigDecimal base = base(call);
        BigDecimal amount = ShoppingActions.money(call.need("goods_amount"));
        String activityId = call.body.optString("activity_id").trim();
        JSONObject activity = null;
        BigDecimal discount = BigDecimal.ZERO.setScale(2);
        if (!activityId.isEmpty()) {
            for (int i = 0; i < activities.length(); i++) {
                if (activities.getJSONObject(i).getString("activity_id").equals(activityId)) {
                    activity = activities.getJSONObject(i);
                }
            }
            discount = activity == null ? null : discount(activity, base);
            if (discount == null) {
                throw new StoreServer.ApiError(8, "该活动不可用");
            }
        }
        JSONObject order = newOrder(call, amount, amount.subtract(base), activity, discount);
        return new JSONObject(order.toString()).put("order_info", orderInfo(order));
    }

    /** Collects an amount without goods by the way of payment pay_id (admin/order/quickpay). */
    private Object noGoods(StoreServer.Call call) throws Exception {
        call.staff();
        BigDecimal amount = ShoppingActions.money(call.body.optString("amount"));
        if (amount.signum() <= 0) {
            throw new StoreServer.ApiError(8, "请输入收款金额");
        }
        JSONObject way = way("pay_id", call.need("pay_id"));
        JSONObject order = newOrder(call, amount, BigDecimal.ZERO.setScale(2), null, BigDecimal.ZERO.setScale(2));
        order.put("pay_id", way.getString("pay_id")).put("pay_code", way.getString("pay_code")).put("pay_name", way.getString("pay_name"));
        return new JSONObject(order.toString()).put("order_info", orderInfo(order));
    }

    private JSONObject way(String key, String value) throws Exception {
        JSONArray ways = server.data.getJSONArray("payments");
        for (int i = 0; i < ways.length(); i++) {
            if (ways.getJSONObject(i).getString(key).equals(value)) {
                return ways.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "您还没有配置该支付方式");
    }

    /** The quick-pay order the body's order_id names. */
    private JSONObject quickPayOrder(StoreServer.Call call) throws Exception {
        call.staff();
        String id = call.need("order_id");
        for (int i = 0; i < server.orders.length(); i++) {
            JSONObject order = server.orders.getJSONObject(i);
            if (order.getString("order_id").equals(id) && "quickpay".equals(order.optString("order_type"))) {
                return order;
            }
        }
        throw new StoreServer.ApiError(8, "订单不存在");
    }

    /** A payment record of the order by pay_code: settled by pay/cash, scancode or notify/pay. */
    private Object pay(StoreServer.Call call) throws Exception {
        JSONObject order = quickPayOrder(call);
        if (!"0".equals(order.getString("order_status"))) {
            throw new StoreServer.ApiError(8, "1".equals(order.getString("order_status")) ? "该订单已付款" : "该订单已取消");
        }
        JSONObject way = way("pay_code", call.need("pay_code"));
        order.put("pay_id", way.getString("pay_id")).put("pay_code", way.getString("pay_code")).put("pay_name", way.getString("pay_name"));
        int id = server.payments.length() + 1;
        JSONObject record = new JSONObject().put("record_id", String.valueOf(id))
                .put("order_trade_no", order.getString("order_sn") + String.format("%04d", id)).put("kind", "quickpay")
                .put("ref", order.getString("order_id")).put("pay_code", way.getString("pay_code"))
                .put("amount", order.getString("order_amount")).put("status", "wait");
        server.payments.put(record);
        order.put("order_trade_no", record.getString("order_trade_no"));
        return new JSONObject().put("payment", new JSONObject().put("order_trade_no", record.getString("order_trade_no"))
                .put("pay_record_id", record.getString("record_id")).put("pay_status", "wait").put("error_message", "")
                .put("private_data", new JSONObject().put("pay_id", way.getString("pay_id")).put("pay_name", way.getString("pay_name"))));
    }

    /** The paid quick-pay orders of the days start_date to end_date, newest first. */
    private Object list(StoreServer.Call call) throws Exception {
        call.staff();
        String start = call.body.optString("start_date").trim();
        String end = call.body.optString("end_date").trim();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = server.orders.length() - 1; i >= 0; i--) {
            JSONObject order = server.orders.getJSONObject(i);
            if (!"quickpay".equals(order.optString("order_type")) || !"2".equals(order.optString("pay_status"))) {
                continue;
            }
            String day = order.getString("create_time").substring(0, 10);
            if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                found.add(new JSONObject(order.toString()));
            }
        }
        found.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        return new StoreServer.Page(new JSONArray(found), call.body.optJSONObject("pagination"));
    }

    private Object detail(StoreServer.Call call) throws Exception {
        JSONObject order = quickPayOrder(call);
        JSONObject detail = (JSONObject) server.actions.get("admin/orders/detail")
                .run(server.new Call(call.path, new JSONObject().put("token", call.sid()).put("id", order.getString("order_id")), call.files));
        return new JSONObject().put("order_data", new JSONObject(order.toString())).put("print_data", detail.getJSONObject("print_data"));
    }
}
