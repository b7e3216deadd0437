/*
 * Holds one order as a flat record of payment, amount, invoice, user and status fields plus a list
 * of ORDER_GOODS_LIST line items, each reachable through a plain getter and setter. fromJson
 * builds an instance from a JSONObject by copying values from keys that match the field names and
 * handing each element of the goods_items array to ORDER_GOODS_LIST.fromJson. toJson reverses
 * this, writing the fields back under the same keys and asking each line item for its own JSON.
 * The two methods share nothing but the instance fields, so an order can be parsed, edited through
 * setters and serialized in any order of calls.
 */
package com.telnotix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain mutable holder whose setters assign directly with no checks, so the ranges and formats
 * of values are whatever the JSON source or the caller supplies.
 */
public class ORDERS implements Serializable {


    /**
     * Returns the live list, not a copy, so adding or removing items through it changes what
     * toJson later writes.
     */
    public List<ORDER_GOODS_LIST> getGoods_items() {
        return goods_items;
    }

    /**
     * Keeps the caller's list by reference; toJson walks it with size() and get(i), so it must be
     * non-null and hold non-null items whenever the order is serialized.
     */
    public void setGoods_items(List<ORDER_GOODS_LIST> goods_items) {
        this.goods_items = goods_items;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    /**
     * Starts as an empty ArrayList so that an order built with the constructor, or parsed without
     * goods, still serializes to an empty goods_items array.
     */
    private List<ORDER_GOODS_LIST> goods_items = new ArrayList<ORDER_GOODS_LIST>();
    public int goods_num;

    public String getAdviser_name() {
        return adviser_name;
    }

    public void setAdviser_name(String adviser_name) {
        this.adviser_name = adviser_name;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    private String adviser_name;

    private String pay_name;
    public String getFormated_total_fee() {
        return formated_total_fee;
    }

    public void setFormated_total_fee(String formated_total_fee) {
        this.formated_total_fee = formated_total_fee;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }


    /**
     * The Java type of each field below decides which opt accessor fromJson uses and how toJson
     * writes it, so changing a type here means changing the matching line in both methods.
     */
    private String  pay_desc;	//支付方式描述
    private String  how_surplus_name;	//余额操作方式描述
    private String  inv_payee;	//发票抬头
    private int  agency_id;	//办事处ID
    private String  to_buyer;	//商家发给买家的言语
    private String  order_sn;	//订单号
    private String  referer;	//订单来源
    /**
     * Amounts held as doubles are read with optDouble, which yields NaN when the key is absent or
     * not numeric; JSONObject.put rejects NaN, so a parsed order serializes back only when every
     * double key was present.
     */
    private double  pay_fee;	//支付手续费
    /**
     * Each formated_ string sits beside a numeric twin but is read from its own key and never
     * computed from it, so money_paid 12.5 and formated_money_paid can hold unrelated values if
     * the source sends them that way.
     */
    private String  formated_money_paid;	//已支付金额
    /**
     * A String although user_id and parent_id are ints; optString turns a JSON number such as 3
     * into the text "3", and a missing key into an empty string.
     */
    private String  pay_id;	//支付方法
    private String  invoice_no;	//快递单号
    private String how_surplus;	//余额操作方式
    private String  inv_content;	//发票内容
    /**
     * Int fields are read with optInt, which returns 0 for a missing or non-numeric key, so a real
     * 0 cannot be told apart from an absent value.
     */
    private int from_ad;	//广告位ID
    private double goods_amount;	//商品金额
    private double order_amount;	//订单支付金额
    private String  confirm_time;	//确认时间
    /**
     * A String here, so an id sent as the number 1024 is kept as "1024" and must be parsed before
     * any numeric comparison.
     */
    private String  order_id;	//订单ID
    private String  formated_insure_fee;	//已支付保价费用
    private double  insure_fee;	//保价费用
    private int exist_real_goods;	//是否包含实体商品
    private double surplus;	//使用的余额
    /**
     * pay_status and order_status are Strings while check_status is an int, so a status sent as 1
     * is stored as "1" in the first two and as 1 in the third.
     */
    private String  pay_status;	//支付状态
    private String  how_oos_name;	//缺货操作方式描述
    /**
     * pay_time is text while add_time is an int, so the two timestamps are parsed differently and
     * cannot be compared without converting one of them.
     */
    private String  pay_time;	//支付时间
    private double integral_money;	//积分金额
    private int parent_id;	//父订单
    private String  how_oos;	//缺货操作方式
    private String  formated_surplus;	//已付使用余额
    private int  is_separate;	//是否计入销售统计
    private double bonus;	//使用的红包金额
    private double money_paid;	//已支付金额
    private String  formated_add_time;	//下单时间
    private int user_id;	//用户id
    private String  user_name;	//用户名字
    /**
     * optInt truncates a fractional JSON number toward zero, so a value of 2.9 would be stored as
     * 2.
     */
    private int integral;	//使用的积分
    /**
     * A double here, but ORDER_GOODS_LIST keeps its discount as a String, so the order value is
     * parsed with optDouble and each line value with optString.
     */
    private double discount;	//折扣
    /**
     * These six Strings are read near the end of fromJson and written by toJson; formatted_pay_fee
     * is spelled with two t's unlike the formated_ fields, and its JSON key uses the same
     * spelling, so renaming one means renaming both.
     */
    private String pay_code;
    private String order_trade_no;
    private String trade_no;
    private String trade_type;
    private String verify_code;
    private String formatted_pay_fee;

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    /**
     * Read with optInt and written as an int, so a missing check_status parses to 0 and is then
     * written out as 0.
     */
    private int check_status;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getOrder_trade_no() {
        return order_trade_no;
    }

    public void setOrder_trade_no(String order_trade_no) {
        this.order_trade_no = order_trade_no;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getFormatted_pay_fee() {
        return formatted_pay_fee;
    }

    public void setFormatted_pay_fee(String formatted_pay_fee) {
        this.formatted_pay_fee = formatted_pay_fee;
    }



    public String getHow_surplus() {
        return how_surplus;
    }

    public void setHow_surplus(String how_surplus) {
        this.how_surplus = how_surplus;
    }

    public String getHow_surplus_name() {
        return how_surplus_name;
    }

    public void setHow_surplus_name(String how_surplus_name) {
        this.how_surplus_name = how_surplus_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getExist_real_goods() {
        return exist_real_goods;
    }

    public void setExist_real_goods(int exist_real_goods) {
        this.exist_real_goods = exist_real_goods;
    }


    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getHow_oos_name() {
        return how_oos_name;
    }

    public void setHow_oos_name(String how_oos_name) {
        this.how_oos_name = how_oos_name;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    /**
     * Both are Strings mapped to the keys mobile and inv_type, so a missing key gives an empty
     * string rather than null.
     */
    private String mobile;
    private String inv_type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInv_type() {
        return inv_type;
    }

    public void setInv_type(String inv_type) {
        this.inv_type = inv_type;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public double getInsure_fee() {
        return insure_fee;
    }

    public void setInsure_fee(double insure_fee) {
        this.insure_fee = insure_fee;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public double getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(double goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getAgency_id() {
        return agency_id;
    }

    public void setAgency_id(int agency_id) {
        this.agency_id = agency_id;
    }

    public String getTo_buyer() {
        return to_buyer;
    }

    public void setTo_buyer(String to_buyer) {
        this.to_buyer = to_buyer;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public String getFormated_insure_fee() {
        return formated_insure_fee;
    }

    public void setFormated_insure_fee(String formated_insure_fee) {
        this.formated_insure_fee = formated_insure_fee;

    }

    /**
     * extension_code and extension_id are copied from separate keys, one as text and one as an
     * int, with nothing checking that they agree.
     */
    private String extension_code;

    public String getExtension_code() {
        return extension_code;
    }

    public void setExtension_code(String extension_code) {
        this.extension_code = extension_code;
    }

    public double getSurplus() {
        return surplus;
    }

    public void setSurplus(double surplus) {
        this.surplus = surplus;
    }

    public int getLog_id() {
        return log_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public String getHow_oos() {
        return how_oos;
    }

    public void setHow_oos(String how_oos) {
        this.how_oos = how_oos;
    }

    public String getFormated_add_time() {
        return formated_add_time;
    }

    public void setFormated_add_time(String formated_add_time) {
        this.formated_add_time = formated_add_time;
    }

    public int getFrom_ad() {
        return from_ad;
    }

    public void setFrom_ad(int from_ad) {
        this.from_ad = from_ad;
    }

    public int getIs_separate() {
        return is_separate;
    }

    public void setIs_separate(int is_separate) {
        this.is_separate = is_separate;
    }



    /**
     * The flag is an int, so an absent allow_update_address key reads as 0, the same value as an
     * explicit 0.
     */
    public int getAllow_update_address() {
        return allow_update_address;
    }

    public void setAllow_update_address(int allow_update_address) {
        this.allow_update_address = allow_update_address;
    }

    private int allow_update_address;

    /**
     * Declared far from its getter; it is mapped as a String from the order_status key in both
     * directions.
     */
    private String order_status;

    public String getFormated_order_amount() {
        return formated_order_amount;
    }

    public void setFormated_order_amount(String formated_order_amount) {
        this.formated_order_amount = formated_order_amount;
    }

    private String formated_order_amount;
    public String getFormated_goods_amount() {
        return formated_goods_amount;
    }

    public void setFormated_goods_amount(String formated_goods_amount) {
        this.formated_goods_amount = formated_goods_amount;
    }

    private String formated_goods_amount;

    public String getPay_desc() {
        return pay_desc;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    /**
     * Read with optInt, so a missing log_id becomes 0.
     */
    private int log_id;
    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }


    /**
     * user_surplus is a String while surplus is a double, so a missing user_surplus gives an empty
     * string but a missing surplus gives NaN.
     */
    public String getUser_surplus() {
        return user_surplus;
    }

    public void setUser_surplus(String user_surplus) {
        this.user_surplus = user_surplus;
    }

    public String getFormat_user_surplus() {
        return format_user_surplus;
    }

    public void setFormat_user_surplus(String format_user_surplus) {
        this.format_user_surplus = format_user_surplus;
    }

    public String getCashier_name() {
        return cashier_name;
    }

    public void setCashier_name(String cashier_name) {
        this.cashier_name = cashier_name;
    }

    private String cashier_name;


    private String user_surplus;
    private String format_user_surplus;

    /**
     * Held in 32 bits, so optInt keeps a seconds count such as 1500000000 intact but wraps a
     * millisecond count through intValue().
     */
    private int add_time;
    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }


    public double getIntegral_money() {
        return integral_money;
    }

    public void setIntegral_money(double integral_money) {
        this.integral_money = integral_money;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * These three Strings each read their own key, so formated_pay_time is not derived from
     * pay_time.
     */
    private String pay_online;
    private String formated_integral_money;
    private String formated_pay_time;

    public String getPay_online() {
        return pay_online;
    }

    public void setPay_online(String pay_online) {
        this.pay_online = pay_online;
    }

    public String getFormated_integral_money() {
        return formated_integral_money;
    }

    public void setFormated_integral_money(String formated_integral_money) {
        this.formated_integral_money = formated_integral_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getFormated_pay_time() {
        return formated_pay_time;
    }

    public void setFormated_pay_time(String formated_pay_time) {
        this.formated_pay_time = formated_pay_time;
    }

    public String getFormated_surplus() {
        return formated_surplus;
    }

    public void setFormated_surplus(String formated_surplus) {
        this.formated_surplus = formated_surplus;
    }



    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public double getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(double money_paid) {
        this.money_paid = money_paid;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public String getFormated_discount() {
        return formated_discount;
    }

    public void setFormated_discount(String formated_discount) {
        this.formated_discount = formated_discount;
    }

    public int getExtension_id() {
        return extension_id;
    }

    public void setExtension_id(int extension_id) {
        this.extension_id = extension_id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * total_fee, formated_discount and extension_id are declared late but are read in the first
     * lines of fromJson and written in the first lines of toJson.
     */
    private double total_fee;
    private String formated_discount;
    private int extension_id;




    public String getFormated_money_paid() {
        return formated_money_paid;
    }

    public void setFormated_money_paid(String formated_money_paid) {
        this.formated_money_paid = formated_money_paid;
    }



    public double getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(double pay_fee) {
        this.pay_fee = pay_fee;
    }



    /**
     * Text form of total_fee, read from its own key; it is the first field fromJson fills.
     */
    private String formated_total_fee;
    /**
     * An int here but a String in ORDER_GOODS_LIST, so the order count is parsed with optInt while
     * each line count is parsed with optString.
     */
    public int goods_number;

    /**
     * Returns null for null input rather than throwing, so callers must check the result. Every
     * field uses an opt accessor, which substitutes a default (an empty string for Strings, 0 for
     * ints, NaN for doubles) instead of throwing, so a partial or mistyped object still yields an
     * order; the lines in this method do not raise the declared JSONException themselves.
     */
    public static ORDERS fromJson(org.json.JSONObject data) throws org.json.JSONException {
        if (data == null){
            return null;
        }
        ORDERS obj = new ORDERS();
        obj.formated_total_fee=data.optString("formated_total_fee");
        obj.pay_fee=data.optDouble("pay_fee");
        obj.formated_money_paid=data.optString("formated_money_paid");
        obj.integral=data.optInt("integral");
        obj.extension_id=data.optInt("extension_id");
        obj.formated_discount=data.optString("formated_discount");
        obj.total_fee=data.optDouble("total_fee");
        obj.money_paid=data.optDouble("money_paid");
        obj.inv_content=data.optString("inv_content");
        obj.pay_id=data.optString("pay_id");
        obj.formatted_pay_fee=data.optString("formatted_pay_fee");
        obj.integral_money=data.optDouble("integral_money");
        obj.parent_id=data.optInt("parent_id");
        obj.allow_update_address=data.optInt("allow_update_address");
        obj.pay_online=data.optString("pay_online");
        obj.formated_integral_money=data.optString("formated_integral_money");
        obj.pay_time=data.optString("pay_time");
        obj.formated_pay_time=data.optString("formated_pay_time");
        obj.formated_surplus=data.optString("formated_surplus");
        obj.order_status=data.optString("order_status");
        obj.discount=data.optDouble("discount");
        obj.user_name=data.optString("user_name");
        obj.exist_real_goods=data.optInt("exist_real_goods");

        obj.order_sn=data.optString("order_sn");
        obj.referer=data.optString("referer");
        obj.invoice_no=data.optString("invoice_no");
        obj.how_oos_name=data.optString("how_oos_name");
        obj.confirm_time=data.optString("confirm_time");
        obj.mobile=data.optString("mobile");
        obj.inv_type=data.optString("inv_type");
        obj.inv_payee=data.optString("inv_payee");
        obj.insure_fee=data.optDouble("insure_fee");
        obj.how_surplus=data.optString("how_surplus");
        obj.pay_status=data.optString("pay_status");

        // goods_amount, order_amount, surplus, insure_fee and bonus are all read with optDouble,
        // so each one that is missing becomes NaN.
        obj.goods_amount=data.optDouble("goods_amount");

        obj.order_id=data.optString("order_id");
        obj.agency_id=data.optInt("agency_id");
        obj.to_buyer=data.optString("to_buyer");
        obj.order_amount=data.optDouble("order_amount");
        obj.formated_insure_fee=data.optString("formated_insure_fee");
        obj.extension_code=data.optString("extension_code");
        obj.user_id=data.optInt("user_id");
        obj.surplus=data.optDouble("surplus");
        obj.log_id=data.optInt("log_id");
        obj.how_oos=data.optString("how_oos");
        obj.formated_add_time=data.optString("formated_add_time");
        obj.from_ad=data.optInt("from_ad");
        obj.is_separate=data.optInt("is_separate");
        obj.formated_order_amount=data.optString("formated_order_amount");
        obj.formated_goods_amount=data.optString("formated_goods_amount");
        obj.how_surplus_name=data.optString("how_surplus_name");
        obj.pay_desc=data.optString("pay_desc");
        obj.user_surplus=data.optString("user_surplus");
        obj.format_user_surplus=data.optString("format_user_surplus");
        obj.cashier_name=data.optString("cashier_name");
        obj.check_status=data.optInt("check_status");
        obj.goods_number=data.optInt("goods_number");
        obj.add_time=data.optInt("add_time");
        obj.pay_name=data.optString("pay_name");
        obj.adviser_name=data.optString("adviser_name");

        obj.pay_code=data.optString("pay_code");
        obj.order_trade_no=data.optString("order_trade_no");
        obj.trade_no=data.optString("trade_no");
        obj.trade_type=data.optString("trade_type");
        obj.verify_code=data.optString("verify_code");
        obj.bonus=data.optDouble("bonus");

        // optJSONArray returns null when goods_items is absent or is not an array, and in that
        // case the order keeps its initial empty list.
        org.json.JSONArray arr = data.optJSONArray("goods_items");
        // An empty array also skips the block, so [] and a missing key both leave goods_items
        // empty.
        if(arr!=null&&arr.length()>0){
            obj.goods_items.clear();
            for (int i = 0; i < arr.length(); i++){
                // optJSONObject(i) returns null for an element that is not an object and
                // ORDER_GOODS_LIST.fromJson passes that null through, so an input of [{...}, 5]
                // gives a list of size 2 whose second entry is null.
                ORDER_GOODS_LIST itemtmp=ORDER_GOODS_LIST.fromJson(arr.optJSONObject(i));
                obj.goods_items.add(itemtmp);
            }
        }
        return obj;
    }

    /**
     * Leaves Strings null, numbers 0 and goods_items empty; toJson on such an instance leaves out
     * the null String keys, because JSONObject.put removes the key when its value is null.
     */
    public ORDERS() {
    }

    /**
     * Writes every field that fromJson reads back under the same key, so the key names match in
     * both directions. Doubles that are NaN or infinite make put throw JSONException, and Strings
     * that are null are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("formated_total_fee",formated_total_fee);
        obj.put("pay_fee",pay_fee);
        obj.put("formated_money_paid",formated_money_paid);
        obj.put("integral",integral);
        obj.put("extension_id",extension_id);
        obj.put("formated_discount",formated_discount);
        obj.put("total_fee",total_fee);
        obj.put("money_paid",money_paid);
        obj.put("inv_content",inv_content);
        obj.put("pay_id",pay_id);
        obj.put("formatted_pay_fee",formatted_pay_fee);
        obj.put("integral_money",integral_money);
        obj.put("parent_id",parent_id);
        obj.put("allow_update_address",allow_update_address);
        obj.put("pay_online",pay_online);
        obj.put("formated_integral_money",formated_integral_money);
        obj.put("pay_time",pay_time);
        obj.put("formated_pay_time",formated_pay_time);
        obj.put("formated_surplus",formated_surplus);
        obj.put("order_status",order_status);
        obj.put("discount",discount);
        obj.put("user_name",user_name);
        obj.put("exist_real_goods",exist_real_goods);

        obj.put("order_sn",order_sn);
        obj.put("referer",referer);
        obj.put("invoice_no",invoice_no);
        obj.put("how_oos_name",how_oos_name);
        obj.put("confirm_time",confirm_time);
        obj.put("mobile",mobile);
        obj.put("inv_type",inv_type);
        obj.put("inv_payee",inv_payee);
        obj.put("insure_fee",insure_fee);
        obj.put("how_surplus",how_surplus);
        obj.put("pay_status",pay_status);
        obj.put("goods_amount",goods_amount);
        obj.put("order_id",order_id);
        obj.put("agency_id",agency_id);
        obj.put("to_buyer",to_buyer);
        obj.put("order_amount",order_amount);
        obj.put("formated_insure_fee",formated_insure_fee);
        obj.put("extension_code",extension_code);
        obj.put("user_id",user_id);
        obj.put("surplus",surplus);
        obj.put("log_id",log_id);
        obj.put("how_oos",how_oos);
        obj.put("formated_add_time",formated_add_time);
        obj.put("from_ad",from_ad);
        obj.put("is_separate",is_separate);
        obj.put("formated_order_amount",formated_order_amount);
        obj.put("formated_goods_amount",formated_goods_amount);
        obj.put("how_surplus_name",how_surplus_name);
        obj.put("pay_desc",pay_desc);
        obj.put("add_time",add_time);
        obj.put("pay_name",pay_name);

        obj.put("check_status",check_status);
        obj.put("cashier_name",cashier_name);
        obj.put("user_surplus",user_surplus);
        obj.put("format_user_surplus",format_user_surplus);
        obj.put("adviser_name",adviser_name);
        obj.put("bonus",bonus);

        obj.put("goods_number",goods_number);


        // goods_items is always written, as [] when the list is empty, so the output carries the
        // key even when the parsed input did not.
        JSONArray jsonArray = new JSONArray();
        for(int i = 0;i < goods_items.size();i++){
            // Each entry must be non-null, because its toJson is called directly.
            jsonArray.put(goods_items.get(i).toJson());
        }
        obj.put("goods_items",jsonArray);
        // Written after goods_items, so an exception from a line item's toJson stops the method
        // before these five keys are added.
        obj.put("pay_code",pay_code);
        obj.put("order_trade_no",order_trade_no);
        obj.put("trade_no",trade_no);
        obj.put("trade_type",trade_type);
        obj.put("verify_code",verify_code);
        return obj;
    }

}
