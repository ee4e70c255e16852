/*
 * Coupon-check request. Every field is a string with a getter and a setter, so a caller fills in
 * the coupon code along with app, token, appCode and channelNumber.
 */
package com.galrera.framework.bean.req;

/**
 * 优惠券校验参数
 */
public class ReqCoupon {
    private String appId;
    private String token;
    /**
     * Stored exactly as given; no trimming or case change happens here.
     */
    private String coupon;
    private String appCode;
    private String channelNumber;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getCoupon() { return coupon; }
    public void setCoupon(String coupon) { this.coupon = coupon; }
    public String getAppCode() { return appCode; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public String getChannelNumber() { return channelNumber; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
}
