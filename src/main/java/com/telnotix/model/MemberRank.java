/*
 * Maps a member rank, an int id plus price and rank name as strings, to and from a JSONObject.
 * fromJson uses optInt and optString, so an absent id becomes 0 and absent text becomes an empty
 * string; toJson writes id, price and rank_name back under the same keys.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRank {

	private int id;
	private String price ;
	private String rankName ;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	/**
     * 返回一个MemberRank对象
     * @param obj json对象
     * @return MemberRank对象
     * @throws JSONException json异常
     */
    public static MemberRank fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
        	    return null;
        }
        MemberRank item = new MemberRank();
        item.id        = obj.optInt("id");
        // optString also turns a numeric price into its text form, so price is never parsed as a
        // number here.
        item.price       = obj.optString("price");
        item.rankName= obj.optString("rank_name");

        return item;
    }

    /**
     * 返回MemberRank的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id",this.id);
        obj.put("price",this.price);
        obj.put("rank_name",this.rankName);

      return obj;
    }
}
