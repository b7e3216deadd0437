/*
 * Holds a member's profile and account figures as plain fields with getters and setters, and maps
 * them to and from a flat JSON object whose keys match the field names. fromJson reads the twelve
 * keys with opt accessors, so absent keys never throw, and toJson writes the same twelve keys
 * back. The balance is kept twice, as user_money and formatted_user_money, both copied as strings
 * and never converted.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员模型
 */
public class MEMBER implements Serializable
{
	private String id;					//用户ID
	private String name;				//用户名
	private String address;				//地址
	private String rank_name;
	private String email;				//邮箱
	private String avatar_img;
	private String formatted_user_money;//用户余额
	/**
	 * Only numeric field; optInt turns a missing or non-numeric value into 0.
	 */
	private int user_points;			//用户积分
	private String user_money;
	/**
	 * Kept as the string received; no date parsing happens here.
	 */
	private String reg_time;			//注册时间
	private String last_login;			//上次登录时间
	private String mobile_phone;		//手机号


	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getLast_login()
	{
		return last_login;
	}

	public void setLast_login(String last_login)
	{
		this.last_login = last_login;
	}

	public String getReg_time()
	{
		return reg_time;
	}

	public void setReg_time(String reg_time)
	{
		this.reg_time = reg_time;
	}
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getRank_name()
	{
		return rank_name;
	}

	public void setRank_name(String rank_name)
	{
		this.rank_name = rank_name;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getAvatar_img()
	{
		return avatar_img;
	}

	public void setAvatar_img(String avatar_img)
	{
		this.avatar_img = avatar_img;
	}

	public String getFormatted_user_money()
	{
		return formatted_user_money;
	}

	public void setFormatted_user_money(String formatted_user_money)
	{
		this.formatted_user_money = formatted_user_money;
	}
	public String getUser_money()
	{
		return user_money;
	}

	public void setUser_money(String user_money)
	{
		this.user_money = user_money;
	}

	public int getUser_points()
	{
		return user_points;
	}

	public void setUser_points(int user_points)
	{
		this.user_points = user_points;
	}

	/**
	 * Null input returns null; each string field falls back to an empty string through optString,
	 * so a parsed member has no null strings. For example, {"id":"7"} yields id "7", name "" and
	 * user_points 0.
	 */
	public static MEMBER fromJson(JSONObject json) throws JSONException
	{
		if (json == null)
		{
			return null;
		}
		MEMBER member = new MEMBER();

		member.id = json.optString("id");
		member.name = json.optString("name");
		member.rank_name = json.optString("rank_name");
		member.email = json.optString("email");
		member.mobile_phone=json.optString("mobile_phone");
		member.formatted_user_money=json.optString("formatted_user_money");
		member.user_money=json.optString("user_money");
		member.user_points=json.optInt("user_points");
		member.avatar_img = json.optString("avatar_img");
		member.address=json.optString("address");
		member.reg_time=json.optString("reg_time");
		member.last_login=json.optString("last_login");
		return member;
	}


	/**
	 * A field that is still null, as on a MEMBER built with new and only some setters, is left out
	 * of the output because put with a null value removes the key. user_points is always written,
	 * since an int cannot be null. After fromJson every string is non-null, so all twelve keys
	 * appear.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		json.put("rank_name", rank_name);
		json.put("email", email);
		json.put("mobile_phone", mobile_phone);
		json.put("formatted_user_money", formatted_user_money);
		json.put("user_money", user_money);
		json.put("user_points", user_points);
		json.put("avatar_img", avatar_img);
		json.put("address", address);
		json.put("reg_time", reg_time);
		json.put("last_login", last_login);
		return json;
	}
}
