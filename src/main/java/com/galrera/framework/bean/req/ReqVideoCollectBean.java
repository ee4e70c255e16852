/*
 * Favourites request with app, token, paging, videoType, imei, type and videoId, all strings
 * exposed through getters only.
 */
package com.galrera.framework.bean.req;

/**
 * 收藏参数
 */
public class ReqVideoCollectBean {
    private String appId;
    private String token;
    private String pageIndex;
    private String pageSize;
    private String videoType;
    private String imei;
    /**
     * type is a separate field from videoType; both stay null unless written outside these
     * methods.
     */
    private String type;
    private String videoId;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getPageIndex() { return pageIndex; }
    public String getPageSize() { return pageSize; }
    public String getVideoType() { return videoType; }
    public String getImei() { return imei; }
    public String getType() { return type; }
    public String getVideoId() { return videoId; }
}
