package com.telnotix.stub;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's refunds: finding a paid order to refund, refunding it, the refund records,
 * their sums and a refund's detail, and the card terminal's notice of a refund it made.
 * <p>
 * What an order can give back is its money_paid less the refunds already made or waiting for
 * review. By cash or balance any part of that is refunded (balance credits the order's member in
 * {@code server.members}); "original" refunds all of it the way it was paid (never for a cash
 * order). A refund above refund.json's {@code review_above} waits for review: it is kept with
 * refund_status "await_check" and the reply is succeed 0 with error_code "refund_checking"; no
 * money moves for it here (the review is the shop's back office, which the app never reaches).
 * <p>
 * A refund in {@code server.refunds} carries the REFUND_LIST and REFUND_DETAIL keys: refund_sn,
 * order_id, order_sn, order_trade_no, refund_type (cash, balance, original) with label_refund_type,
 * refund_status and service_status_code ("refunded" or "await_check") with their labels,
 * total_refund_amount and refund_total_amount with their formatted_ twins, add_time (seconds),
 * create_time, formated_add_time, formated_refund_time, pay_name, goods_number, goods_list (the
 * order's goods), money_paid_amount, total_discount, pay_fee, cashier_name, print_data (the
 * refund receipt as PRINT_RESULT reads it) and, for the terminal's, its terminal_sn. A refunded
 * order gets refund_amount (with formated_refund_amount), order_status_code "refund" and
 * label_order_status 已退款 or 部分退款.
 */
final class RefundActions {
    private final StoreServer server;
    private final BigDecimal reviewAbove;

    private RefundActions(StoreServer server) throws IOException, JSONException {
        this.server = server;
        reviewAbove = ShoppingActions.money(server.load("refund.json").getString("review_above"));
    }

    static void register(StoreServer server) throws IOException, JSONException {
        RefundActions a = new RefundActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("admin/cashier/orders/search", a::search);
        m.put("admin/cashier/orders/refund/apply", a::apply);
        m.put("admin/cashier/orders/refund/detail", a::detail);
        m.put("admin/cashier/orders/refund/record", a::record);
        m.put("admin/cashier/orders/refund/summary", a::summary);
        m.put("admin/payment/notify/refund", a::notifyRefund);
        m.put("admin/payment/notify/cancel", a::notifyRefund);
    }

    private JSONObject order(String key, String value) throws Exception {
        for (int i = 0; i < server.orders.length(); i++) {
            JSONObject order = server.orders.getJSONObject(i);
            if (!value.isEmpty() && order.optString(key).equals(value)) {
                return order;
            }
        }
        return null;
    }

    /** The paid order of that order_sn, or of that trade number (the payment's or the order's). */
    private Object search(StoreServer.Call call) throws Exception {
        call.staff();
        String type = call.need("type");
        String value = call.need("value");
        JSONObject order;
        if ("order_sn".equals(type)) {
            order = order("order_sn", value);
        } else if ("trade_no".equals(type)) {
            order = order("trade_no", value);
            if (order == null) {
                order = order("order_trade_no", value);
            }
        } else {
            throw new StoreServer.ApiError(101, "不支持的查询类型 " + type);
        }
        paid(order);
        return new JSONObject().put("order_id", order.getString("order_id"));
    }

    /** The order, which must be there and paid. */
    private static JSONObject paid(JSONObject order) throws StoreServer.ApiError {
        if (order == null) {
            throw new StoreServer.ApiError(8, "订单不存在");
        }
        if ("2".equals(order.optString("order_status"))) {
            throw new StoreServer.ApiError(8, "该订单已取消");
        }
        if (!"2".equals(order.optString("pay_status"))) {
            throw new StoreServer.ApiError(8, "该订单尚未付款");
        }
        return order;
    }

    /** What the order can still give back: money_paid less its refunds, those under review too. */
    private BigDecimal left(JSONObject order) throws JSONException {
        BigDecimal left = ShoppingActions.money(order.optString("money_paid"));
        for (int i = 0; i < server.refunds.length(); i++) {
            JSONObject refund = server.refunds.getJSONObject(i);
            if (refund.getString("order_id").equals(order.getString("order_id"))) {
                left = left.subtract(ShoppingActions.money(refund.getString("refund_total_amount")));
            }
        }
        return left;
    }

    private JSONObject member(JSONObject order) throws JSONException {
        String id = order.optString("user_id");
        for (int i = 0; i < server.members.length(); i++) {
            if (!"0".equals(id) && server.members.getJSONObject(i).getString("id").equals(id)) {
                return server.members.getJSONObject(i);
            }
        }
        return null;
    }

    private static void amount(JSONObject json, String key, BigDecimal value) throws JSONException {
        json.put(key, value.doubleValue()).put("formatted_" + key, ShoppingActions.yuan(value));
    }

    /** A new refund of amount from order by way, kept in server.refunds (its money not yet moved). */
    private JSONObject newRefund(StoreServer.Call call, JSONObject order, String way, BigDecimal amount) throws Exception {
        int seq = server.refunds.length() + 1;
        String time = StoreServer.now();
        String label = "cash".equals(way) ? "现金退款" : "balance".equals(way) ? "余额退款" : "原路退回";
        BigDecimal paid = ShoppingActions.money(order.optString("money_paid"));
        JSONObject refund = new JSONObject().put("refund_sn", "R" + time.substring(0, 10).replace("-", "") + String.format("%06d", seq))
                .put("order_id", order.getString("order_id")).put("order_sn", order.getString("order_sn"))
                .put("order_trade_no", order.optString("order_trade_no")).put("refund_type", way).put("label_refund_type", label)
                .put("add_time", System.currentTimeMillis() / 1000).put("create_time", time).put("formated_add_time", time)
                .put("formated_refund_time", "").put("pay_name", order.optString("pay_name"))
                .put("goods_number", order.optInt("goods_number")).put("goods_list", order.optJSONArray("goods_items"))
                .put("pay_fee", 0).put("formatted_pay_fee", "").put("cashier_name", call.staff().optString("nickname"));
        amount(refund, "total_refund_amount", amount);
        amount(refund, "refund_total_amount", amount);
        amount(refund, "money_paid_amount", paid);
        amount(refund, "total_discount", ShoppingActions.money(order.optString("goods_amount")).subtract(ShoppingActions.money(order.optString("order_amount"))));
        status(refund, "await_check", "审核中");
        server.refunds.put(refund);
        return refund;
    }

    private static void status(JSONObject refund, String code, String label) throws JSONException {
        refund.put("refund_status", code).put("label_refund_status", label)
                .put("service_status_code", code).put("label_service_status", label);
    }

    /** Moves the refund's money (a balance one to the member), marks it and its order; the receipt. */
    private JSONObject complete(StoreServer.Call call, JSONObject refund, JSONObject order) throws Exception {
        BigDecimal amount = ShoppingActions.money(refund.getString("refund_total_amount"));
        JSONObject member = member(order);
        boolean toBalance = "balance".equals(refund.getString("refund_type"))
                || "original".equals(refund.getString("refund_type")) && "pay_balance".equals(order.optString("pay_code"));
        if (toBalance) {
            ShoppingActions.setMoney(member, ShoppingActions.money(member.getString("user_money")).add(amount));
        }
        status(refund, "refunded", "已退款");
        refund.put("formated_refund_time", StoreServer.now());
        BigDecimal refunded = ShoppingActions.money(order.optString("refund_amount")).add(amount);
        boolean all = left(order).signum() <= 0;
        order.put("refund_amount", refunded.doubleValue()).put("formated_refund_amount", ShoppingActions.yuan(refunded))
                .put("order_status_code", "refund").put("label_order_status", all ? "已退款" : "部分退款");

        Map<String, byte[]> none = new HashMap<String, byte[]>();
        JSONObject body = new JSONObject().put("token", call.sid()).put("id", order.getString("order_id"));
        JSONObject receipt = ((JSONObject) server.actions.get("admin/orders/detail")
                .run(server.new Call("admin/orders/detail", body, none))).getJSONObject("print_data");
        receipt.put("refund_sn", refund.getString("refund_sn"));
        amount(receipt, "refund_total_amount", amount);
        refund.put("print_data", receipt);
        return receipt;
    }

    /** Refunds part of a paid order by cash or balance, or all that is left the original way. */
    private Object apply(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject order = paid(order("order_id", call.need("order_id")));
        String way = call.need("refund_way");
        BigDecimal left = left(order);
        if (left.signum() <= 0) {
            throw new StoreServer.ApiError(8, "该订单已全额退款");
        }
        BigDecimal amount;
        switch (way) {
            case "balance":
                if (member(order) == null) {
                    throw new StoreServer.ApiError(8, "该订单没有会员，不能退回余额");
                }
                // fall through: an amount as for cash
            case "cash":
                amount = ShoppingActions.money(call.need("refund_money"));
                if (amount.signum() <= 0) {
                    throw new StoreServer.ApiError(8, "请输入退款金额");
                }
                if (amount.compareTo(left) > 0) {
                    throw new StoreServer.ApiError(8, "退款金额超过可退金额" + ShoppingActions.yuan(left));
                }
                break;
            case "original":
                if ("pay_cash".equals(order.optString("pay_code"))) {
                    throw new StoreServer.ApiError(8, "现金支付的订单不能原路退回");
                }
                amount = left;
                break;
            default:
                throw new StoreServer.ApiError(101, "不支持的退款方式 " + way);
        }
        JSONObject refund = newRefund(call, order, way, amount);
        if (amount.compareTo(reviewAbove) > 0) {
            throw new StoreServer.ApiError("refund_checking", "退款申请已提交，等待审核");
        }
        return complete(call, refund, order);
    }

    /**
     * The card terminal's notice that it refunded (or reversed) the whole payment of an order, by
     * its order_trade_no: all that is left is refunded the original way, no review, as the money is
     * back already.
     */
    private Object notifyRefund(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject notice = call.body.optJSONObject("notify_data");
        if (notice == null || !"SUCCESS".equals(notice.optString("status"))) {
            throw new StoreServer.ApiError(8, "退款未成功");
        }
        JSONObject order = paid(order("order_trade_no", call.need("order_trade_no")));
        BigDecimal left = left(order);
        if (left.signum() <= 0) {
            throw new StoreServer.ApiError(8, "该订单已全额退款");
        }
        return complete(call, newRefund(call, order, "original", left).put("terminal_sn", notice.optString("sn")), order);
    }

    private JSONObject refund(String sn) throws Exception {
        for (int i = 0; i < server.refunds.length(); i++) {
            if (server.refunds.getJSONObject(i).getString("refund_sn").equals(sn)) {
                return server.refunds.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "退款单不存在");
    }

    private Object detail(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject refund = refund(call.need("refund_sn"));
        JSONObject view = new JSONObject(refund.toString());
        if (!view.has("print_data")) {
            view.put("print_data", new JSONObject().put("order_sn", refund.getString("order_sn")).put("refund_sn", refund.getString("refund_sn")));
        }
        return view;
    }

    /** The refunds made in the body's days (yyyy-MM-dd, both ends counted; none: every day), newest first. */
    private JSONArray inDays(JSONObject body) throws JSONException {
        String start = body.optString("start_date").trim();
        String end = body.optString("end_date").trim();
        JSONArray found = new JSONArray();
        for (int i = server.refunds.length() - 1; i >= 0; i--) {
            JSONObject refund = server.refunds.getJSONObject(i);
            String day = refund.getString("create_time").substring(0, 10);
            if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                found.put(refund);
            }
        }
        return found;
    }

    private Object record(StoreServer.Call call) throws Exception {
        call.staff();
        JSONArray rows = new JSONArray();
        JSONArray found = inDays(call.body);
        for (int i = 0; i < found.length(); i++) {
            JSONObject row = new JSONObject(found.getJSONObject(i).toString());
            row.remove("print_data");
            rows.put(row);
        }
        return new StoreServer.Page(rows, call.body.optJSONObject("pagination"));
    }

    /** The count and sum of the refunds made (not those under review) in the body's days, as TotalSummary. */
    private Object summary(StoreServer.Call call) throws Exception {
        call.staff();
        JSONArray found = inDays(call.body);
        int count = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < found.length(); i++) {
            if ("refunded".equals(found.getJSONObject(i).getString("refund_status"))) {
                count++;
                sum = sum.add(ShoppingActions.money(found.getJSONObject(i).getString("refund_total_amount")));
            }
        }
        return new JSONObject().put("total_count", count).put("total_amount", sum.doubleValue())
                .put("formated_total_amount", ShoppingActions.yuan(sum));
    }
}
