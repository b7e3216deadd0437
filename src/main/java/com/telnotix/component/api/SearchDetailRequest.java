/*
 * Looks up members, goods and orders for admin screens and keeps the latest result of each kind in
 * fields read through getters or the public products list. Send methods put the device JSON plus
 * either the session or a token in the body and post to a fixed URL. They also tag the config with
 * the calling Activity's class name. Replies reach onResponse, registered in the constructor,
 * which switches on the URL and stores the parsed model. It shows a toast on failure or an empty
 * result, then dismisses the dialog and calls onResult.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.Goods;
import com.telnotix.model.GoodsBrief;
import com.telnotix.model.MEMBER;
import com.telnotix.model.ORDERS;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetailRequest extends BaseRequestManager {

    /**
     * Starts as an empty GoodsBrief, so getGoodsInfo has a non-null value before any detail reply
     * arrives.
     */
    private GoodsBrief goodsInfo;

    /**
     * Refilled from scratch by each successful product_search reply, with every entry unchecked.
     */
    public ArrayList<Goods> products;

	/**
	 * Starts non-null and keeps its previous value when a search reply is empty or fails.
	 */
	private MEMBER member = new MEMBER();

	/**
	 * Null until the first successful order detail reply.
	 */
	private ORDERS order;

	public SearchDetailRequest(Context context) {
		super(context);
		products = new ArrayList<Goods>();
		goodsInfo = new GoodsBrief();
        // Registering here routes replies for this instance's requests into onResponse.
        requester.addListener(this);
	}

	public GoodsBrief getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(GoodsBrief bsb) {
		this.goodsInfo = bsb;
	}

	public MEMBER getMember() {
		return member;
	}

	/**
	 * searchMembers and searchUsers build identical bodies for the same URL. findMemberBySn
	 * differs only in sending member_sn. All three replies land in member.
	 */
	public void searchMembers(String keywords) {
		ActionConfig config = new ActionConfig();
		// The cast requires the context to be an Activity, here and in every send method below.
		config.setClassName(((Activity) this.context).getLocalClassName());
		JSONObject object = new JSONObject();

		try {
			object.put("device", device.toJson());
			object.put("session", SessionManager.getInstance().toJson());
			object.put("keywords", keywords);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/user/search",object.toString(),config);
	}

    public void searchUsers(String keywords) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) this.context).getLocalClassName());
        JSONObject object = new JSONObject();

        try {
            object.put("device", device.toJson());
            object.put("session", SessionManager.getInstance().toJson());
            object.put("keywords", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/user/search",object.toString(),config);
    }

	public void findMemberBySn(String memberSn) {

		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());
		JSONObject object = new JSONObject();

		try {
			object.put("device", device.toJson());
			object.put("session", SessionManager.getInstance().toJson());
			object.put("member_sn", memberSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/user/search", object.toString(), config);
	}

	public void searchProductBySn(String productSn) {
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());

		JSONObject object = new JSONObject();
		try {
			object.put("device", device.toJson());
			object.put("session", SessionManager.getInstance().toJson());
			object.put("goods_sn", productSn);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Shows no dialog; a successful reply replaces products, and an empty one leaves it empty
		// with a toast.
		requester.sendRequest("admin/goods/product_search",object.toString(),config);
	}

    public void loadGoodsDetailById(String goodsId) {
        // The id-based load authenticates with token, while loadGoodsDetailBySn sends the session
        // instead. Both post to the same URL and fill goodsInfo.
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) this.context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("goods_id", goodsId);
            object.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/goods/detail", object.toString(), config);

		// Cancelling dismisses the dialog and cancels by URL, which is shared by both goods detail
		// loads.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/goods/detail");
			}
		});
    }

	public void loadGoodsDetailBySn(String productSn) {
		loadingDialog.show();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());
		JSONObject object = new JSONObject();
		try {
			object.put("device", device.toJson());
			object.put("goods_sn", productSn);
			object.put("session", SessionManager.getInstance().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/goods/detail", object.toString(), config);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/goods/detail");
			}
		});
	}

	public ORDERS getOrder() {
		return order;
	}

	/**
	 * A successful reply fills order; a failed one shows the server's error text.
	 */
	public void loadOrderDetail(String orderSn) {
		loadingDialog.show();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) this.context).getLocalClassName());
		JSONObject object = new JSONObject();
		try {
			object.put("device", device.toJson());
			object.put("token", getToken());
			object.put("order_sn", orderSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/orders/detail", object.toString(), config);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/orders/detail");
			}
		});
	}

	@Override
	public void onResponse(String url, String content, ActionConfig configInfo) {
		super.onResponse(url, content, configInfo);
		try {
			JSONObject json = new JSONObject(content);

			Logger.info("===" + configInfo.getClassName() + "===" + url + "返回===" + json.toString());
			// Status is read with ApiResult.fromJson; every case below treats getSucceed() == 1 as
			// success.
			ApiResult result = ApiResult.fromJson(json.optJSONObject("status"));

			switch (url) {
				case "admin/user/search":
				// info replies are handled exactly like search replies.
				case "admin/user/info":
					if (result.getSucceed() == 1) {
						JSONArray dataArray = json.optJSONArray("data");
						if (null != dataArray && dataArray.length() > 0) {
							// Only the first element of data is kept, even when several members
							// match.
							JSONObject infoObject = dataArray.getJSONObject(0);
							member = MEMBER.fromJson(infoObject);
						} else {
							TelnoTixToast.makeText(context, "没有该会员信息",Toast.LENGTH_SHORT).show();
						}
					} else {
						TelnoTixToast.makeText(context, result.getErrorDesc(),Toast.LENGTH_SHORT).show();
					}
					break;
				case "admin/goods/product_search":
					if (result.getSucceed() == 1) {
						JSONArray dataArray = json.optJSONArray("data");
						// Cleared before data is checked, so a successful reply with no rows
						// leaves products empty.
						products.clear();

						if (null != dataArray && dataArray.length() > 0) {
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject infoObject = dataArray.getJSONObject(i);
								Goods product = Goods.fromJson(infoObject);
								// Each product starts unchecked whatever the reply holds.
								product.setChecked(false);

								products.add(product);
							}
						} else {
							TelnoTixToast.makeText(context, "查询不到该商品信息！", Toast.LENGTH_SHORT).show();
						}
					} else {
						TelnoTixToast.makeText(context, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
					}
					break;
				case "admin/goods/detail":
					if (result.getSucceed() == 1) {
						JSONObject dataObject = json.optJSONObject("data");
                        goodsInfo = GoodsBrief.fromJson(dataObject);
					} else {
						TelnoTixToast.makeText(context, result.getErrorDesc(),Toast.LENGTH_SHORT).show();
					}
					break;
				case "admin/orders/detail":
					if (result.getSucceed() == 1) {
						order = ORDERS.fromJson(json.optJSONObject("data"));
					} else {
						TelnoTixToast.makeText(context, result.getErrorDesc(),Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
			dismissDialog();
			onResult(url, content, result, configInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info("===" + configInfo.getClassName() + "===" + url + "返回===" + content);
		}
		// Runs after both paths, with the raw reply text.
		handleSessionError(content);
	}

}
