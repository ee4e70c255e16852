/*
 * Registration request. The phone, password and SMS fields identify the new account, while
 * appVersion, channelNo and platform describe the client.
 */
package com.galrera.framework.bean.req;

/**
 * 注册参数
 */
public class ReqRegisterBean {
    private String appId;
    private String phoneNumber;
    private String passWord;
    /**
     * nickName, smsCode and smsType have getters but no setters, so unlike the login request, they
     * cannot be filled through this class's methods.
     */
    private String nickName;
    private String smsCode;
    private String appVersion;
    private String channelNo;
    /**
     * platform and channelNo mirror the login fields of the same names; both are plain strings
     * with no validation here.
     */
    private String platform;
    private String smsType;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getPassWord() { return passWord; }
    public void setPassWord(String passWord) { this.passWord = passWord; }
    public String getNickName() { return nickName; }
    public String getSmsCode() { return smsCode; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getChannelNo() { return channelNo; }
    public void setChannelNo(String channelNo) { this.channelNo = channelNo; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getSmsType() { return smsType; }
}
