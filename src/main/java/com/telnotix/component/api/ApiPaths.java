/*
 * Holds the relative endpoint paths that the request classes pass to their requester, one public
 * static final String per endpoint, none with a leading slash. Each value is a compile-time
 * constant, so a request manager such as QuickpayCashierRequest can use the same constant twice:
 * as the path when sending, and as a case label when switching on the url handed back to
 * onResponse. Several names share one value. They are interchangeable when sending, but Java
 * rejects both of them as case labels in a single switch.
 */
package com.telnotix.component.api;

/**
 * ApiPaths
 * API endpoint paths.
 */
public class ApiPaths {

    public static final String ADMIN_SHOP_CAPTCHA_MAIL = "admin/shop/captcha/mail";

    public static final String ADMIN_USER_BIND = "admin/user/bind";

    public static final String ADMIN_GOODS_DETAIL = "admin/goods/detail";

    public static final String VALIDATE_INTEGRAL = "validate/integral";

    public static final String ADMIN_BONUS_VALIDATE = "admin/bonus/validate";

    public static final String SHOP_PAYMENT = "shop/payment";

    /**
     * The value has camel case inside the path and is sent exactly as written, so matching a reply
     * to it in a string switch depends on the exact letter case.
     */
    public static final String DEVICE_SET_DEVICE_TOKEN = "device/setDeviceToken";

    public static final String ADMIN_MERCHANT_INFO = "admin/merchant/info";

    public static final String SHOP_CONFIG = "shop/config";

    public static final String ADMIN_STATS_SALES = "admin/stats/sales";

    public static final String ADMIN_STATS_ORDERS = "admin/stats/orders";

    public static final String ADMIN_STATS_ORDER_SALES = "admin/stats/order_sales";

    public static final String MOBILE_QRCODE_CREATE = "mobile/qrcode/create";

    public static final String MOBILE_QRCODE_VALIDATE = "mobile/qrcode/validate";

    public static final String ADMIN_USER_SIGNIN = "admin/user/signin";

    public static final String ADMIN_USER_USERINFO = "admin/user/userinfo";

    public static final String ADMIN_USER_SEARCH = "admin/user/search";

    public static final String ADMIN_USER_INFO = "admin/user/info";

    public static final String ADMIN_GOODS_PRODUCT_SEARCH = "admin/goods/product_search";

    /**
     * Differs from ADMIN_CASHIER_QUICKPAY_FLOW_CHECK_ORDER only by the quickpay segment, so a
     * switch must list the exact constant it sent.
     */
    public static final String ADMIN_CASHIER_FLOW_CHECK_ORDER = "admin/cashier/flow/checkOrder";

    public static final String ADMIN_CASHIER_MERCHANT_GOODS_LIST = "admin/cashier/merchant/goods/list";

    public static final String MERCHANT_GOODS_CATEGORY = "merchant/goods/category";

    public static final String ADMIN_CASHIER_FLOW_DONE = "admin/cashier/flow/done";

    public static final String ADMIN_ORDER_PAY = "admin/order/pay";

    public static final String ADMIN_ORDER_UPDATE = "admin/order/update";

    public static final String ADMIN_PAYMENT_SCANCODE = "admin/payment/scancode";

    public static final String USER_SIGNUP = "user/signup";

    public static final String ADMIN_MERCHANT_USER_LIST = "admin/merchant/user/list";

    public static final String ADMIN_USER_ADD = "admin/user/add";

    public static final String ADMIN_USER_MERCHANT_ORDER_LIST = "admin/user/merchant/order/list";

    public static final String ADMIN_USER_ACCOUNT_DEPOSIT = "admin/user/account/deposit";

    public static final String ADMIN_USER_ACCOUNT_PAY = "admin/user/account/pay";

    public static final String ADMIN_ORDERS_QUICKPAY_ACTIVITY = "admin/orders/quickpay/activity";

    /**
     * Sent by QuickpayCashierRequest.checkFlowOrder. Its reply is parsed the same way as the
     * activity list, and both refill the same activityList.
     */
    public static final String ADMIN_CASHIER_QUICKPAY_FLOW_CHECK_ORDER = "admin/cashier/quickpay/flow/checkOrder";

    /**
     * Sent by completeFlow. A successful reply supplies the order_id and order_info that
     * QuickpayCashierRequest keeps in orderId and orderInfo.
     */
    public static final String ADMIN_CASHIER_QUICKPAY_FLOW_DONE = "admin/cashier/quickpay/flow/done";

    /**
     * Sent by payQuickpayOrder with the pay code. The reply carries the payment record id, the
     * trade number and the pay status.
     */
    public static final String ADMIN_CASHIER_QUICKPAY_ORDER_PAY = "admin/cashier/quickpay/order/pay";

    /**
     * Requested by fetchActivityList with page 1 and a count of 30.
     */
    public static final String ADMIN_MERCHANT_QUICKPAY_ACTIVITY_LIST = "admin/merchant/quickpay/activity/list";

    /**
     * Shared by fetchOrders and loadMoreOrders. The reply handler tells them apart by the boolean
     * flag in the ActionConfig, not by the path.
     */
    public static final String ADMIN_CASHIER_QUICKPAY_ORDER_LIST = "admin/cashier/quickpay/order/list";

    public static final String ADMIN_CASHIER_QUICKPAY_ORDER_DETAIL = "admin/cashier/quickpay/order/detail";

    public static final String ADMIN_CASHIER_ORDERS_SUMMARY = "admin/cashier/orders/summary";

    public static final String ADMIN_ORDERS_PAYMENT_HISTORY = "admin/orders/payment/history";

    /**
     * Unlike DEVICE_SET_DEVICE_TOKEN, the last word here is lower case. Paths are compared
     * exactly, so the two styles can't be made uniform without changing what is sent.
     */
    public static final String DEVICE_SET_DEVICEINFO = "device/setDeviceinfo";

    public static final String DEVICE_SET_DEVICE_STREET = "device/setDeviceStreet";

    /**
     * Holds the same string as ADMIN_USER_SIGNOUT, which is declared further down.
     */
    public static final String ADMIN_USER_SIGNOUT_2 = "admin/user/signout";

    public static final String ADMIN_CASHIER_ORDERS_REFUND_SUMMARY = "admin/cashier/orders/refund/summary";

    public static final String ADMIN_CASHIER_ORDERS_REFUND_RECORD = "admin/cashier/orders/refund/record";

    public static final String ADMIN_CASHIER_ORDERS_REFUND_APPLY = "admin/cashier/orders/refund/apply";

    public static final String ADMIN_CASHIER_ORDERS_REFUND_DETAIL = "admin/cashier/orders/refund/detail";

    public static final String ADMIN_CASHIER_ORDERS_SEARCH = "admin/cashier/orders/search";

    public static final String ADMIN_CASHIER_NOTIFY_PRINTMACHINE_PRINT = "admin/cashier/notify/printmachine/print";

    public static final String ADMIN_ORDERS_CANCEL = "admin/orders/cancel";

    public static final String ADMIN_ORDER_PAY_CONFIRM = "admin/order/payConfirm";

    public static final String ADMIN_USER_ACCOUNT_PAY_CONFIRM = "admin/user/account/payConfirm";

    /**
     * One of three paths whose replies QuickpayCashierRequest parses identically, reading only the
     * print_data block. The other two are ADMIN_PAYMENT_NOTIFY_PAY and ADMIN_PAYMENT_PAY_CASH.
     */
    public static final String ADMIN_CASHIER_QUICKPAY_ORDER_PAY_CONFIRM = "admin/cashier/quickpay/order/payConfirm";

    public static final String ADMIN_ORDER_REFUND_CONFIRM = "admin/order/refundConfirm";

    public static final String ADMIN_PAYMENT_PAY_BALANCE = "admin/payment/pay/balance";

    /**
     * Sent by payByCash with a record_id rather than an order id.
     */
    public static final String ADMIN_PAYMENT_PAY_CASH = "admin/payment/pay/cash";

    /**
     * Sent by notifyPayment with the order trade number and the payment record as notify_data.
     */
    public static final String ADMIN_PAYMENT_NOTIFY_PAY = "admin/payment/notify/pay";

    public static final String ADMIN_PAYMENT_NOTIFY_CANCEL = "admin/payment/notify/cancel";

    public static final String ADMIN_PAYMENT_NOTIFY_REFUND = "admin/payment/notify/refund";

    public static final String ADMIN_ORDERS_DETAIL = "admin/orders/detail";

    public static final String ADMIN_ORDER_CHECK = "admin/order/check";

    public static final String ADMIN_ORDER_SHIP_STATION = "admin/order/ship_station";

    public static final String ADMIN_STATS_VISITOR = "admin/stats/visitor";

    public static final String ADMIN_MESSAGE = "admin/message";

    public static final String CASHDESK_DEVICE_BIND = "cashdesk/device/bind";

    public static final String ADMIN_ORDER_QUICKPAY = "admin/order/quickpay";

    public static final String ADMIN_ORDERS_LIST = "admin/orders/list";

    public static final String ADMIN_STATS_PAYMENT = "admin/stats/payment";

    public static final String GUIDING_LIST = "guiding/list";

    public static final String GUIDING_BIND_GUIDE = "guiding/bind_guide";

    public static final String ADMIN_SHOP_CAPTCHA_SMS = "admin/shop/captcha/sms";

    public static final String ADMIN_SHOP_CAPTCHA_VALIDATE_SMS = "admin/shop/captcha/validate/sms";

    public static final String ADMIN_CASHIER_PENDORDER_CREATE = "admin/cashier/pendorder/create";

    public static final String ADMIN_CASHIER_PENDORDER_LIST = "admin/cashier/pendorder/list";

    public static final String ADMIN_CASHIER_PENDORDER_DELETE = "admin/cashier/pendorder/delete";

    public static final String USER_INFO = "user/info";

    public static final String USER_USERBIND = "user/userbind";

    public static final String VALIDATE_BIND = "validate/bind";

    public static final String USER_UPDATE = "user/update";

    public static final String USER_SIGNIN = "user/signin";

    public static final String SHOP_TOKEN = "shop/token";

    public static final String USER_FORGET_PASSWORD = "user/forget_password";

    public static final String VALIDATE_FORGET_PASSWORD = "validate/forget_password";

    public static final String USER_RESET_PASSWORD = "user/reset_password";

    public static final String USER_SIGNOUT = "user/signout";

    public static final String USER_PASSWORD = "user/password";

    /**
     * Holds the same string as SHOP_CONFIG, so either name reaches the same endpoint.
     */
    public static final String SHOP_CONFIG_ALT = "shop/config";

    /**
     * Holds the same string as ADMIN_USER_SIGNIN.
     */
    public static final String ADMIN_USER_SIGNIN_ALT = "admin/user/signin";

    public static final String ADMIN_USER_SIGNOUT = "admin/user/signout";

    public static final String ADMIN_USER_ACCOUNT_VALIDATE = "admin/user/account/validate";

    public static final String ADMIN_USER_ACCOUNT_UPDATE = "admin/user/account/update";

    public static final String ADMIN_EXPRESS_USER_LOCATION = "admin/express/user/location";

    public static final String SHOP_CAPTCHA_SMS = "shop/captcha/sms";

    public static final String SHOP_CAPTCHA_MAIL = "shop/captcha/mail";

    public static final String USER_BIND = "user/bind";

    public static final String CAPTCHA_IMAGE = "captcha/image";

    /**
     * Holds the same string as USER_USERBIND.
     */
    public static final String USER_USERBIND_ALT = "user/userbind";

    public static final String ADMIN_SHOP_CAPTCHA_SMS_CHECKCODE = "admin/shop/captcha/sms/checkcode";

    /**
     * Holds the same string as USER_UPDATE.
     */
    public static final String USER_UPDATE_ALT = "user/update";

    public static final String ADMIN_USER_UPDATE = "admin/user/update";

}
