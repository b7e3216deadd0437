package com.telnotix.stub;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's member actions: the member list, a member's detail and orders, adding a
 * member (the phone is unique), and topping up a member's balance.
 * <p>
 * Members are the shared {@code server.members} (ShoppingActions loads them; keys of members.json).
 * A top-up ("deposit") is kept here: account_id, order_sn, order_trade_no, user_id, amount,
 * payment_id, cashier_name, status ("wait", "paid"), pay_time. Its payment record in the shared
 * {@code server.payments} has kind "deposit" and ref = account_id; it is settled by the same
 * actions that settle an order's record (pay/cash, scancode, notify/pay), which hand it to
 * {@link #settle}: only then is the amount credited to the member's balance.
 */
final class MemberActions {
    private final StoreServer server;
    private final JSONArray deposits = new JSONArray();

    private MemberActions(StoreServer server) {
        this.server = server;
    }

    static void register(StoreServer server) {
        MemberActions a = new MemberActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("admin/merchant/user/list", a::list);
        m.put("admin/user/info", call -> {
            call.staff();
            return ShoppingActions.memberView(a.member(call.need("user_id")));
        });
        m.put("admin/user/merchant/order/list", a::orders);
        m.put("admin/user/add", a::add);
        m.put("admin/user/account/deposit", a::deposit);
        m.put("admin/user/account/pay", a::pay);
        m.put("admin/user/account/payConfirm", a::payConfirm);
        server.settlers.put("deposit", a::settle);
    }

    private JSONObject member(String id) throws Exception {
        for (int i = 0; i < server.members.length(); i++) {
            if (server.members.getJSONObject(i).getString("id").equals(id)) {
                return server.members.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "没有找到该会员");
    }

    /** The members, the newest first. */
    private Object list(StoreServer.Call call) throws Exception {
        call.staff();
        JSONArray all = new JSONArray();
        for (int i = server.members.length() - 1; i >= 0; i--) {
            all.put(ShoppingActions.memberView(server.members.getJSONObject(i)));
        }
        return new StoreServer.Page(all, call.body.optJSONObject("pagination"));
    }

    /** The member's orders, the newest first, as OrderPayment reads them. */
    private Object orders(StoreServer.Call call) throws Exception {
        call.staff();
        String id = member(call.need("user_id")).getString("id");
        JSONArray found = new JSONArray();
        for (int i = server.orders.length() - 1; i >= 0; i--) {
            JSONObject order = server.orders.getJSONObject(i);
            if (id.equals(order.optString("user_id"))) {
                found.put(new JSONObject(order.toString()).put("formated_order_time", order.optString("formated_add_time"))
                        .put("label_orderpay_status", order.optString("label_order_status")));
            }
        }
        return new StoreServer.Page(found, call.body.optJSONObject("pagination"));
    }

    private Object add(StoreServer.Call call) throws Exception {
        call.staff();
        String name = call.need("user_name");
        String mobile = call.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StoreServer.ApiError(8, "请输入正确的手机号");
        }
        int id = 0;
        for (int i = 0; i < server.members.length(); i++) {
            JSONObject member = server.members.getJSONObject(i);
            if (member.getString("mobile_phone").equals(mobile)) {
                throw new StoreServer.ApiError(8, "该手机号已注册");
            }
            id = Math.max(id, Integer.parseInt(member.getString("id")));
        }
        id++;
        JSONObject member = new JSONObject().put("id", String.valueOf(id)).put("name", name).put("mobile_phone", mobile)
                .put("card_sn", "62" + String.format("%014d", id)).put("email", call.body.optString("email"))
                .put("birthday", call.body.optString("birthday")).put("rank_id", "1").put("rank_name", "普通会员")
                .put("rank_level", "1").put("rank_discount", 100).put("user_money", "0.00").put("user_points", 0)
                .put("address", "").put("reg_time", StoreServer.now()).put("avatar_img", "").put("last_login", "");
        server.members.put(member);
        return ShoppingActions.memberView(member);
    }

    // ---- top-up

    private JSONObject way(String payId) throws Exception {
        JSONArray ways = server.data.getJSONArray("payments");
        for (int i = 0; i < ways.length(); i++) {
            if (ways.getJSONObject(i).getString("pay_id").equals(payId)) {
                return ways.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "您还没有配置该支付方式");
    }

    private JSONObject deposit(String accountId) throws Exception {
        for (int i = 0; i < deposits.length(); i++) {
            if (deposits.getJSONObject(i).getString("account_id").equals(accountId)) {
                return deposits.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "充值记录不存在");
    }

    /** The waiting payment record of the top-up, or null. */
    private JSONObject waitingRecord(String accountId) throws JSONException {
        for (int i = 0; i < server.payments.length(); i++) {
            JSONObject record = server.payments.getJSONObject(i);
            if ("deposit".equals(record.getString("kind")) && record.getString("ref").equals(accountId)
                    && "wait".equals(record.getString("status"))) {
                return record;
            }
        }
        return null;
    }

    /** Creates a top-up (account_id empty) or changes an unpaid one's amount or way. */
    private Object deposit(StoreServer.Call call) throws Exception {
        JSONObject staff = call.staff();
        JSONObject member = member(call.need("user_id"));
        BigDecimal amount = ShoppingActions.money(call.body.optString("amount"));
        if (amount.signum() <= 0) {
            throw new StoreServer.ApiError(8, "请输入充值金额");
        }
        JSONObject way = way(call.need("payment_id"));
        String accountId = call.body.optString("account_id").trim();
        JSONObject deposit;
        if (accountId.isEmpty()) {
            int seq = deposits.length() + 1;
            String sn = StoreServer.now().substring(0, 10).replace("-", "") + String.format("9%05d", seq);
            deposit = new JSONObject().put("account_id", String.valueOf(8000 + seq)).put("order_sn", sn)
                    .put("order_trade_no", sn + "0001").put("user_id", member.getString("id"))
                    .put("cashier_name", staff.optString("nickname")).put("status", "wait").put("pay_time", "");
            deposits.put(deposit);
        } else {
            deposit = deposit(accountId);
            if (!"wait".equals(deposit.getString("status"))) {
                throw new StoreServer.ApiError(8, "该充值已支付");
            }
        }
        deposit.put("amount", ShoppingActions.plain(amount)).put("payment_id", way.getString("pay_id")).put("note", call.body.optString("note"));
        JSONObject record = waitingRecord(deposit.getString("account_id"));
        if (record != null) {
            record.put("pay_code", way.getString("pay_code")).put("amount", deposit.getString("amount"));
        }
        return new JSONObject().put("order_sn", deposit.getString("order_sn")).put("amount", deposit.getString("amount"))
                .put("payment", new JSONObject().put("account_id", deposit.getString("account_id"))
                        .put("payment_id", way.getString("pay_id")).put("order_trade_no", deposit.getString("order_trade_no")));
    }

    /** The top-up's payment record, settled by pay/cash, scancode or notify/pay. */
    private Object pay(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject deposit = deposit(call.need("account_id"));
        if (!"wait".equals(deposit.getString("status"))) {
            throw new StoreServer.ApiError(8, "该充值已支付");
        }
        JSONObject way = way(call.need("payment_id"));
        JSONObject record = waitingRecord(deposit.getString("account_id"));
        if (record == null) {
            record = new JSONObject().put("record_id", String.valueOf(server.payments.length() + 1))
                    .put("order_trade_no", deposit.getString("order_trade_no")).put("kind", "deposit")
                    .put("ref", deposit.getString("account_id")).put("status", "wait");
            server.payments.put(record);
        }
        record.put("pay_code", way.getString("pay_code")).put("amount", deposit.getString("amount"));
        return new JSONObject().put("payment", new JSONObject().put("order_trade_no", record.getString("order_trade_no"))
                .put("pay_record_id", record.getString("record_id")).put("pay_status", "wait").put("error_message", "")
                .put("private_data", new JSONObject().put("pay_id", way.getString("pay_id")).put("pay_name", way.getString("pay_name"))));
    }

    private Object payConfirm(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject deposit = deposit(call.need("account_id"));
        if (!"paid".equals(deposit.getString("status"))) {
            throw new StoreServer.ApiError(8, "充值尚未支付");
        }
        return new JSONObject().put("print_data", receipt(deposit));
    }

    /** Marks the record and its top-up paid (once) and credits the member's balance; the receipt. */
    private JSONObject settle(JSONObject record, String payCode, String tradeNo) throws Exception {
        JSONObject deposit = deposit(record.getString("ref"));
        if (!"paid".equals(deposit.getString("status"))) {
            String time = StoreServer.now();
            JSONArray ways = server.data.getJSONArray("payments");
            for (int i = 0; i < ways.length(); i++) {
                if (ways.getJSONObject(i).getString("pay_code").equals(payCode)) {
                    deposit.put("payment_id", ways.getJSONObject(i).getString("pay_id"));
                }
            }
            record.put("status", "paid").put("pay_code", payCode).put("paid_time", time);
            deposit.put("status", "paid").put("pay_time", time).put("trade_no", tradeNo);
            JSONObject member = member(deposit.getString("user_id"));
            ShoppingActions.setMoney(member, ShoppingActions.money(member.getString("user_money"))
                    .add(ShoppingActions.money(deposit.getString("amount"))));
            StoreServer.log("member " + member.getString("id") + " topped up " + deposit.getString("amount"));
        }
        return receipt(deposit);
    }

    /** The top-up's receipt as PRINT_RESULT reads it. */
    private JSONObject receipt(JSONObject deposit) throws Exception {
        BigDecimal amount = ShoppingActions.money(deposit.getString("amount"));
        BigDecimal zero = BigDecimal.ZERO;
        JSONObject member = member(deposit.getString("user_id"));
        BigDecimal balance = ShoppingActions.money(member.getString("user_money"));
        JSONObject receipt = new JSONObject().put("order_sn", deposit.getString("order_sn"))
                .put("order_trade_no", deposit.getString("order_trade_no")).put("trade_no", deposit.optString("trade_no"))
                .put("trade_type", deposit.optString("trade_no").isEmpty() ? "" : "scancode")
                .put("pay_time", deposit.getString("pay_time")).put("refund_sn", "")
                .put("pay_name", way(deposit.getString("payment_id")).getString("pay_name")).put("payment_account", "")
                .put("cashier_name", deposit.getString("cashier_name")).put("total_goods_number", 0).put("integral", 0)
                .put("pay_fee", 0).put("formatted_pay_fee", "").put("goods_list", new JSONArray())
                .put("user_info", new JSONObject().put("user_name", member.getString("name"))
                        .put("mobile", member.getString("mobile_phone")).put("user_points", member.getInt("user_points"))
                        .put("user_money", balance.doubleValue()).put("formatted_user_money", ShoppingActions.yuan(balance)));
        amount(receipt, "total_goods_amount", amount);
        amount(receipt, "money_paid", amount);
        amount(receipt, "integral_money", zero);
        amount(receipt, "refund_total_amount", zero);
        amount(receipt, "total_discount", zero);
        return receipt;
    }

    private static void amount(JSONObject json, String key, BigDecimal value) throws JSONException {
        json.put(key, value.doubleValue()).put("formatted_" + key, ShoppingActions.yuan(value));
    }
}
