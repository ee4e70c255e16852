/*
 * Holds one ad slot's settings. AdCommonUtils reads adPlatform to pick the SDK and adCodeId as the
 * interstitial placement id.
 */
package com.galrera.framework.ad;

/**
 * 广告参数（也是广告配置返回的 data）
 */
public class ReqAdParamBean {
    private String adPlatform;
    private String adType;
    private String adAppId;
    private String adKey;
    private String remark;
    /**
     * Passed unchanged to the ATInterstitial constructor as the placement id; nothing here checks
     * it for null or empty.
     */
    private String adCodeId;
    private String adPosition;
    private String adSetting;
    /**
     * The boolean flags default to false, and width and height default to 0, until their setters
     * run. This class has no getters for them.
     */
    private boolean downloadPopup;
    private boolean reqPermission;
    private int width;
    private int height;

    public String getAdPlatform() { return adPlatform; }
    public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getAdAppId() { return adAppId; }
    public String getAdKey() { return adKey; }
    public String getRemark() { return remark; }
    public String getAdCodeId() { return adCodeId; }
    public String getAdPosition() { return adPosition; }
    public String getAdSetting() { return adSetting; }
    public void setDownloadPopup(boolean downloadPopup) { this.downloadPopup = downloadPopup; }
    public void setReqPermission(boolean reqPermission) { this.reqPermission = reqPermission; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
