/*
 * Config-centre request payload. Every field except token has a setter, so token stays null unless
 * it is written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 配置中心参数
 */
public class ReqConfig {
    private String appId;
    private String token;
    /**
     * keyword, appCode, channelNumber and deviceNo are independent strings; nothing here checks
     * them against each other or for emptiness.
     */
    private String keyword;
    private String appCode;
    private String channelNumber;
    private String deviceNo;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getAppCode() { return appCode; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public String getChannelNumber() { return channelNumber; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public String getDeviceNo() { return deviceNo; }
    public void setDeviceNo(String deviceNo) { this.deviceNo = deviceNo; }
}
