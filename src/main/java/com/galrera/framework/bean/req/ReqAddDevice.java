/*
 * Payload for device registration: app, token, channel, device name and number, plus oaid. Every
 * field except oaid has a setter, so oaid stays null unless it is written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 设备登记参数
 */
public class ReqAddDevice {
    /**
     * appId has no default here; a caller must set it or leave it null.
     */
    private String appId;
    private String token;
    private String channelId;
    private String deviceName;
    private String deviceNo;
    private String oaid;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceNo() { return deviceNo; }
    public void setDeviceNo(String deviceNo) { this.deviceNo = deviceNo; }
    public String getOaid() { return oaid; }
}
