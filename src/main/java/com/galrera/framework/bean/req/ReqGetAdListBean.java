/*
 * Ad-slot code lookup. Only appId and code have setters, so token and the paging fields stay null
 * unless written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 广告位编码查询参数
 */
public class ReqGetAdListBean {
    private String appId;
    private String token;
    private String code;
    private String pageIndex;
    private String pageSize;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getPageIndex() { return pageIndex; }
    public String getPageSize() { return pageSize; }
}
