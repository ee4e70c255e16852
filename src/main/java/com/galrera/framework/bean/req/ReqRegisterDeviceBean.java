/*
 * Device-token registration request with the app id, token and deviceToken, each exposed through a
 * getter only.
 */
package com.galrera.framework.bean.req;

/**
 * 注册设备参数
 */
public class ReqRegisterDeviceBean {
    private String appId;
    private String token;
    private String deviceToken;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getDeviceToken() { return deviceToken; }
}
