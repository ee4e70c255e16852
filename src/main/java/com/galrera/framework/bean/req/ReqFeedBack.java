/*
 * Feedback-submission payload that carries the app id twice, in app_id and in appId, alongside
 * phone, text, imei, appCode, channel and token.
 */
package com.galrera.framework.bean.req;

/**
 * 意见反馈参数
 */
public class ReqFeedBack {
    /**
     * app_id has a setter but no getter, while appId has both. Setting one leaves the other
     * untouched, so a caller who wants both filled must call both setters.
     */
    private String app_id;
    private String phone_num;
    private String feed_back;
    /**
     * imei is just a string here; its format is not checked.
     */
    private String imei;
    private String appId;
    private String appCode;
    private String channelNumber;
    private String token;

    public void setApp_id(String app_id) { this.app_id = app_id; }
    public String getPhone_num() { return phone_num; }
    public void setPhone_num(String phone_num) { this.phone_num = phone_num; }
    public String getFeed_back() { return feed_back; }
    public void setFeed_back(String feed_back) { this.feed_back = feed_back; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppCode() { return appCode; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public String getChannelNumber() { return channelNumber; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
