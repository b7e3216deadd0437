package com.telnotix.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's statistics, summed from its own orders ({@code server.orders}, keys:
 * ShoppingActions) for the days a request names (start_date and end_date, yyyy-MM-dd, both ends
 * counted). An order counts from its payment on: on the day of its pay_time, with its money_paid
 * and its way of payment (pay_code). Refunds are summed apart, by the refund actions.
 * <p>
 * admin/stats/payment gives a PaymentSummary per way of payment the shop has, also for ways
 * without orders. admin/stats/sales and admin/stats/orders give the range's OrderStatistics: a
 * point per hour for a single day, else a point per day (daily_list: amount, order_count), the
 * axis labels of every fifth chart slot (group_list: time_label for a day, date_label for a range;
 * slot 0 is the app's zero before the first point, slot i shows point i - 1), max_value (the
 * highest point's amount for sales, its order count for orders) and the sums the app caches:
 * total_sales_volume, maximum_sales_volume (the largest order), average_sales_volume (per order),
 * discount_sales_volume (discount, bonus and points), payed_orders, wait_ship_orders (made in the
 * days, still unpaid), shipped_orders (paid and handed over by pickup code), member_orders and
 * anonymity_orders.
 */
final class StatsActions {
    private static final int SLOTS = 31;

    private final StoreServer server;

    private StatsActions(StoreServer server) {
        this.server = server;
    }

    static void register(StoreServer server) {
        StatsActions a = new StatsActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("admin/stats/payment", a::payment);
        m.put("admin/stats/sales", call -> a.statistics(call, true));
        m.put("admin/stats/orders", call -> a.statistics(call, false));
        m.put("admin/orders/payment/history", a::history);
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    private static boolean within(String day, String start, String end) {
        return !day.isEmpty() && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** The orders paid in the body's days, in the order they were made. */
    private List<JSONObject> paid(JSONObject body) throws JSONException {
        String start = body.optString("start_date").trim();
        String end = body.optString("end_date").trim();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < server.orders.length(); i++) {
            JSONObject order = server.orders.getJSONObject(i);
            if (within(day(order.optString("pay_time")), start, end)) {
                found.add(order);
            }
        }
        return found;
    }

    private static BigDecimal paidMoney(JSONObject order) {
        return ShoppingActions.money(order.optString("money_paid"));
    }

    private Object payment(StoreServer.Call call) throws Exception {
        call.staff();
        List<JSONObject> orders = paid(call.body);
        JSONArray ways = server.data.getJSONArray("payments");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < ways.length(); i++) {
            JSONObject way = ways.getJSONObject(i);
            int count = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject order : orders) {
                if (way.getString("pay_code").equals(order.optString("pay_code"))) {
                    count++;
                    sum = sum.add(paidMoney(order));
                }
            }
            rows.put(new JSONObject().put("pay_id", way.getString("pay_id")).put("pay_code", way.getString("pay_code"))
                    .put("pay_name", way.getString("pay_name")).put("order_count", count).put("order_amount", sum.doubleValue())
                    .put("formatted_order_amount", ShoppingActions.yuan(sum)));
        }
        return rows;
    }

    private static LocalDate date(StoreServer.Call call, String key) throws StoreServer.ApiError {
        try {
            return LocalDate.parse(call.need(key));
        } catch (DateTimeParseException e) {
            throw new StoreServer.ApiError(101, "日期格式错误 " + key);
        }
    }

    private Object statistics(StoreServer.Call call, boolean sales) throws Exception {
        call.staff();
        LocalDate start = date(call, "start_date");
        LocalDate end = date(call, "end_date");
        if (end.isBefore(start)) {
            throw new StoreServer.ApiError(101, "结束日期早于开始日期");
        }
        boolean hourly = start.equals(end);
        int points = hourly ? 24 : (int) (end.toEpochDay() - start.toEpochDay()) + 1;
        BigDecimal[] amounts = new BigDecimal[points];
        int[] counts = new int[points];
        for (int i = 0; i < points; i++) {
            amounts[i] = BigDecimal.ZERO;
        }
        BigDecimal total = BigDecimal.ZERO, largest = BigDecimal.ZERO, discounts = BigDecimal.ZERO;
        int members = 0, handedOver = 0;
        List<JSONObject> orders = paid(call.body);
        for (JSONObject order : orders) {
            String time = order.getString("pay_time");
            int point = hourly ? Integer.parseInt(time.substring(11, 13))
                    : (int) (LocalDate.parse(day(time)).toEpochDay() - start.toEpochDay());
            BigDecimal money = paidMoney(order);
            amounts[point] = amounts[point].add(money);
            counts[point]++;
            total = total.add(money);
            largest = largest.max(money);
            discounts = discounts.add(ShoppingActions.money(order.optString("discount"))).add(ShoppingActions.money(order.optString("bonus")))
                    .add(ShoppingActions.money(order.optString("integral_money")));
            members += order.optInt("user_id") != 0 ? 1 : 0;
            handedOver += order.optInt("check_status") == 1 ? 1 : 0;
        }
        int unpaid = 0;
        for (int i = 0; i < server.orders.length(); i++) {
            JSONObject order = server.orders.getJSONObject(i);
            unpaid += "0".equals(order.optString("order_status"))
                    && within(day(order.optString("create_time")), start.toString(), end.toString()) ? 1 : 0;
        }

        JSONArray daily = new JSONArray();
        double max = 0;
        for (int i = 0; i < points; i++) {
            daily.put(new JSONObject().put("amount", ShoppingActions.plain(amounts[i])).put("order_count", String.valueOf(counts[i])));
            max = Math.max(max, sales ? amounts[i].doubleValue() : counts[i]);
        }
        JSONArray groups = new JSONArray();
        DateTimeFormatter label = DateTimeFormatter.ofPattern("MM-dd");
        for (int slot = 0; slot <= Math.min(points, SLOTS - 1); slot += 5) {
            groups.put(new JSONObject().put("time_label", hourly ? String.format("%02d:00", slot) : "")
                    .put("date_label", (hourly ? start : start.plusDays(slot - 1)).format(label)));
        }
        BigDecimal average = orders.isEmpty() ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(orders.size()), 2, RoundingMode.HALF_UP);
        return new JSONObject().put("type", sales ? "0" : "1").put("daily_list", daily).put("group_list", groups).put("max_value", max)
                .put("total_sales_volume", total.doubleValue()).put("maximum_sales_volume", ShoppingActions.plain(largest))
                .put("average_sales_volume", ShoppingActions.plain(average)).put("discount_sales_volume", discounts.doubleValue())
                .put("payed_orders", orders.size()).put("wait_ship_orders", unpaid).put("shipped_orders", handedOver)
                .put("member_orders", members).put("anonymity_orders", orders.size() - members);
    }

    /** The orders paid by the way of pay_id in the body's days, newest first, a page at a time. */
    private Object history(StoreServer.Call call) throws Exception {
        call.staff();
        String payId = call.need("pay_id");
        List<JSONObject> orders = paid(call.body);
        JSONArray rows = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (payId.equals(orders.get(i).optString("pay_id"))) {
                JSONObject row = new JSONObject(orders.get(i).toString());
                row.remove("cart_rows");
                rows.put(row);
            }
        }
        return new StoreServer.Page(rows, call.body.optJSONObject("pagination"));
    }
}
