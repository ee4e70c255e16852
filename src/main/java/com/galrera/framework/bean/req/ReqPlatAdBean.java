/*
 * Ad-config request payload that picks the ad by adType, adsenseCode and adPosition, and adds
 * appCode, channelNumber and deviceNo for the client. Every field except token has a setter.
 */
package com.galrera.framework.bean.req;

/**
 * 广告配置参数
 */
public class ReqPlatAdBean {
    /**
     * appId has no fallback here; when it is unset, the payload carries null.
     */
    private String appId;
    private String token;
    private String adType;
    private String adsenseCode;
    /**
     * adPosition is a separate string from adsenseCode; nothing here ties one to the other.
     */
    private String adPosition;
    private String appCode;
    private String channelNumber;
    private String deviceNo;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getAdsenseCode() { return adsenseCode; }
    public void setAdsenseCode(String adsenseCode) { this.adsenseCode = adsenseCode; }
    public String getAdPosition() { return adPosition; }
    public void setAdPosition(String adPosition) { this.adPosition = adPosition; }
    public String getAppCode() { return appCode; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public String getChannelNumber() { return channelNumber; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public String getDeviceNo() { return deviceNo; }
    public void setDeviceNo(String deviceNo) { this.deviceNo = deviceNo; }
}
