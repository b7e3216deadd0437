/*
 * Sends the cashier's refund and order-search calls as JSON bodies carrying the login token, and
 * turns each reply into public fields that screens read after the onResult callback. Each send
 * method tags an ActionConfig with the calling Activity's class name and posts to a fixed URL.
 * Most of them also show a loading dialog whose cancel aborts that URL. Replies reach onResponse,
 * which the constructor registers with the requester. It switches on the URL to fill refundList,
 * refundSummary, refundDetail, printResult, orderId or paginated, then dismisses the dialog and
 * notifies listeners.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ListSummary;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PageInfo;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.model.REFUND_DETAIL;
import com.telnotix.model.REFUND_LIST;
import com.telnotix.model.TotalSummary;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundRequest extends BaseRequestManager {

	public static final String KEY_ORDER_SN = "order_sn";
	public static final String KEY_TRADE_NO = "trade_no";

    public static final String TYPE_ORIGINAL = "original";

    /**
     * Refund ways for which applyRefund also sends refund_money; with any other way that field is
     * left out of the body.
     */
    public static final String WAY_CASH = "cash";
	public static final String WAY_BALANCE = "balance";

	/**
	 * Holds every record row loaded so far. A first-page reply clears it and a load-more reply
	 * appends to it, so its size also sets the next page number.
	 */
	public ArrayList<REFUND_LIST> refundList = new ArrayList<>();
	public TotalSummary refundSummary = new TotalSummary();
    /**
     * Stays null until the first successful detail reply.
     */
    public REFUND_DETAIL refundDetail;

    public String orderId;
    /**
     * Shared by the detail, apply and both notify replies; whichever of those succeeds last
     * overwrites it.
     */
    public PRINT_RESULT printResult = new PRINT_RESULT();
	/**
	 * Null until the first successful record reply, then replaced by each one.
	 */
	public ListSummary paginated;

	public RefundRequest(Context context) {
		super(context);
        // Registering here is what routes replies for this instance's requests into onResponse.
        requester.addListener(this);
	}

	public void loadRefundDetail(String refundSn) {
		showDialog();
		ActionConfig config = new ActionConfig();
		// The cast requires the context to be an Activity, here and in every send method below;
		// any other Context throws ClassCastException.
		config.setClassName(((Activity) this.context).getLocalClassName());

		JSONObject object = new JSONObject();
		// A JSONException is only printed; the request is still sent with whatever fields were put
		// before it.
		try {
			object.put("token", getToken());
            object.put("refund_sn", refundSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/cashier/orders/refund/detail", object.toString(), config);

		// Cancelling the dialog dismisses it and asks the requester to cancel by this URL.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/cashier/orders/refund/detail");
			}
		});
	}

	/**
	 * Shows no dialog and has no cancel hook, and a failed reply shows no toast; callers see the
	 * outcome only through refundSummary and onResult.
	 */
	public void loadRefundSummary(String startDate, String endDate) {
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());

		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("start_date", startDate);
			object.put("end_date", endDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/cashier/orders/refund/summary", object.toString(), config);
	}

	public void loadRefundRecord(String startDate, String endDate) {
		showDialog();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());
		// true makes onResponse clear refundList first, so a successful reply replaces the list
		// with page 1 of up to 10 rows.
		config.setBooleanParams(true);

		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("start_date", startDate);
			object.put("end_date", endDate);

            PageInfo pageinfo = new PageInfo();
            pageinfo.setCount(10);
            pageinfo.setPage(1);
            object.put("pagination", pageinfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        requester.sendRequest("admin/cashier/orders/refund/record", object.toString(), config);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
                requester.cancel("admin/cashier/orders/refund/record");
			}
		});
	}

	public void loadMoreRefundRecord(String startDate, String endDate) {
		showDialog();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());
		// false: onResponse adds this next page's rows to refundList instead of clearing it.
		config.setBooleanParams(false);

		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("start_date", startDate);
			object.put("end_date", endDate);

			PageInfo pageinfo = new PageInfo();
			// Integer division of the rows held by the page size: with 20 rows loaded, 20 / 10 + 1
			// asks for page 3; with none loaded it asks for page 1.
			pageinfo.setPage(refundList.size() / 10 + 1);
			pageinfo.setCount(10);
			object.put("pagination", pageinfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/cashier/orders/refund/record", object.toString(), config);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/cashier/orders/refund/record");
			}
		});
	}

	public void applyRefund(String orderId, String refundWay, double refundMoney) {
		showDialog();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());

		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("order_id", orderId);
			object.put("refund_way", refundWay);
			// refundWay must not be null, since equals is called on it.
			if (refundWay.equals(WAY_CASH) || refundWay.equals(WAY_BALANCE)) {
				object.put("refund_money", refundMoney);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/cashier/orders/refund/apply", object.toString(), config);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/cashier/orders/refund/apply");
			}
		});
	}

    /**
     * A successful reply stores the found order's order_id in orderId.
     */
    public void searchOrders(String type, String value) {
        showDialog();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) this.context).getLocalClassName());

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
			object.put("type", type);
			object.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/orders/search", object.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
				requester.cancel("admin/cashier/orders/search");
            }
        });
    }

    //取消支付通知
    public void cancelPaymentNotify(String orderTradeNo, PaymentRecord2 paymentRecord) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) this.context).getLocalClassName());
        // Both notify calls ask for polling and show no dialog, so they have no cancel hook.
        config.setNeedPolling(true);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("order_trade_no", orderTradeNo);
            // paymentRecord must not be null, since toJson is called on it directly.
            object.put("notify_data", paymentRecord.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/payment/notify/cancel", object.toString(), config);
    }

    //退款通知
    public void refundPaymentNotify(String orderTradeNo, PaymentRecord2 paymentRecord) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) this.context).getLocalClassName());
        config.setNeedPolling(true);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("order_trade_no", orderTradeNo);
            object.put("notify_data", paymentRecord.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/payment/notify/refund", object.toString(), config);
    }

	@Override
	public void onResponse(String url, String content, ActionConfig configInfo) {
		// The base handler runs before this class parses the reply.
		super.onResponse(url, content, configInfo);
		try {
			JSONObject json = new JSONObject(content);

			Logger.info("===" + configInfo.getClassName() + "===" + url + "返回===" + json.toString());
			// Status is read with fromJsonStringCode; every case below treats getSucceed() == 1 as
			// success.
			ApiResult result = ApiResult.fromJsonStringCode(json.optJSONObject("status"));

			switch (url) {
                case "admin/cashier/orders/refund/detail":
                    if (result.getSucceed() == 1) {
                        JSONObject dataObj = json.optJSONObject("data");
                        refundDetail = REFUND_DETAIL.fromJson(dataObj);

                        // print_data is nested inside data, so one detail reply fills both
                        // refundDetail and printResult.
                        printResult = PRINT_RESULT.fromJson(dataObj.optJSONObject("print_data"));
                    } else {
                        TelnoTixToast.makeText(context, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/cashier/orders/refund/record":
					if (result.getSucceed() == 1) {
						JSONArray dataArray = json.optJSONArray("data");
						// booleanParams carries the first-page flag: true from loadRefundRecord,
						// false from loadMoreRefundRecord.
						if(configInfo.isBooleanParams())
                            refundList.clear();
						// A null or empty data array adds nothing, so a first-page reply with no
						// rows leaves refundList empty.
						if (null != dataArray && dataArray.length() > 0) {
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject orderInfo = dataArray.getJSONObject(i);
                                REFUND_LIST refund = REFUND_LIST.fromJson(orderInfo);
                                refundList.add(refund);
							}
						}
						paginated = ListSummary.fromJson(json.optJSONObject("paginated"));
					} else {
						TelnoTixToast.makeText(context, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
					}
					break;
				case "admin/cashier/orders/refund/summary":
					// A failed summary reply keeps the previous refundSummary and shows no toast.
					if (result.getSucceed() == 1) {
						JSONObject dataObj = json.optJSONObject("data");
						refundSummary = TotalSummary.fromJson(dataObj);
					}
					break;
                case "admin/cashier/orders/refund/apply":
					if (result.getSucceed() == 1) {
						// getJSONObject throws when data is missing. The catch then reports a
						// failed status for this reply; the same applies to both notify cases
						// below.
						printResult = PRINT_RESULT.fromJson(json.getJSONObject("data"));
					}
					break;
                case "admin/payment/notify/cancel":
                    if (result.getSucceed() == 1) {
                        printResult = PRINT_RESULT.fromJson(json.getJSONObject("data"));
                    }
					break;
                case "admin/payment/notify/refund":
                    if (result.getSucceed() == 1) {
                        printResult = PRINT_RESULT.fromJson(json.getJSONObject("data"));
                    }
                    break;
				case "admin/cashier/orders/search":
					if (result.getSucceed() == 1) {
						JSONObject dataObj = json.optJSONObject("data");
						// optString returns a default instead of throwing when order_id is absent.
						orderId = dataObj.optString("order_id");
					}
					break;
				default:
					break;
			}
			// This step runs only when the reply parses as JSON. On a parse error the catch below
			// reports a failed status.
			dismissDialog();
			onResult(url, content, result, configInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info("===" + configInfo.getClassName() + "===" + url + "返回===" + content);
			// dismissDialog is not called on this path.
			onResult(url, content, new ApiResult(0, 0, "", ""), configInfo);
		}
		// Runs after both the normal and the parse-error path, with the raw reply text.
		handleSessionError(content);
	}

}
