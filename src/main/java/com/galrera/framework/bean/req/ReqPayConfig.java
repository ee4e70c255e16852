/*
 * Pay-config request. appProvider can only be set, not read, here, and token has no setter.
 */
package com.galrera.framework.bean.req;

/**
 * 支付配置参数
 */
public class ReqPayConfig {
    private String appId;
    private String token;
    private String appProvider;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setAppProvider(String appProvider) { this.appProvider = appProvider; }
}
