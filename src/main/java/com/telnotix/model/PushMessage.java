/*
 * Carries one stored push message as plain fields with getters and setters, and no checks or
 * parsing of its own. Nothing here ties the fields together, so keeping openType consistent with
 * the id fields is up to whoever fills the object. Because it is Serializable, the whole message
 * can be handed around with Java serialization.
 */
package com.telnotix.model;

import java.io.Serializable;

/**
 * A push message as the local push_message table keeps it: the notification text, where a tap
 * leads (open_type with its web url, category, goods or order id) and status 0 while unread.
 */
public class PushMessage implements Serializable {
    /**
     * Title and content are the text shown for the notification. Either may be null, since no
     * field here has an initializer.
     */
    private String title;
    private String content;
    /**
     * Kept as one string and not parsed by this class.
     */
    private String custom;
    private String msgId;
    private String afterOpen;
    private String url;
    private String activity;
    /**
     * Nothing here checks that the id fields below match this value, so a caller reading them must
     * check openType first.
     */
    private String openType;
    private String webUrl;
    private String categoryId;
    /**
     * Kept apart from goodsId, so the two can hold different ids at once.
     */
    private String commentGoodsId;
    private String goodsId;
    private String orderId;
    private String type;
    /**
     * Kept as text; its format is whatever the code that fills the object stores.
     */
    private String time;
    /**
     * Defaults to 0, so a freshly built message counts as unread until setStatus changes it.
     */
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAfterOpen() {
        return afterOpen;
    }

    public void setAfterOpen(String afterOpen) {
        this.afterOpen = afterOpen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCommentGoodsId() {
        return commentGoodsId;
    }

    public void setCommentGoodsId(String commentGoodsId) {
        this.commentGoodsId = commentGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
