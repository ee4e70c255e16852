/*
 * Record query with paging, logId and requestNo, all strings with getters only, so each stays null
 * unless assigned without a setter.
 */
package com.galrera.framework.bean.req;

/**
 * 记录参数
 */
public class ReqUserOss {
    private String appId;
    private String token;
    private String pageIndex;
    private String pageSize;
    private String logId;
    private String requestNo;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getPageIndex() { return pageIndex; }
    public String getPageSize() { return pageSize; }
    public String getLogId() { return logId; }
    public String getRequestNo() { return requestNo; }
}
