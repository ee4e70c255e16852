/*
 * Version-check request that identifies the build by appCode, channelNumber and packageName, with
 * appId, token and imei alongside.
 */
package com.galrera.framework.bean.req;

/**
 * 版本检查参数
 */
public class ReqVersion {
    private String appId;
    /**
     * token and imei have no setters, so only appId, appCode, channelNumber and packageName can be
     * filled through this class.
     */
    private String token;
    private String appCode;
    private String channelNumber;
    private String packageName;
    private String imei;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public String getAppCode() { return appCode; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public String getChannelNumber() { return channelNumber; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getImei() { return imei; }
}
