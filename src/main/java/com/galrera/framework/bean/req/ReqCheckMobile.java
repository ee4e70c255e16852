/*
 * Mobile-check request holding the app, token, mobile number and product id, all as read-only
 * strings.
 */
package com.galrera.framework.bean.req;

/**
 * 手机号校验参数
 */
public class ReqCheckMobile {
    private String appId;
    private String token;
    private String mobile;
    private String productId;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getMobile() { return mobile; }
    public String getProductId() { return productId; }
}
