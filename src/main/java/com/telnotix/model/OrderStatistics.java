/*
 * Converts a statistics reply to an object and back. fromJson reads the series, the order counts
 * and the volumes, the screens read them through the getters and aliases, and toJson writes the
 * same keys so the object can be cached and parsed again. type is written and read as well, so the
 * client's sales or orders marker survives the cache. getDailyList and getStatsList hand out the
 * same list, and getSalesType and getType read the same field, so a change made through one shows
 * through the other.
 */
package com.telnotix.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics of one period (admin/stats/sales, admin/stats/orders, admin/stats/visitor): a
 * series of points (daily_list) with its axis labels (group_list), and the order counts and sales
 * volumes that the local cache keeps. type is set by the client: "0" for sales, "1" for orders. The
 * totals are read from the cached fields, so a cached period shows the same totals: the amount is
 * total_sales_volume, the orders are member_orders and anonymity_orders.
 */
public class OrderStatistics implements Serializable {
    /**
     * Starts as an empty string rather than null, so a new object has a non-null type until
     * setType or setSalesType is given null.
     */
    private String type = "";
    private double maxValue;
    /**
     * Both lists start empty. A new object, or a reply without daily_list or group_list, therefore
     * has empty lists, and toJson writes an empty array for each.
     */
    private ArrayList<GoodsSales> statsList = new ArrayList<GoodsSales>();
    private ArrayList<GroupSales> groupList = new ArrayList<GroupSales>();
    private int payedOrders;
    private int waitShipOrders;
    private int shippedOrders;
    private int memberOrders;
    private int anonymityOrders;
    /**
     * The maximum and average volumes are kept as strings, while the total and discount volumes
     * are doubles. Only the doubles can be used in sums without parsing.
     */
    private String maximumSalesVolume;
    private double totalSalesVolume;
    private String averageSalesVolume;
    private double discountSalesVolume;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The same field as getType.
     */
    public String getSalesType() {
        return type;
    }

    public void setSalesType(String salesType) {
        this.type = salesType;
    }

    /**
     * The sales total: total_sales_volume.
     */
    public double getTotalAmount() {
        // Only total_sales_volume is read here; the series points are not summed, so replacing
        // statsList does not change this total.
        return totalSalesVolume;
    }

    /**
     * The members' orders; with getOtherOrderCount, the anonymous ones, every order.
     */
    public int getOrderCount() {
        return memberOrders;
    }

    public int getOtherOrderCount() {
        return anonymityOrders;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The series points, the list itself (not a copy).
     */
    public ArrayList<GoodsSales> getDailyList() {
        return statsList;
    }

    public ArrayList<GoodsSales> getStatsList() {
        return statsList;
    }

    public void setStatsList(ArrayList<GoodsSales> statsList) {
        this.statsList = statsList;
    }

    public ArrayList<GroupSales> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<GroupSales> groupList) {
        this.groupList = groupList;
    }

    public int getPayedOrders() {
        return payedOrders;
    }

    public void setPayedOrders(int payedOrders) {
        this.payedOrders = payedOrders;
    }

    public int getWaitShipOrders() {
        return waitShipOrders;
    }

    public void setWaitShipOrders(int waitShipOrders) {
        this.waitShipOrders = waitShipOrders;
    }

    public int getShippedOrders() {
        return shippedOrders;
    }

    public void setShippedOrders(int shippedOrders) {
        this.shippedOrders = shippedOrders;
    }

    public int getMemberOrders() {
        return memberOrders;
    }

    public void setMemberOrders(int memberOrders) {
        this.memberOrders = memberOrders;
    }

    public int getAnonymityOrders() {
        return anonymityOrders;
    }

    public void setAnonymityOrders(int anonymityOrders) {
        this.anonymityOrders = anonymityOrders;
    }

    public String getMaximumSalesVolume() {
        return maximumSalesVolume;
    }

    public void setMaximumSalesVolume(String maximumSalesVolume) {
        this.maximumSalesVolume = maximumSalesVolume;
    }

    public double getTotalSalesVolume() {
        return totalSalesVolume;
    }

    public void setTotalSalesVolume(double totalSalesVolume) {
        this.totalSalesVolume = totalSalesVolume;
    }

    public String getAverageSalesVolume() {
        return averageSalesVolume;
    }

    public void setAverageSalesVolume(String averageSalesVolume) {
        this.averageSalesVolume = averageSalesVolume;
    }

    public double getDiscountSalesVolume() {
        return discountSalesVolume;
    }

    public void setDiscountSalesVolume(double discountSalesVolume) {
        this.discountSalesVolume = discountSalesVolume;
    }

    /**
     * Missing numbers read as 0 (not NaN), so the result can always be written back with toJson.
     */
    public static OrderStatistics fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        OrderStatistics item = new OrderStatistics();
        item.type = json.optString("type");
        // optDouble with a default of 0 also turns a non-numeric value into 0. For example,
        // "max_value":"abc" gives 0.0, while "12.5" gives 12.5.
        item.maxValue = json.optDouble("max_value", 0);
        JSONArray daily = json.optJSONArray("daily_list");
        if (daily != null) {
            for (int i = 0; i < daily.length(); i++) {
                // getJSONObject throws a JSONException if an element is not an object, so one bad
                // element fails the whole parse instead of being skipped. The same holds for
                // group_list below.
                item.statsList.add(GoodsSales.fromJson(daily.getJSONObject(i)));
            }
        }
        JSONArray groups = json.optJSONArray("group_list");
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                item.groupList.add(GroupSales.fromJson(groups.getJSONObject(i)));
            }
        }
        // The counts use optInt, so a missing count reads as 0. Example: member_orders 3 and
        // anonymity_orders 2 give getOrderCount 3 and getOtherOrderCount 2, five orders in all.
        item.payedOrders = json.optInt("payed_orders");
        item.waitShipOrders = json.optInt("wait_ship_orders");
        item.shippedOrders = json.optInt("shipped_orders");
        item.memberOrders = json.optInt("member_orders");
        item.anonymityOrders = json.optInt("anonymity_orders");
        item.maximumSalesVolume = json.optString("maximum_sales_volume");
        item.totalSalesVolume = json.optDouble("total_sales_volume", 0);
        item.averageSalesVolume = json.optString("average_sales_volume");
        item.discountSalesVolume = json.optDouble("discount_sales_volume", 0);
        return item;
    }

    /**
     * Writes both arrays in list order, so point i of daily_list and label i of group_list keep
     * their positions after a cache round trip.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("max_value", maxValue);
        JSONArray daily = new JSONArray();
        for (GoodsSales sales : statsList) {
            daily.put(sales.toJson());
        }
        json.put("daily_list", daily);
        JSONArray groups = new JSONArray();
        for (GroupSales group : groupList) {
            groups.put(group.toJson());
        }
        json.put("group_list", groups);
        json.put("payed_orders", payedOrders);
        json.put("wait_ship_orders", waitShipOrders);
        json.put("shipped_orders", shippedOrders);
        json.put("member_orders", memberOrders);
        json.put("anonymity_orders", anonymityOrders);
        // A null maximum or average string is left out of the JSON. The ints and doubles are
        // always written.
        json.put("maximum_sales_volume", maximumSalesVolume);
        json.put("total_sales_volume", totalSalesVolume);
        json.put("average_sales_volume", averageSalesVolume);
        json.put("discount_sales_volume", discountSalesVolume);
        return json;
    }
}
