/*
 * Describes one payment method by its id, code, name, fee as raw and formatted text, the is_cod
 * and is_online flags, and three koolyun_ values, and converts it to and from a JSONObject under
 * keys that match the field names. All ten fields are Strings, so fromJson uses only optString and
 * gives an empty string for any missing key, while toJson omits any field left null.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PAYMENT implements Serializable {

    public String getKoolyun_prdtno() {
        return koolyun_prdtno;
    }

    public void setKoolyun_prdtno(String koolyun_prdtno) {
        this.koolyun_prdtno = koolyun_prdtno;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    /**
     * The flags are Strings, so a JSON 1 is held as "1" and a JSON true as "true", and callers
     * must compare them as text.
     */
    public String getIs_cod() {
        return is_cod;
    }

    public void setIs_cod(String is_cod) {
        this.is_cod = is_cod;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    /**
     * Returns the fee as text, unlike the double pay_fee in ORDERS and ORDER_INFO, so it must be
     * parsed before any arithmetic.
     */
    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getFormated_pay_fee() {
        return formated_pay_fee;
    }

    public void setFormated_pay_fee(String formated_pay_fee) {
        this.formated_pay_fee = formated_pay_fee;
    }

    private String is_cod;
    private String pay_code;
    private String pay_fee;
    private String pay_id;
    private String formated_pay_fee;
    private String pay_name;

    private String is_online;
    private String koolyun_payid;
    private String koolyun_acquid;
    private String koolyun_prdtno;

    public String getKoolyun_payid() {
        return koolyun_payid;
    }

    public void setKoolyun_payid(String koolyun_payid) {
        this.koolyun_payid = koolyun_payid;
    }

    public String getKoolyun_acquid() {
        return koolyun_acquid;
    }

    public void setKoolyun_acquid(String koolyun_acquid) {
        this.koolyun_acquid = koolyun_acquid;
    }


    /**
     * Returns null for null input. Because optString never throws on a missing key and returns an
     * empty string rather than null, parsing cannot stop partway and leaves no field null.
     */
    public static PAYMENT fromJson(org.json.JSONObject data) throws org.json.JSONException {
        if (data == null){
            return null;
        }
        PAYMENT obj = new PAYMENT();
        obj.is_cod = data.optString("is_cod");
        obj.pay_code = data.optString("pay_code");
        obj.pay_fee = data.optString("pay_fee");

        obj.pay_id = data.optString("pay_id");

        obj.formated_pay_fee = data.optString("formated_pay_fee");
        obj.pay_name = data.optString("pay_name");
        obj.is_online = data.optString("is_online");
        obj.koolyun_payid=data.optString("koolyun_payid");
        obj.koolyun_acquid=data.optString("koolyun_acquid");
        obj.koolyun_prdtno=data.optString("koolyun_prdtno");
        return obj;
    }

    public PAYMENT() {
    }

    /**
     * A PAYMENT returned by fromJson and not changed through setters writes all ten keys; one
     * built with the constructor writes only the fields that were set to non-null values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("is_cod",is_cod);
        obj.put("pay_code",pay_code);
        obj.put("pay_fee",pay_fee);

        obj.put("pay_id",pay_id);

        obj.put("formated_pay_fee",formated_pay_fee);
        obj.put("pay_name",pay_name);
        obj.put("is_online",is_online);
        obj.put("koolyun_payid",koolyun_payid);
        obj.put("koolyun_acquid",koolyun_acquid);
        obj.put("koolyun_prdtno",koolyun_prdtno);
        return obj;
    }
}
