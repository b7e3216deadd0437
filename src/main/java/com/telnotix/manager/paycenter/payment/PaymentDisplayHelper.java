/*
 * Maps payment codes to icons and labels, folds per-method order summaries into fixed report rows,
 * and converts between payment codes and ids through the application's payment list. The
 * shop-config boolean "printer_is_ecjiapay" switches several methods between two modes. When it is
 * true, summaries collapse into three rows and findPayment sends every code except cash and
 * balance to the single "pay_shouqianba" entry. When it is false, five rows are built and codes
 * that share a row are summed. Lookups scan app.getPaymentList() in order and return the first
 * match, falling back to "" or a new PAYMENT.
 */
package com.telnotix.manager.paycenter.payment;

import android.content.Context;

import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.cashier.R;
import com.telnotix.model.PAYMENT;
import com.telnotix.model.PaymentSummary;
import com.telnotix.model.OrderStat;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.PreferenceUtils;

import java.util.ArrayList;

public class PaymentDisplayHelper {

    private Context context;
    /**
     * The application object, whose payment list backs getPayId, findPayment and getPayCode; the
     * cast in the constructor needs the application class to be TelnoTixApplication.
     */
    private TelnoTixApplication app;

    public PaymentDisplayHelper(Context context) {
        this.context = context;
        app = (TelnoTixApplication) context.getApplicationContext();
    }

    /**
     * Unknown codes get the generic icon. A null code throws NullPointerException, because a
     * switch on a String calls hashCode on it.
     */
    public int iconForPayCode(String code) {
        switch (code) {
            case "pay_cash":
                return R.drawable.cashdesk_icon_cashpay;
            case "pay_balance":
                return R.drawable.cashdesk_icon_balance;
            case "pay_koolyun_unionpay":
            case "pay_bank":
                return R.drawable.cashdesk_icon_bank;
            case "pay_alipay":
            case "pay_koolyun_alipay":
                return R.drawable.cashdesk_icon_alipay;
            case "pay_wxpay":
            case "pay_koolyun_wxpay":
                return R.drawable.cashdesk_icon_wxpay;
            case "pay_shouqianba":
                return R.drawable.cashdesk_icon_shouqianba;
            default:
                return R.drawable.cashdesk_icon_all;
        }
    }

    /**
     * Row positions are fixed by method, so a row with no matching summary stays a default
     * OrderStat, and summaries with unlisted codes are ignored.
     */
    public ArrayList<OrderStat> buildPayItems(ArrayList<PaymentSummary> paymentSummaries) {
        ArrayList<OrderStat> Pay_List = new ArrayList<>();
        // Three rows in this mode: 0 cash, 1 the combined online method, 2 balance.
        if (PreferenceUtils.getBoolean(context, "shopconfig", "printer_is_ecjiapay", false)) {
            Pay_List.add(new OrderStat());
            Pay_List.add(new OrderStat());
            Pay_List.add(new OrderStat());
            // Each matching summary overwrites its row, so if a code appears twice only the last
            // summary's count and price remain.
            for (int i = 0; i < paymentSummaries.size(); i++) {
                switch (paymentSummaries.get(i).getPayCode()) {
                    case "pay_cash":
                        Pay_List.get(0).setColor("#FF9900");
                        Pay_List.get(0).setName("现金");
                        Pay_List.get(0).setCount(paymentSummaries.get(i).getOrderCount());
                        Pay_List.get(0).setPrice(paymentSummaries.get(i).getFormattedOrderAmount());
                        break;
                    case "pay_shouqianba":
                        Pay_List.get(1).setColor("#00B3EB");
                        Pay_List.get(1).setName("在线消费");
                        Pay_List.get(1).setCount(paymentSummaries.get(i).getOrderCount());
                        Pay_List.get(1).setPrice(paymentSummaries.get(i).getFormattedOrderAmount());
                        break;
                    case "pay_balance":
                        Pay_List.get(2).setColor("#FFCC00");
                        Pay_List.get(2).setName("余额");
                        Pay_List.get(2).setCount(paymentSummaries.get(i).getOrderCount());
                        Pay_List.get(2).setPrice(paymentSummaries.get(i).getFormattedOrderAmount());
                        break;
                }
            }
        } else {
            // Five rows: 0 cash, 1 to 3 each shared by two codes, 4 balance.
            Pay_List.add(new OrderStat());
            Pay_List.add(new OrderStat());
            Pay_List.add(new OrderStat());
            Pay_List.add(new OrderStat());
            Pay_List.add(new OrderStat());
            for (int i = 0; i < paymentSummaries.size(); i++) {
                switch (paymentSummaries.get(i).getPayCode()) {
                    case "pay_cash":
                        Pay_List.get(0).setColor("#FF9900");
                        Pay_List.get(0).setName("现金");
                        Pay_List.get(0).setCount(paymentSummaries.get(i).getOrderCount());
                        Pay_List.get(0).setPrice(paymentSummaries.get(i).getFormattedOrderAmount());
                        break;
                    case "pay_koolyun_wxpay":
                    case "pay_wxpay":
                        Pay_List.get(1).setColor("#66CC66");
                        Pay_List.get(1).setName("微信");
                        // Unlike cash and balance, this row adds each summary to its running count
                        // and amount. For example, amounts 12.5 and then 7.5 on a row starting at
                        // 0.0 give 20.0, and the price becomes appendPrice("¥", "20.0").
                        Pay_List.get(1).setCount(Pay_List.get(1).getCount() + paymentSummaries.get(i).getOrderCount());
                        double val1 = Pay_List.get(1).getAmount() + paymentSummaries.get(i).getOrderAmount();
                        Pay_List.get(1).setAmount(val1);
                        Pay_List.get(1).setPrice(PriceUtils.appendPrice("¥", String.valueOf(val1)));
                        break;
                    case "pay_koolyun_alipay":
                    case "pay_alipay":
                        Pay_List.get(2).setColor("#00B3EB");
                        Pay_List.get(2).setName("支付宝");
                        Pay_List.get(2).setCount(Pay_List.get(2).getCount() + paymentSummaries.get(i).getOrderCount());
                        double val = Pay_List.get(2).getAmount() + paymentSummaries.get(i).getOrderAmount();
                        Pay_List.get(2).setAmount(val);
                        Pay_List.get(2).setPrice(PriceUtils.appendPrice("¥", String.valueOf(val)));
                        break;
                    case "pay_koolyun_unionpay":
                    case "pay_bank":
                        Pay_List.get(3).setColor("#FFCC00");
                        Pay_List.get(3).setName("银联卡");
                        Pay_List.get(3).setCount(Pay_List.get(3).getCount() + paymentSummaries.get(i).getOrderCount());
                        double val3 = Pay_List.get(3).getAmount() + paymentSummaries.get(i).getOrderAmount();
                        Pay_List.get(3).setAmount(val3);
                        Pay_List.get(3).setPrice(PriceUtils.appendPrice("¥", String.valueOf(val3)));
                        break;
                    case "pay_balance":
                        Pay_List.get(4).setColor("#FF6666");
                        Pay_List.get(4).setName("会员");
                        // Like cash, the balance row is overwritten rather than summed.
                        Pay_List.get(4).setCount(paymentSummaries.get(i).getOrderCount());
                        Pay_List.get(4).setPrice(paymentSummaries.get(i).getFormattedOrderAmount());
                        break;
                }
            }
        }
        return Pay_List;
    }

    /**
     * Returns the id of the first payment whose code matches, or "" when none does, including when
     * the list is empty.
     */
    public String getPayId(String payCode) {
        for (int i = 0; i < app.getPaymentList().size(); i++) {
            if (app.getPaymentList().get(i).getPay_code().equals(payCode)) {
                return app.getPaymentList().get(i).getPay_id();
            }
        }
        return "";
    }

    /**
     * Only "pay_koolyun_unionpay", and only in the true mode, gets a replacement label; every
     * other call returns the label it was given.
     */
    public String resolveLabel(String paycode, String label) {
        if (PreferenceUtils.getBoolean(context, "shopconfig", "printer_is_ecjiapay", false)) {
            if (paycode.equals("pay_koolyun_unionpay")) {
                return "银联扫码";
            }
        }
        return label;
    }

    /**
     * In the true mode, a code such as "pay_bank" is looked up as "pay_shouqianba". A miss returns
     * a new PAYMENT, never null, so callers cannot detect a miss with a null check.
     */
    public PAYMENT findPayment(String payCode) {
        if (PreferenceUtils.getBoolean(context, "shopconfig", "printer_is_ecjiapay", false)) {  //接入收钱吧后不需判断微信支付宝
            if (!payCode.equals("pay_cash") && !payCode.equals("pay_balance")) {
                payCode = "pay_shouqianba";
            }
        }
        for (int i = 0; i < app.getPaymentList().size(); i++) {
            if (app.getPaymentList().get(i).getPay_code().equals(payCode)) {
                return app.getPaymentList().get(i);
            }
        }
        return new PAYMENT();
    }

    /**
     * The inverse of getPayId: returns the code of the first payment with this id, or "" when no
     * id matches.
     */
    public String getPayCode(String payId) {
        for (int i = 0; i < app.getPaymentList().size(); i++) {
            if (app.getPaymentList().get(i).getPay_id().equals(payId)) {
                return app.getPaymentList().get(i).getPay_code();
            }
        }
        return "";
    }
}
