package com.telnotix.stub;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's goods, cart, checkout and payment actions, and the member search the
 * checkout uses.
 * <p>
 * State: its own are the categories, goods, bonuses, guides and the points rule of goods.json, and
 * a cart per session (rows of rec_id, goods_sn, goods_number; the member attached). Shared on
 * StoreServer: {@code members} (loaded here from members.json; user_money is a two-decimal string),
 * {@code orders}, {@code payments} and {@code printJobs}.
 * <p>
 * An order carries the ORDERS keys the app reads: order_id, order_sn, order_type ("billing" for a
 * cashier order), order_status ("0" unpaid, "1" paid, "2" cancelled) with pay_status,
 * order_status_code and label_order_status, check_status (0 until its pickup code is used),
 * verify_code, pay_id, pay_code, pay_name, the amounts goods_amount, discount, bonus,
 * integral_money, order_amount (goods less discount, bonus and points), money_paid, surplus (paid
 * from the member's balance), pay_fee and total_fee, each with its formated_ twin, integral
 * (points used), add_time (seconds), formated_add_time, create_time, pay_time, user_id, user_name,
 * mobile, cashier_name, adviser_name, order_trade_no, trade_no, goods_number and goods_items
 * (ORDER_GOODS_LIST keys). A payment record carries record_id (= pay_record_id), order_trade_no,
 * kind ("order"), ref (the order_id), pay_code, amount and status ("wait", "paid", "cancelled").
 * <p>
 * A weighed item's scale label is 13 digits: the bulk goods_sn (7), the weight in grams (5) and a
 * check digit. A payment code is 18 digits; goods.json names one that the stand-in declines.
 */
final class ShoppingActions {
    private static final class Cart {
        JSONArray rows = new JSONArray();
        JSONObject member;
    }

    private final StoreServer server;
    private final JSONObject goods;
    private final Map<String, Cart> carts = new HashMap<String, Cart>();
    private int nextRecId = 1;

    private ShoppingActions(StoreServer server) throws IOException, JSONException {
        this.server = server;
        goods = server.load("goods.json");
        JSONArray members = server.load("members.json").getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            server.members.put(members.getJSONObject(i));
        }
    }

    static void register(StoreServer server) throws IOException, JSONException {
        ShoppingActions a = new ShoppingActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("merchant/goods/category", call -> {
            call.staff();
            return a.goods.getJSONArray("categories");
        });
        m.put("admin/cashier/merchant/goods/list", a::goodsList);
        m.put("admin/goods/product_search", a::productSearch);
        m.put("admin/cashier/flow/checkOrder", a::checkOrder);
        m.put("validate/integral", a::validateIntegral);
        m.put("admin/bonus/validate", a::validateBonus);
        m.put("admin/user/search", a::searchMembers);
        m.put("admin/cashier/flow/done", a::done);
        m.put("admin/order/update", a::updateOrder);
        m.put("admin/order/pay", a::pay);
        m.put("admin/payment/pay/cash", call -> new JSONObject().put("print_data", a.settle(a.record(call), "pay_cash", "")));
        m.put("admin/payment/pay/balance", a::payByBalance);
        m.put("admin/payment/scancode", a::payByCode);
        m.put("admin/payment/notify/pay", a::notifyPay);
        m.put("admin/order/payConfirm", a::payConfirm);
        m.put("admin/orders/cancel", a::cancel);
        m.put("admin/orders/detail", a::detail);
        m.put("admin/cashier/notify/printmachine/print", a::print);
        m.put("guiding/list", a::guides);
        m.put("guiding/bind_guide", a::bindGuide);
    }

    // ---- amounts

    static BigDecimal money(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9.\\-]", "");
        return (digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digits)).setScale(2, RoundingMode.HALF_UP);
    }

    static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String yuan(BigDecimal value) {
        return "¥" + plain(value);
    }

    /** Puts key as a number and formated_key (and formatted_key) as "¥x.xx". */
    private static void amount(JSONObject json, String key, BigDecimal value) throws JSONException {
        json.put(key, value.doubleValue()).put("formated_" + key, yuan(value)).put("formatted_" + key, yuan(value));
    }

    /** A member's balance: user_money as a two-decimal string and its formatted twins. */
    static void setMoney(JSONObject member, BigDecimal value) throws JSONException {
        member.put("user_money", plain(value)).put("formatted_user_money", yuan(value)).put("formated_user_money", yuan(value));
    }

    // ---- goods

    private JSONObject goodsBy(String key, String value) throws JSONException {
        JSONArray all = goods.getJSONArray("goods");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static BigDecimal price(JSONObject item) {
        BigDecimal promote = money(item.optString("promote_price"));
        return promote.signum() > 0 ? promote : money(item.optString("shop_price"));
    }

    private static JSONObject photo() throws JSONException {
        return new JSONObject().put("small", "").put("thumb", "").put("url", "");
    }

    /** A goods item as the app's Goods reads it. */
    private static JSONObject goodsView(JSONObject item) throws JSONException {
        return new JSONObject().put("goods_id", item.getString("goods_id")).put("goods_sn", item.getString("goods_sn"))
                .put("name", item.getString("name")).put("shop_price", yuan(money(item.optString("shop_price"))))
                .put("promote_price", yuan(money(item.optString("promote_price")))).put("photo", photo());
    }

    /** The category's id and those of its children. */
    private boolean inCategory(int goodsCategory, int wanted, JSONArray categories) throws JSONException {
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray children = category.optJSONArray("children");
            if (category.getInt("id") == wanted) {
                if (goodsCategory == wanted) {
                    return true;
                }
                for (int j = 0; children != null && j < children.length(); j++) {
                    if (children.getJSONObject(j).getInt("id") == goodsCategory) {
                        return true;
                    }
                }
                return false;
            }
            if (children != null && inCategory(goodsCategory, wanted, children)) {
                return true;
            }
        }
        return false;
    }

    private Object goodsList(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject filter = call.body.optJSONObject("filter");
        String keywords = filter == null ? "" : filter.optString("keywords").trim();
        String category = filter == null ? "" : filter.optString("category_id");
        JSONArray all = goods.getJSONArray("goods");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            boolean matches = keywords.isEmpty() || item.getString("name").contains(keywords) || item.getString("goods_sn").contains(keywords);
            if (matches && (category.isEmpty() || inCategory(item.getInt("category_id"), Integer.parseInt(category), goods.getJSONArray("categories")))) {
                found.put(goodsView(item));
            }
        }
        return new StoreServer.Page(found, call.body.optJSONObject("pagination"));
    }

    /** The goods of a goods_sn, or of a weighed item's scale label with its grams; null if none. */
    private Object[] scan(String sn) throws JSONException {
        JSONObject item = goodsBy("goods_sn", sn);
        if (item == null && sn.matches("\\d{13}")) {
            item = goodsBy("goods_sn", sn.substring(0, 7));
            if (item != null && item.optInt("is_bulk") == 1) {
                return new Object[]{item, Integer.parseInt(sn.substring(7, 12))};
            }
            item = null;
        }
        return item == null ? null : new Object[]{item, 0};
    }

    private Object productSearch(StoreServer.Call call) throws Exception {
        call.staff();
        Object[] hit = scan(call.need("goods_sn"));
        JSONArray found = new JSONArray();
        if (hit != null) {
            found.put(goodsView((JSONObject) hit[0]));
        }
        return found;
    }

    // ---- cart

    private Cart cart(StoreServer.Call call) throws StoreServer.ApiError {
        call.staff();
        Cart cart = carts.get(call.sid());
        if (cart == null) {
            cart = new Cart();
            carts.put(call.sid(), cart);
        }
        return cart;
    }

    private JSONObject row(Cart cart, int recId) throws JSONException {
        for (int i = 0; i < cart.rows.length(); i++) {
            if (cart.rows.getJSONObject(i).getInt("rec_id") == recId) {
                return cart.rows.getJSONObject(i);
            }
        }
        return null;
    }

    private void add(Cart cart, String sn, int number) throws Exception {
        for (int i = 0; i < cart.rows.length(); i++) {
            JSONObject row = cart.rows.getJSONObject(i);
            if (row.getString("goods_sn").equals(sn)) {
                row.put("goods_number", row.getInt("goods_number") + number);
                return;
            }
        }
        cart.rows.put(new JSONObject().put("rec_id", nextRecId++).put("goods_sn", sn).put("goods_number", number));
    }

    /** A cart row as the app's GOODS_LIST reads it; a weighed item's number is its grams. */
    private JSONObject rowView(JSONObject row) throws JSONException {
        JSONObject item = goodsBy("goods_sn", row.getString("goods_sn"));
        boolean bulk = item.optInt("is_bulk") == 1;
        BigDecimal price = price(item);
        BigDecimal subtotal = price.multiply(BigDecimal.valueOf(row.getInt("goods_number")));
        if (bulk) {
            subtotal = subtotal.divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP);
        }
        return new JSONObject().put("rec_id", row.getInt("rec_id")).put("goods_id", item.getString("goods_id"))
                .put("goods_sn", item.getString("goods_sn")).put("goods_name", item.getString("name"))
                .put("goods_number", row.getInt("goods_number")).put("goods_price", plain(price))
                .put("formated_goods_price", yuan(price)).put("subtotal", plain(subtotal)).put("img", photo())
                .put("is_bulk", bulk ? 1 : 0).put("is_disabled", 0).put("disabled_label", "");
    }

    private BigDecimal goodsAmount(JSONArray rows) throws JSONException {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < rows.length(); i++) {
            sum = sum.add(money(rowView(rows.getJSONObject(i)).getString("subtotal")));
        }
        return sum;
    }

    /** The member's rank discount on the goods amount (rank_discount 95 takes 5% off). */
    private static BigDecimal discount(JSONObject member, BigDecimal goodsAmount) {
        if (member == null) {
            return BigDecimal.ZERO.setScale(2);
        }
        BigDecimal off = BigDecimal.valueOf(100 - member.optInt("rank_discount", 100));
        return goodsAmount.multiply(off).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** The most points an order of that payable amount takes. */
    private int maxIntegral(JSONObject member, BigDecimal payable) throws JSONException {
        if (member == null) {
            return 0;
        }
        JSONObject rule = goods.getJSONObject("integral");
        return payable.multiply(BigDecimal.valueOf(rule.getInt("max_percent") * rule.getInt("points_per_yuan")))
                .divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN).intValue();
    }

    private JSONObject bonusView(JSONObject bonus) throws JSONException {
        return new JSONObject().put("bonus_id", bonus.getString("bonus_id")).put("type_name", bonus.getString("type_name"))
                .put("type_money", bonus.getString("type_money")).put("bonus_money_formated", yuan(money(bonus.getString("type_money"))))
                .put("min_goods_amount", bonus.getString("min_goods_amount"))
                .put("formated_use_start_date", bonus.getString("use_start_date")).put("formated_use_end_date", bonus.getString("use_end_date"));
    }

    private JSONObject cartView(Cart cart) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < cart.rows.length(); i++) {
            rows.put(rowView(cart.rows.getJSONObject(i)));
        }
        BigDecimal goodsAmount = goodsAmount(cart.rows);
        BigDecimal discount = discount(cart.member, goodsAmount);
        JSONArray bonuses = new JSONArray();
        JSONArray all = goods.getJSONArray("bonuses");
        for (int i = 0; cart.member != null && i < all.length(); i++) {
            JSONObject bonus = all.getJSONObject(i);
            if (bonus.optString("user_id").equals(cart.member.getString("id")) && !bonus.has("used_order_id")) {
                bonuses.put(bonusView(bonus));
            }
        }
        int member = cart.member == null ? 0 : 1;
        return new JSONObject().put("goods_list", rows).put("bonus", bonuses).put("allow_use_bonus", member)
                .put("allow_use_integral", member).put("order_max_integral", maxIntegral(cart.member, goodsAmount.subtract(discount)))
                .put("your_integral", cart.member == null ? 0 : cart.member.getInt("user_points"))
                .put("pendorder_count", 0).put("discount", plain(discount));
    }

    private Object checkOrder(StoreServer.Call call) throws Exception {
        Cart cart = cart(call);
        JSONObject body = call.body;
        if (body.optJSONObject("user") != null) {
            String id = body.getJSONObject("user").optString("user_id");
            cart.member = id.isEmpty() || "0".equals(id) ? null : member("id", id);
            if (cart.member == null && !id.isEmpty() && !"0".equals(id)) {
                throw new StoreServer.ApiError(8, "没有找到该会员");
            }
        }
        if (body.optJSONObject("addgoods") != null) {
            Object[] hit = scan(body.getJSONObject("addgoods").optString("goods_sn").trim());
            if (hit == null) {
                throw new StoreServer.ApiError(8, "没有找到该商品");
            }
            JSONObject item = (JSONObject) hit[0];
            int grams = (Integer) hit[1];
            if (item.optInt("is_bulk") == 1 && grams <= 0) {
                throw new StoreServer.ApiError(8, "称重商品请扫描称重标签");
            }
            add(cart, item.getString("goods_sn"), grams > 0 ? grams : Math.max(1, body.getJSONObject("addgoods").optInt("number", 1)));
        }
        if (body.optJSONObject("updategoods") != null) {
            JSONObject update = body.getJSONObject("updategoods");
            JSONObject row = row(cart, update.optInt("rec_id"));
            if (row == null) {
                throw new StoreServer.ApiError(8, "购物车中没有该商品");
            }
            if (update.optInt("number") > 0) {
                row.put("goods_number", update.optInt("number"));
            } else {
                remove(cart, row.getInt("rec_id"));
            }
        }
        if (body.optJSONObject("deletegoods") != null) {
            for (String id : body.getJSONObject("deletegoods").optString("rec_id").split(",")) {
                if (!id.trim().isEmpty()) {
                    remove(cart, Integer.parseInt(id.trim()));
                }
            }
        }
        return cartView(cart);
    }

    private void remove(Cart cart, int recId) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < cart.rows.length(); i++) {
            if (cart.rows.getJSONObject(i).getInt("rec_id") != recId) {
                kept.put(cart.rows.getJSONObject(i));
            }
        }
        cart.rows = kept;
    }

    /** The points' money: checks them against the member's points and the order's cap. */
    private BigDecimal integralMoney(Cart cart, int points) throws Exception {
        if (points <= 0) {
            return BigDecimal.ZERO.setScale(2);
        }
        if (cart.member == null) {
            throw new StoreServer.ApiError(8, "请先添加会员");
        }
        if (points > cart.member.getInt("user_points")) {
            throw new StoreServer.ApiError(8, "会员积分不足");
        }
        BigDecimal goodsAmount = goodsAmount(cart.rows);
        if (points > maxIntegral(cart.member, goodsAmount.subtract(discount(cart.member, goodsAmount)))) {
            throw new StoreServer.ApiError(8, "超过本单可使用的积分");
        }
        return BigDecimal.valueOf(points).divide(BigDecimal.valueOf(goods.getJSONObject("integral").getInt("points_per_yuan")), 2, RoundingMode.HALF_UP);
    }

    private Object validateIntegral(StoreServer.Call call) throws Exception {
        BigDecimal value = integralMoney(cart(call), money(call.need("integral")).intValue());
        return new JSONObject().put("bonus", value.doubleValue());
    }

    private JSONObject bonusBy(String key, String value) throws Exception {
        JSONArray all = goods.getJSONArray("bonuses");
        for (int i = 0; i < all.length(); i++) {
            if (!value.isEmpty() && all.getJSONObject(i).optString(key).equals(value)) {
                if (all.getJSONObject(i).has("used_order_id")) {
                    throw new StoreServer.ApiError(8, "该红包已使用");
                }
                return all.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "红包不存在");
    }

    private Object validateBonus(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject bonus = bonusBy("bonus_sn", call.need("bonus_sn"));
        return new JSONObject().put("bonus", bonus.getString("type_money")).put("min_amount", money(bonus.getString("min_goods_amount")).doubleValue());
    }

    // ---- members

    JSONObject member(String key, String value) throws JSONException {
        for (int i = 0; i < server.members.length(); i++) {
            if (!value.isEmpty() && server.members.getJSONObject(i).optString(key).equals(value)) {
                return server.members.getJSONObject(i);
            }
        }
        return null;
    }

    /** A member as MEMBER, UserProfile and UserInfo read it. */
    static JSONObject memberView(JSONObject member) throws JSONException {
        JSONObject view = new JSONObject(member.toString());
        setMoney(view, money(member.getString("user_money")));
        return view.put("user_id", member.getString("id")).put("user_name", member.getString("name"))
                .put("mobile", member.getString("mobile_phone")).put("integral", member.getInt("user_points"))
                .put("user_rank_id", member.getString("rank_id")).put("user_rank_name", member.getString("rank_name"))
                .put("formated_add_time", member.getString("reg_time"));
    }

    private Object searchMembers(StoreServer.Call call) throws Exception {
        call.staff();
        String card = call.body.optString("member_sn").trim();
        String keywords = call.body.optString("keywords").trim();
        JSONArray found = new JSONArray();
        for (int i = 0; i < server.members.length(); i++) {
            JSONObject member = server.members.getJSONObject(i);
            boolean hit = card.isEmpty() ? !keywords.isEmpty() && (member.getString("mobile_phone").contains(keywords)
                    || member.getString("name").contains(keywords) || member.getString("card_sn").equals(keywords))
                    : member.getString("card_sn").equals(card);
            if (hit) {
                found.put(memberView(member));
            }
        }
        if (found.length() == 0) {
            throw new StoreServer.ApiError(8, "没有找到该会员");
        }
        return found;
    }

    // ---- orders and payments

    private JSONObject paymentWay(String key, String value) throws Exception {
        JSONArray ways = server.data.getJSONArray("payments");
        for (int i = 0; i < ways.length(); i++) {
            if (ways.getJSONObject(i).getString(key).equals(value)) {
                return ways.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "您还没有配置该支付方式");
    }

    JSONObject order(String key, String value) throws Exception {
        for (int i = 0; i < server.orders.length(); i++) {
            if (!value.isEmpty() && server.orders.getJSONObject(i).optString(key).equals(value)) {
                return server.orders.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "订单不存在");
    }

    private JSONObject unpaidOrder(String orderId) throws Exception {
        JSONObject order = order("order_id", orderId);
        if (!"0".equals(order.getString("order_status"))) {
            throw new StoreServer.ApiError(8, "1".equals(order.getString("order_status")) ? "该订单已付款" : "该订单已取消");
        }
        return order;
    }

    private static void setWay(JSONObject order, JSONObject way) throws JSONException {
        order.put("pay_id", way.getString("pay_id")).put("pay_code", way.getString("pay_code")).put("pay_name", way.getString("pay_name"));
    }

    private static void setStatus(JSONObject order, String status, String code, String label) throws JSONException {
        order.put("order_status", status).put("order_status_code", code).put("label_order_status", label);
    }

    private String verifyCode() throws Exception {
        while (true) {
            String code = server.digits(6);
            try {
                order("verify_code", code);
            } catch (StoreServer.ApiError free) {
                return code;
            }
        }
    }

    /** Makes an unpaid order of the session's cart, member, bonus and points, and empties the cart. */
    private Object done(StoreServer.Call call) throws Exception {
        Cart cart = cart(call);
        if (cart.rows.length() == 0) {
            throw new StoreServer.ApiError(8, "您还没有添加任何商品");
        }
        JSONObject way = paymentWay("pay_id", call.need("pay_id"));
        BigDecimal goodsAmount = goodsAmount(cart.rows);
        BigDecimal discount = discount(cart.member, goodsAmount);
        JSONObject bonus = null;
        if (!call.body.optString("bonus_sn").isEmpty()) {
            bonus = bonusBy("bonus_sn", call.body.optString("bonus_sn"));
        } else if (!call.body.optString("bonus_id").isEmpty()) {
            bonus = bonusBy("bonus_id", call.body.optString("bonus_id"));
            if (cart.member == null || !bonus.optString("user_id").equals(cart.member.getString("id"))) {
                throw new StoreServer.ApiError(8, "该红包不属于当前会员");
            }
        }
        if (bonus != null && goodsAmount.compareTo(money(bonus.getString("min_goods_amount"))) < 0) {
            throw new StoreServer.ApiError(8, "该红包不满足使用条件");
        }
        BigDecimal bonusMoney = bonus == null ? BigDecimal.ZERO.setScale(2) : money(bonus.getString("type_money"));
        int points = call.body.optInt("integral");
        BigDecimal integralMoney = integralMoney(cart, points);
        BigDecimal due = goodsAmount.subtract(discount).subtract(bonusMoney).subtract(integralMoney);
        if (due.signum() < 0) {
            throw new StoreServer.ApiError(8, "优惠金额超过了订单金额");
        }

        int seq = server.orders.length() + 1;
        long now = System.currentTimeMillis() / 1000;
        String time = StoreServer.now();
        JSONObject order = new JSONObject().put("order_id", String.valueOf(5000 + seq))
                .put("order_sn", time.substring(0, 10).replace("-", "") + String.format("%06d", seq))
                .put("order_type", "billing").put("pay_status", "0").put("check_status", 0).put("verify_code", verifyCode())
                .put("add_time", now).put("formated_add_time", time).put("create_time", time).put("pay_time", "").put("formated_pay_time", "")
                .put("cashier_name", call.staff().optString("nickname")).put("adviser_name", "")
                .put("seller_id", server.data.getJSONObject("merchant").getString("id"))
                .put("seller_name", server.data.getJSONObject("merchant").getString("seller_name"))
                .put("order_trade_no", "").put("trade_no", "").put("trade_type", "").put("integral", points)
                .put("bonus_id", bonus == null ? "" : bonus.getString("bonus_id")).put("pay_fee", 0).put("formatted_pay_fee", "");
        setStatus(order, "0", "await_pay", "待付款");
        setWay(order, way);
        amount(order, "goods_amount", goodsAmount);
        amount(order, "discount", discount);
        amount(order, "bonus", bonusMoney);
        amount(order, "integral_money", integralMoney);
        amount(order, "order_amount", due);
        amount(order, "total_fee", due);
        amount(order, "money_paid", BigDecimal.ZERO);
        amount(order, "surplus", BigDecimal.ZERO);
        JSONObject member = cart.member;
        order.put("user_id", member == null ? 0 : Integer.parseInt(member.getString("id")))
                .put("user_name", member == null ? "" : member.getString("name"))
                .put("consignee", member == null ? "" : member.getString("name"))
                .put("mobile", member == null ? "" : member.getString("mobile_phone"));

        JSONArray items = new JSONArray();
        int number = 0;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < cart.rows.length(); i++) {
            JSONObject row = rowView(cart.rows.getJSONObject(i));
            boolean bulk = row.getInt("is_bulk") == 1;
            number += bulk ? 1 : row.getInt("goods_number");
            names.append(names.length() == 0 ? "" : "、").append(row.getString("goods_name"));
            BigDecimal subtotal = money(row.getString("subtotal"));
            items.put(new JSONObject().put("id", row.getString("goods_id")).put("goods_id", row.getString("goods_id"))
                    .put("goods_sn", row.getString("goods_sn")).put("name", row.getString("goods_name"))
                    .put("goods_number", String.valueOf(row.getInt("goods_number"))).put("subtotal", yuan(subtotal))
                    .put("total_goods_price", subtotal.doubleValue()).put("formated_total_goods_price", yuan(subtotal))
                    .put("formated_shop_price", row.getString("formated_goods_price")).put("formated_goods_price", row.getString("formated_goods_price"))
                    .put("img", photo()).put("is_bulk", bulk ? 1 : 0).put("weight", bulk ? row.getInt("goods_number") : 0)
                    .put("goods_buy_weight", bulk ? String.valueOf(row.getInt("goods_number")) : "").put("discount", "").put("is_commented", 0));
        }
        order.put("goods_number", number).put("goods_items", items).put("desc", names.toString()).put("cart_rows", cart.rows);
        server.orders.put(order);
        cart.rows = new JSONArray();
        cart.member = null;

        JSONObject info = new JSONObject().put("order_id", order.getString("order_id")).put("order_sn", order.getString("order_sn"))
                .put("order_amount", plain(due)).put("pay_code", way.getString("pay_code"))
                .put("subject", server.data.getJSONObject("merchant").getString("seller_name") + "订单")
                .put("desc", names.toString()).put("acquId", "").put("verify_code", order.getString("verify_code"))
                .put("pay_fee", 0).put("formatted_pay_fee", "");
        return new JSONObject(order.toString()).put("order_info", info);
    }

    private Object updateOrder(StoreServer.Call call) throws Exception {
        call.staff();
        setWay(unpaidOrder(call.need("order_id")), paymentWay("pay_id", call.need("pay_id")));
        return null;
    }

    /** A payment record for an unpaid order: settled by pay/cash, pay/balance, scancode or notify/pay. */
    private Object pay(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject order = unpaidOrder(call.need("order_id"));
        int id = server.payments.length() + 1;
        JSONObject record = new JSONObject().put("record_id", String.valueOf(id))
                .put("order_trade_no", order.getString("order_sn") + String.format("%04d", id)).put("kind", "order")
                .put("ref", order.getString("order_id")).put("pay_code", order.getString("pay_code"))
                .put("amount", order.getString("order_amount")).put("status", "wait");
        server.payments.put(record);
        order.put("order_trade_no", record.getString("order_trade_no"));
        JSONObject way = paymentWay("pay_code", order.getString("pay_code"));
        return new JSONObject().put("payment", new JSONObject().put("order_trade_no", record.getString("order_trade_no"))
                .put("pay_record_id", record.getString("record_id")).put("pay_status", "wait").put("error_message", "")
                .put("private_data", new JSONObject().put("pay_id", way.getString("pay_id")).put("pay_name", way.getString("pay_name"))));
    }

    private JSONObject record(StoreServer.Call call) throws Exception {
        call.staff();
        String id = call.need("record_id");
        for (int i = 0; i < server.payments.length(); i++) {
            if (server.payments.getJSONObject(i).getString("record_id").equals(id)) {
                if ("cancelled".equals(server.payments.getJSONObject(i).getString("status"))) {
                    throw new StoreServer.ApiError(8, "该订单已取消");
                }
                return server.payments.getJSONObject(i);
            }
        }
        throw new StoreServer.ApiError(8, "支付记录不存在");
    }

    /** Marks the record and its order paid by that way (once); the receipt. */
    private JSONObject settle(JSONObject record, String payCode, String tradeNo) throws Exception {
        if (server.settlers.containsKey(record.getString("kind"))) {
            return server.settlers.get(record.getString("kind")).settle(record, payCode, tradeNo);
        }
        JSONObject order = order("order_id", record.getString("ref"));
        if ("paid".equals(record.getString("status"))) {
            return receipt(order);
        }
        String time = StoreServer.now();
        record.put("status", "paid").put("pay_code", payCode).put("paid_time", time);
        setStatus(order, "1", "finished", "已完成");
        setWay(order, paymentWay("pay_code", payCode));
        order.put("pay_status", "2").put("pay_time", time).put("formated_pay_time", time).put("trade_no", tradeNo)
                .put("trade_type", tradeNo.isEmpty() ? "" : "scancode").put("order_trade_no", record.getString("order_trade_no"));
        amount(order, "money_paid", money(order.getString("order_amount")));
        JSONObject member = member("id", order.optString("user_id"));
        if (member != null && order.getInt("integral") > 0) {
            member.put("user_points", member.getInt("user_points") - order.getInt("integral"));
        }
        if (!order.getString("bonus_id").isEmpty()) {
            bonusBy("bonus_id", order.getString("bonus_id")).put("used_order_id", order.getString("order_id"));
        }
        return receipt(order);
    }

    private Object payByBalance(StoreServer.Call call) throws Exception {
        JSONObject record = record(call);
        JSONObject order = order("order_id", record.getString("ref"));
        if (!"paid".equals(record.getString("status"))) {
            JSONObject member = member("id", order.optString("user_id"));
            if (member == null) {
                throw new StoreServer.ApiError(8, "您还没有添加会员");
            }
            BigDecimal due = money(order.getString("order_amount"));
            BigDecimal balance = money(member.getString("user_money"));
            if (balance.compareTo(due) < 0) {
                throw new StoreServer.ApiError(8, "会员余额不足");
            }
            setMoney(member, balance.subtract(due));
            amount(order, "surplus", due);
        }
        return new JSONObject().put("print_data", settle(record, "pay_balance", ""));
    }

    private Object payByCode(StoreServer.Call call) throws Exception {
        JSONObject record = record(call);
        String code = call.need("dynamic_code");
        if (!code.matches("\\d{18}")) {
            throw new StoreServer.ApiError(9, "付款码无效，请重新扫码");
        }
        if (code.equals(goods.getString("declined_payment_code"))) {
            throw new StoreServer.ApiError(9, "付款失败：顾客账户余额不足");
        }
        return settle(record, record.getString("pay_code"), "T" + StoreServer.now().replaceAll("\\D", "") + server.digits(6));
    }

    /** An external pay terminal's record of a successful payment, by order_trade_no. */
    private Object notifyPay(StoreServer.Call call) throws Exception {
        call.staff();
        String tradeNo = call.need("order_trade_no");
        JSONObject notify = call.body.optJSONObject("notify_data");
        String status = notify == null ? "" : notify.optString("status") + notify.optString("order_status");
        if (!status.contains("SUCCESS") && !status.contains("PAID")) {
            throw new StoreServer.ApiError(8, "支付未成功");
        }
        for (int i = 0; i < server.payments.length(); i++) {
            JSONObject record = server.payments.getJSONObject(i);
            if (record.getString("order_trade_no").equals(tradeNo)) {
                return new JSONObject().put("print_data", settle(record, record.getString("pay_code"), notify.optString("trade_no")));
            }
        }
        throw new StoreServer.ApiError(8, "支付记录不存在");
    }

    private Object payConfirm(StoreServer.Call call) throws Exception {
        call.staff();
        JSONObject order = order("order_id", call.need("order_id"));
        if (!"1".equals(order.getString("order_status"))) {
            throw new StoreServer.ApiError(8, "订单尚未支付");
        }
        return new JSONObject().put("print_data", receipt(order));
    }

    /** Cancels an unpaid order; its goods go back into the session's cart if that is empty. */
    private Object cancel(StoreServer.Call call) throws Exception {
        Cart cart = cart(call);
        JSONObject order = unpaidOrder(call.need("id"));
        setStatus(order, "2", "canceled", "已取消");
        for (int i = 0; i < server.payments.length(); i++) {
            JSONObject record = server.payments.getJSONObject(i);
            if (record.getString("ref").equals(order.getString("order_id")) && "wait".equals(record.getString("status"))) {
                record.put("status", "cancelled");
            }
        }
        JSONArray rows = cart.rows.length() == 0 ? order.optJSONArray("cart_rows") : null;
        for (int i = 0; rows != null && i < rows.length(); i++) {
            add(cart, rows.getJSONObject(i).getString("goods_sn"), rows.getJSONObject(i).getInt("goods_number"));
        }
        return null;
    }

    private Object detail(StoreServer.Call call) throws Exception {
        call.staff();
        String id = call.body.optString("id");
        JSONObject order = id.isEmpty() ? order("order_sn", call.need("order_sn")) : order("order_id", id);
        return new JSONObject(order.toString()).put("print_data", receipt(order));
    }

    /** The order's receipt as PRINT_RESULT reads it. */
    JSONObject receipt(JSONObject order) throws Exception {
        BigDecimal goodsAmount = money(order.getString("goods_amount"));
        BigDecimal paid = money(order.getString("money_paid"));
        JSONObject receipt = new JSONObject().put("order_sn", order.getString("order_sn"))
                .put("order_trade_no", order.getString("order_trade_no")).put("trade_no", order.getString("trade_no"))
                .put("trade_type", order.getString("trade_type")).put("pay_time", order.getString("pay_time"))
                .put("refund_sn", "").put("pay_name", order.getString("pay_name")).put("payment_account", "")
                .put("cashier_name", order.getString("cashier_name")).put("total_goods_number", order.getInt("goods_number"))
                .put("integral", order.getInt("integral")).put("pay_fee", 0).put("formatted_pay_fee", "");
        amount(receipt, "total_goods_amount", goodsAmount);
        amount(receipt, "integral_money", money(order.getString("integral_money")));
        amount(receipt, "refund_total_amount", BigDecimal.ZERO);
        amount(receipt, "money_paid", paid);
        amount(receipt, "total_discount", goodsAmount.subtract(money(order.getString("order_amount"))));
        JSONObject member = member("id", order.optString("user_id"));
        if (member != null) {
            BigDecimal balance = money(member.getString("user_money"));
            receipt.put("user_info", new JSONObject().put("user_name", member.getString("name"))
                    .put("mobile", member.getString("mobile_phone")).put("user_points", member.getInt("user_points"))
                    .put("user_money", balance.doubleValue()).put("formatted_user_money", yuan(balance)));
        }
        JSONArray lines = new JSONArray();
        JSONArray items = order.getJSONArray("goods_items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            lines.put(new JSONObject().put("goods_id", item.getString("goods_id")).put("goods_name", item.getString("name"))
                    .put("goods_number", item.getInt("is_bulk") == 1 ? 1 : Integer.parseInt(item.getString("goods_number")))
                    .put("subtotal", item.getDouble("total_goods_price")).put("formatted_subtotal", item.getString("formated_total_goods_price")));
        }
        return receipt.put("goods_list", lines);
    }

    /** Queues a job for the shop's cloud receipt printer. */
    private Object print(StoreServer.Call call) throws Exception {
        call.staff();
        String sn = call.need("order_sn");
        JSONObject job = new JSONObject().put("order_sn", sn).put("time", StoreServer.now());
        try {
            job.put("receipt", receipt(order("order_sn", sn)));
        } catch (StoreServer.ApiError notAnOrder) {
            // a refund's serial: its part keeps the receipt
        }
        server.printJobs.put(job);
        StoreServer.log("printer: receipt " + sn);
        return null;
    }

    // ---- shop guides

    private Object guides(StoreServer.Call call) throws Exception {
        call.staff();
        String keywords = call.body.optString("keywords").trim();
        JSONArray all = goods.getJSONArray("guides");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject guide = all.getJSONObject(i);
            if (guide.getString("guide_name").contains(keywords) || guide.getString("mobile").contains(keywords)) {
                found.put(guide);
            }
        }
        return found;
    }

    /** Sets the order's adviser; the order is named by its id or, as the result screen knows it, its sn. */
    private Object bindGuide(StoreServer.Call call) throws Exception {
        call.staff();
        String mobile = call.need("guide_mobile");
        JSONObject guide = null;
        JSONArray all = goods.getJSONArray("guides");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("mobile").equals(mobile)) {
                guide = all.getJSONObject(i);
            }
        }
        if (guide == null) {
            throw new StoreServer.ApiError(8, "没有找到该导购员");
        }
        String id = call.need("order_id");
        JSONObject order;
        try {
            order = order("order_id", id);
        } catch (StoreServer.ApiError bySn) {
            order = order("order_sn", id);
        }
        order.put("adviser_name", guide.getString("guide_name")).put("adviser_id", guide.getString("id"));
        return guide;
    }
}
