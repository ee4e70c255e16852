/*
 * Category-list request. All five fields are strings with getters only, so each is null until it
 * is written from outside this class.
 */
package com.galrera.framework.bean.req;

/**
 * 分类列表参数
 */
public class ReqCategoryBean {
    private String appId;
    private String token;
    private String code;
    private String pageIndex;
    private String pageSize;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getCode() { return code; }
    public String getPageIndex() { return pageIndex; }
    public String getPageSize() { return pageSize; }
}
