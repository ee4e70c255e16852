/*
 * Feedback-list request with app, token, imei and paging, all with getters and setters.
 */
package com.galrera.framework.bean.req;

/**
 * 反馈列表参数
 */
public class ReqFeedBackList {
    private String appId;
    private String token;
    private String imei;
    /**
     * The paging values are strings, so page numbers must be formatted as text, for example "1",
     * before they are set.
     */
    private String pageIndex;
    private String pageSize;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getPageIndex() { return pageIndex; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
