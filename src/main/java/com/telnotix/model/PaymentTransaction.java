/*
 * Models one payment transaction record as sixteen string fields: reference, acquirer, merchant,
 * terminal, payment method, type, time, amount, result, issuer, account and two reserved slots. It
 * maps the record to and from a flat JSON object. Every value, amount and time included, is kept
 * as text, so no number parsing or formatting happens here. Three fields use shorter JSON keys
 * than their names: acquirerId is acquId, acquirerDesc is acquIdDesc and paymentDesc is
 * paymentIdDesc. fromJson and toJson apply the same mapping.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTransaction {
    private static final String CODE_3011 = "3011";
    private static final String CODE_1011 = "1011";
    private static final String CODE_3021 = "3021";
    private static final String CODE_1021 = "1021";
    private static final String CODE_3031 = "3031";
    private static final String CODE_1031 = "1031";
    private static final String FLAG_ZERO = "0";
    private static final String FLAG_ONE = "1";
    private String txnId;
    private String refNo;
    private String acquirerId;
    private String acquirerDesc;
    private String merchantId;
    private String terminalId;
    private String paymentId;
    private String paymentDesc;
    private String transType;
    private String transTime;
    /**
     * The amount stays a string: optString hands back the text the JSON held, or the string form
     * of a number, with no rounding or validation here.
     */
    private String transAmount;
    /**
     * The result is stored as given, and no method here inspects its value.
     */
    private String transResult;
    private String issuerName;
    private String accountNo;
    /**
     * Both reserved slots are copied through fromJson and toJson like the other fields, and
     * nothing here reads their content.
     */
    private String reservedArea1;
    private String reservedArea2;


    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public String getAcquirerDesc() {
        return acquirerDesc;
    }

    public void setAcquirerDesc(String acquirerDesc) {
        this.acquirerDesc = acquirerDesc;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentDesc() {
        return paymentDesc;
    }

    public void setPaymentDesc(String paymentDesc) {
        this.paymentDesc = paymentDesc;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getTransResult() {
        return transResult;
    }

    public void setTransResult(String transResult) {
        this.transResult = transResult;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getReservedArea1() {
        return reservedArea1;
    }

    public void setReservedArea1(String reservedArea1) {
        this.reservedArea1 = reservedArea1;
    }

    public String getReservedArea2() {
        return reservedArea2;
    }

    public void setReservedArea2(String reservedArea2) {
        this.reservedArea2 = reservedArea2;
    }

    /**
     * Returns null for a null object. Otherwise all sixteen fields are set, and an absent key
     * gives the empty string, so a parsed record has no null fields.
     */
    public static PaymentTransaction fromJson(JSONObject o) throws JSONException {
        if (o == null)
            return null;

        PaymentTransaction item = new PaymentTransaction();

        // For example, {"txnId": 12345} gives txnId "12345", since optString turns a number into
        // its text form.
        item.txnId = o.optString("txnId");
        item.refNo = o.optString("refNo");
        // Key acquId fills acquirerId, and toJson writes it back under acquId, so renaming the key
        // on only one side breaks the round trip.
        item.acquirerId = o.optString("acquId");
        item.acquirerDesc = o.optString("acquIdDesc");
        item.merchantId = o.optString("merchantId");
        item.terminalId = o.optString("terminalId");
        item.paymentId = o.optString("paymentId");
        // paymentIdDesc, not paymentDesc, is the JSON key for this field in both directions.
        item.paymentDesc = o.optString("paymentIdDesc");
        item.transType = o.optString("transType");
        item.transTime = o.optString("transTime");
        item.transAmount = o.optString("transAmount");
        item.transResult = o.optString("transResult");
        item.issuerName = o.optString("issuerName");
        item.accountNo = o.optString("accountNo");
        item.reservedArea1 = o.optString("reservedArea1");
        item.reservedArea2 = o.optString("reservedArea2");


        return item;
    }

    /**
     * Writes the same sixteen keys that fromJson reads. A field left null by a setter or by a
     * fresh instance is left out of the object rather than written as null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject item = new JSONObject();

        item.put("txnId", this.txnId);
        item.put("refNo", this.refNo);
        item.put("acquId", this.acquirerId);
        item.put("acquIdDesc", this.acquirerDesc);
        item.put("merchantId", this.merchantId);
        item.put("terminalId", this.terminalId);
        item.put("paymentId", this.paymentId);
        item.put("paymentIdDesc", this.paymentDesc);
        item.put("transType", this.transType);
        item.put("transTime", this.transTime);
        item.put("transAmount", this.transAmount);
        item.put("transResult", this.transResult);
        item.put("issuerName", this.issuerName);
        item.put("accountNo", this.accountNo);
        item.put("reservedArea1", this.reservedArea1);
        item.put("reservedArea2", this.reservedArea2);


        return item;
    }
}
