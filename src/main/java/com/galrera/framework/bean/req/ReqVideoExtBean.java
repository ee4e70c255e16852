/*
 * Extension-list request for one videoId with paging, search and category filters. orderBy and
 * status are boxed Integers, so an unset value is null.
 */
package com.galrera.framework.bean.req;

/**
 * 视频扩展列表参数
 */
public class ReqVideoExtBean {
    private String appId;
    private String token;
    /**
     * Every field has a getter only, so this class offers no way to fill them itself.
     */
    private String videoId;
    private String pageIndex;
    private String pageSize;
    private Integer orderBy;
    private Integer status;
    private String searchVal;
    private String categoryId;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getVideoId() { return videoId; }
    public String getPageIndex() { return pageIndex; }
    public String getPageSize() { return pageSize; }
    public Integer getOrderBy() { return orderBy; }
    public Integer getStatus() { return status; }
    public String getSearchVal() { return searchVal; }
    public String getCategoryId() { return categoryId; }
}
