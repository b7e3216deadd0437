/*
 * Drives the cashier screen's cart and goods catalogue over the admin API and keeps the latest
 * results in public fields for the screen to read. Every cart action (recalculate, pick or clear a
 * member, add, update, delete one, empty) posts to the same checkOrder endpoint. The action name
 * travels in the ActionConfig and comes back in onResponse, which uses it to decide how to merge
 * the returned goods_list into cartGoods. Goods listing and categories use their own endpoints.
 * Each reply is parsed and stored, then the dialog is dismissed and onResult forwards it, and
 * after each successful checkOrder the cart is mirrored into preferences.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.BONUS;
import com.telnotix.model.Category;
import com.telnotix.model.GOODS_LIST;
import com.telnotix.model.Goods;
import com.telnotix.model.GoodsFilter;
import com.telnotix.model.ListSummary;
import com.telnotix.model.PageInfo;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家后台收银模块中购物车，商品列表等请求管理
 */
public class CashierManager extends BaseRequestManager {

    /**
     * Rows per goods page; loadMoreGoods also divides goodsList.size() by it to pick the next page
     * number.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Replaced wholesale by each successful category reply.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Cleared by first-page goods replies and appended to by load-more replies.
     */
    public ArrayList<Goods> goodsList = new ArrayList<>();
    /**
     * Local cart mirror, rebuilt or patched by each successful checkOrder reply according to the
     * action that sent it; saved to preferences as last_goods when non-empty.
     */
    public ArrayList<GOODS_LIST> cartGoods = new ArrayList<>();
    /**
     * Paging summary taken from the paginated object of the last successful goods list reply.
     */
    public ListSummary pagination;
    /**
     * 0会员，1清空会员，2更新购物车商品，3删除购物车商品，4清空购物车，5购物车中添加商品
     */
    public static final String ACTION_MEMBER = "member";
    public static final String ACTION_CLEAR_MEMBER = "clear_member";
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_DELETE_ALL = "delete_all";
    public static final String ACTION_ADD = "add";
    /**
     * Sent by checkOrder; its reply falls into the default branch, which rebuilds the cart from
     * goods_list just as ACTION_ADD does.
     */
    public static final String ACTION_DEFAULT = "default";

    /**
     * Usable bonuses from the last successful checkOrder reply, cleared and refilled on every such
     * reply whatever the action.
     */
    public ArrayList<BONUS> bonuses = new ArrayList<>();
    /**
     * This and the next four counters are read with optInt from the checkOrder data, so a missing
     * key sets them to 0.
     */
    public int allowUseBonus = 0;
    public int allowUseIntegral = 0;
    public int orderMaxIntegral = 0;
    public int yourIntegral = 0;
    public int pendingOrderCount = 0;
    /**
     * Read with optString, so a missing key yields an empty string.
     */
    public String discount;
    public String pendingValue;
    public String pendingOrderSn;


    /**
     * Registers itself with the requester so that replies to the requests below arrive in
     * onResponse.
     */
    public CashierManager(Context context) {
        super(context);
        requester.addListener(this);
    }

    /**
     * Asks the server to recompute the cart without changing it; pendorder_id is added only when
     * id is non-empty, so a null or empty id targets no pending order.
     */
    public void checkOrder(String id) {

        ActionConfig config = new ActionConfig();
        // context must be an Activity or this cast throws; the class name rides along in the
        // config and is printed in the response log.
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(ACTION_DEFAULT);

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            if(!TextUtils.isEmpty(id)){
                json.put("pendorder_id",id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/flow/checkOrder", json.toString(), config);

    }

    /**
     * Attaches member id to the order by sending it as user.user_id; on success the ACTION_MEMBER
     * branch replaces cartGoods with the returned goods_list.
     */
    public void selectMember(String id,String pendingOrderId) {

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(ACTION_MEMBER);

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            JSONObject item = new JSONObject();
            item.put("user_id", id);
            json.put("user",item);
            if(!TextUtils.isEmpty(pendingOrderId)){
                json.put("pendorder_id",pendingOrderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/flow/checkOrder", json.toString(), config);
    }

    /**
     * Detaches the member by sending user_id 0; on success the reply only zeroes yourIntegral and
     * leaves cartGoods as it was.
     */
    public void clearMember(String pendingOrderId) {

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(ACTION_CLEAR_MEMBER);

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            JSONObject item = new JSONObject();
            item.put("user_id", 0);
            json.put("user",item);
            if(!TextUtils.isEmpty(pendingOrderId)){
                json.put("pendorder_id",pendingOrderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/flow/checkOrder", json.toString(), config);
    }

    /**
     * Adds one unit of the goods with goodsSn to the cart; goodsSn is trimmed, so it must be
     * non-null. The reply replaces the whole cart with goods_list.
     */
    public void addGoods(String goodsSn, String barcode,String name, boolean fromScan,String pendingOrderId) {
        loadingDialog.show();

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(ACTION_ADD);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            JSONObject item1 = new JSONObject();
            item1.put("goods_sn",goodsSn.trim());
            item1.put("number", 1);
            json.put("addgoods", item1);
            if(!TextUtils.isEmpty(pendingOrderId)){
                json.put("pendorder_id",pendingOrderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/flow/checkOrder", json.toString(), config);
        // Set after sending; cancelling the dialog dismisses it and cancels the pending checkOrder
        // request by its URL.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/flow/checkOrder");
            }
        });
    }

    /**
     * Sets the quantity of cart row recId to number; position is kept in the config so the reply
     * can patch the row at that index.
     */
    public void updateGoods(String recId, int number, int position,String pendingOrderId) {

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(ACTION_UPDATE);
        config.setPosition(position);
        config.setNumber(number);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            JSONObject item = new JSONObject();
            item.put("rec_id", recId);
            item.put("number", number);
            json.put("updategoods", item);
            if(!TextUtils.isEmpty(pendingOrderId)){
                json.put("pendorder_id",pendingOrderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/flow/checkOrder", json.toString(), config);
    }

    /**
     * Removes cart row recId; recId also goes into the config so the reply can find the matching
     * local rows by rec_id.
     */
    public void deleteGoods(String recId, int position,String pendingOrderId) {

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(ACTION_DELETE);
        config.setStringIdParams(recId);
        config.setPosition(position);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            JSONObject item = new JSONObject();
            item.put("rec_id", recId);
            json.put("deletegoods", item);
            if(!TextUtils.isEmpty(pendingOrderId)){
                json.put("pendorder_id",pendingOrderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/flow/checkOrder", json.toString(), config);
    }

    /**
     * Empties the cart; recIds is sent as one string under deletegoods.rec_id, and the reply
     * clears cartGoods outright rather than reading goods_list.
     */
    public void deleteAllGoods(String recIds,String pendingOrderId) {

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(ACTION_DELETE_ALL);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            JSONObject item1 = new JSONObject();
            item1.put("rec_id", recIds);
            json.put("deletegoods", item1);
            if(!TextUtils.isEmpty(pendingOrderId)){
                json.put("pendorder_id",pendingOrderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/flow/checkOrder", json.toString(), config);

    }

    /**
     * 加载商品
     */
    public void loadGoods(String brandId, String priceRange, String sortBy, String name, int categoryId) {
        // Fetches page 1 of the seller's goods. booleanParams true tells the reply to clear
        // goodsList before adding, and a categoryId of 0 leaves the category out of the filter.
        loadingDialog.show();

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setBooleanParams(true);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            // seller_id comes from the logged-in admin user held by the app.
            json.put("seller_id", app.getAdminUser().getSeller_id());
            GoodsFilter filter = new GoodsFilter();
            filter.setSortBy(sortBy);
            filter.setKeywords(name);
            if(categoryId != 0 ){
                filter.setCategoryId(String.valueOf(categoryId));
            }
            json.put("filter", filter.toJson());
            PageInfo page = new PageInfo();
            page.setCount(PAGE_SIZE);
            page.setPage(1);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/merchant/goods/list", json.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/merchant/goods/list");
            }

        });
    }

    /**
     * 加载更多商品
     */
    public void loadMoreGoods(String brandId, String priceRange, String sortBy, String name, int categoryId) {
        // Fetches the page after the goods already held, to be appended. Example: 20 goods with
        // PAGE_SIZE 10 gives page 20 / 10 + 1 = 3; with 25 goods integer division also gives 3.
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // false keeps goodsList so that the reply appends to it.
        config.setBooleanParams(false);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            json.put("seller_id", app.getAdminUser().getSeller_id());
            GoodsFilter filter = new GoodsFilter();
            filter.setSortBy(sortBy);
            filter.setKeywords(name);
            if(categoryId != 0 ){
                filter.setCategoryId(String.valueOf(categoryId));
            }
            json.put("filter", filter.toJson());
            PageInfo page = new PageInfo();
            page.setPage(goodsList.size() / PAGE_SIZE + 1);
            page.setCount(PAGE_SIZE);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/cashier/merchant/goods/list", json.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/merchant/goods/list");
            }

        });
    }

    /**
     * Loads the seller's goods categories; unlike the cashier calls it sends a token instead of
     * the device and session objects, and it sets no cancel listener.
     */
    public void requestCategories() {
        loadingDialog.show();

        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("seller_id", app.getAdminUser().getSeller_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("merchant/goods/category", json.toString(), config);

    }

    @Override
    public void onResponse(String url, String json, ActionConfig config) {
        // Runs first on every reply, before any parsing here.
        super.onResponse(url, json, config);

        try {
            JSONObject response = new JSONObject(json);
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + response.toString());

            // status supplies the succeed flag and the error text for every endpoint.
            ApiResult rs = ApiResult.fromJson(response.optJSONObject("status"));

            // Replies are told apart by request URL; all cart actions share one URL and are told
            // apart further down by the action string kept in the config.
            switch (url) {
                case "admin/cashier/flow/checkOrder":
                    if (rs.getSucceed() == 1) {
                        // On success data is read as an object, and these fields are refreshed for
                        // every cart action.
                        JSONObject object = response.optJSONObject("data");
                        allowUseBonus = object.optInt("allow_use_bonus");
                        allowUseIntegral = object.optInt("allow_use_integral");
                        orderMaxIntegral = object.optInt("order_max_integral");
                        yourIntegral = object.optInt("your_integral");
                        pendingOrderCount = object.optInt("pendorder_count");
                        discount = object.optString("discount");

                        JSONArray bonusItems = object.optJSONArray("bonus");
                        // Cleared before refilling, so a reply with a missing or empty bonus array
                        // leaves no stale bonuses.
                        bonuses.clear();
                        if (bonusItems != null && bonusItems.length() > 0) {
                            for (int i = 0; i < bonusItems.length(); i++) {
                                BONUS order = BONUS.fromJson(bonusItems.getJSONObject(i));
                                bonuses.add(order);
                            }
                        }

                        // Chooses how to merge the returned cart, using the action that the
                        // request stored in its config.
                        switch (config.getStringParams()) {
                            case ACTION_MEMBER:
                                JSONArray array =  object.optJSONArray("goods_list");
                                cartGoods.clear();
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        GOODS_LIST goodsList = GOODS_LIST.fromJson(array.getJSONObject(i));
                                        cartGoods.add(goodsList);
                                    }
                                }

                            break;
                            case ACTION_CLEAR_MEMBER:
                                // Member points no longer apply; cart rows stay as they were.
                                yourIntegral = 0;
                                break;
                            case ACTION_DELETE:
                                // Drops local rows whose rec_id, as text, equals the recId saved
                                // by deleteGoods; the reply's goods_list is not read.
                                for(int i = 0;i< cartGoods.size(); i++){
                                    if(config.getStringIdParams().equals(""+ cartGoods.get(i).getRec_id())){
                                        cartGoods.remove(i);
                                    }
                                }

                                break;
                            case ACTION_UPDATE:
                                JSONArray json1 = object.optJSONArray("goods_list");
                                // Looks up the rec_id at the saved position, then replaces that
                                // row with the server row carrying the same rec_id; if none
                                // matches, the row is left unchanged. Example: position 2 holding
                                // rec_id 57 is replaced by the goods_list entry whose rec_id is
                                // 57.
                                int id = cartGoods.get(config.getPosition()).getRec_id();
                                if (json1 != null && json1.length() > 0) {
                                    for (int i = 0; i < json1.length(); i++) {
                                        JSONObject jsonObject = json1.getJSONObject(i);
                                        if (jsonObject.optInt("rec_id")==id ){
                                            GOODS_LIST goodsList = GOODS_LIST.fromJson(jsonObject);
                                            cartGoods.set(config.getPosition(),goodsList);
                                        }
                                    }
                                }
                                break;
                            case ACTION_DELETE_ALL:
                                // Cleared without reading the reply's goods_list.
                                cartGoods.clear();
                                break;
                            case ACTION_ADD:
                                // ACTION_ADD, like ACTION_MEMBER and the default case, rebuilds
                                // the cart from the full goods_list.
                                JSONArray array1 = object.optJSONArray("goods_list");
                                cartGoods.clear();
                                if (array1 != null && array1.length() > 0) {
                                    for (int i = 0; i < array1.length(); i++) {
                                        GOODS_LIST goodsList = GOODS_LIST.fromJson(array1.getJSONObject(i));
                                        cartGoods.add(goodsList);
                                    }
                                }
                                break;
                            default:
                                JSONArray array2 = object.optJSONArray("goods_list");
                                cartGoods.clear();
                                if (array2 != null && array2.length() > 0) {
                                    for (int i = 0; i < array2.length(); i++) {
                                        GOODS_LIST goodsList = GOODS_LIST.fromJson(array2.getJSONObject(i));
                                        cartGoods.add(goodsList);
                                    }
                                }
                        }
                        // Persists the cart under the userInfo preferences; when it is empty only
                        // the flag is set to false, and any saved last_goods object is left in
                        // place.
                        if(cartGoods.size()>0){
                            PreferenceUtils.putBoolean(context,"userInfo","has_last_goods",true);
                            PreferenceUtils.putObject(context,"userInfo","last_goods",cartGoods);
                        }else {
                            PreferenceUtils.putBoolean(context,"userInfo","has_last_goods",false);
                        }

                    } else {
                        // On failure the server's error text is shown and the local cart and
                        // counters are not touched.
                        TelnoTixToast.makeText(context, rs.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "merchant/goods/category":
                    if (rs.getSucceed() == 1) {
                        JSONArray array = response.optJSONArray("data");
                        // Replaces categories with the data array; a missing or empty array leaves
                        // the list empty.
                        categories.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0, length = array.length(); i < length; i++) {
                                Category category = Category.fromJson(array.optJSONObject(i));
                                categories.add(category);
                            }
                        }
                    } else {
                        TelnoTixToast.makeText(context, rs.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/cashier/merchant/goods/list":
                    if (rs.getSucceed() == 1) {
                        // true marks a first-page request from loadGoods, which starts the list
                        // over.
                        if (config.isBooleanParams()) {
                            goodsList.clear();
                        }
                        JSONArray array = response.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0, length = array.length(); i < length; i++) {
                                Goods goods = Goods.fromJson(array.optJSONObject(i));
                                goodsList.add(goods);
                            }
                        }

                        // Taken from the paginated object, which sits beside data rather than
                        // inside it.
                        pagination = ListSummary.fromJson(response.optJSONObject("paginated"));
                    } else {
                        TelnoTixToast.makeText(context, rs.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Reached only when nothing above threw a JSONException; the dialog then closes and
            // onResult forwards the reply, whether it succeeded or failed.
            dismissDialog();
            onResult(url, json, rs, config);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + json);
        }

        // Outside the try, so it runs even when the reply failed to parse.
        handleSessionError(json);
    }

}
