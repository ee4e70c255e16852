/*
 * User-info request. appId and token can be set, while referralCode has only a getter and stays
 * null unless written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 用户信息参数
 */
public class ReqUser {
    private String appId;
    private String token;
    private String referralCode;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getReferralCode() { return referralCode; }
}
