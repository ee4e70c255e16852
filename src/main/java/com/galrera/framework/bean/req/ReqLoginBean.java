/*
 * Login request that covers both phone-and-password sign-in and third-party sign-in, plus
 * appVersion, channelNo and platform to describe the client. Which fields matter depends on the
 * login path the caller chooses; nothing here checks that either set is complete.
 */
package com.galrera.framework.bean.req;

/**
 * 登录参数：手机号+密码，或第三方授权（openId、loginMedia 2 微信 / 3 QQ）
 */
public class ReqLoginBean {
    /**
     * appId stays null until it is set; no default is applied here.
     */
    private String appId;
    private String phoneNumber;
    private String passWord;
    private String nickName;
    private String avatar;
    /**
     * openId has a getter and a setter, but unionId and loginMedia have only setters, so this
     * class cannot read them back.
     */
    private String openId;
    private String unionId;
    /**
     * loginMedia is a String, so the medium code must be passed as text, not as a number.
     */
    private String loginMedia;
    private String appVersion;
    private String channelNo;
    private String platform;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getPassWord() { return passWord; }
    public void setPassWord(String passWord) { this.passWord = passWord; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public void setUnionId(String unionId) { this.unionId = unionId; }
    public void setLoginMedia(String loginMedia) { this.loginMedia = loginMedia; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getChannelNo() { return channelNo; }
    public void setChannelNo(String channelNo) { this.channelNo = channelNo; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
}
