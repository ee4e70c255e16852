/*
 * Video-list request that combines category, ordering, search, type and paging filters with user,
 * status, extension and duration-range fields. Only appId, categoryId, orderBy, the paging fields
 * and videoType have setters; the rest stay null unless written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 视频列表参数
 */
public class ReqVideoBean {
    private String appId;
    private String token;
    private String categoryId;
    /**
     * orderBy is a String here, while ReqVideoExtBean and ReqVideoExtDetailBean type it as
     * Integer, so values do not carry over directly.
     */
    private String orderBy;
    private String pageIndex;
    private String pageSize;
    private String searchVal;
    private String videoType;
    private String userId;
    private String extFlag;
    /**
     * status, videoMin and videoMax are boxed Integers, so null marks them as unset. Nothing here
     * checks that videoMin is not above videoMax.
     */
    private Integer status;
    private String videoId;
    private String extData;
    private Integer videoMin;
    private Integer videoMax;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getOrderBy() { return orderBy; }
    public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
    public String getPageIndex() { return pageIndex; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public String getSearchVal() { return searchVal; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getUserId() { return userId; }
    public String getExtFlag() { return extFlag; }
    public Integer getStatus() { return status; }
    public String getVideoId() { return videoId; }
    public String getExtData() { return extData; }
    public Integer getVideoMin() { return videoMin; }
    public Integer getVideoMax() { return videoMax; }
}
