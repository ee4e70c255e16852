/*
 * Usage-limit query. times is a boxed Integer, so a missing value reads as null, not 0.
 */
package com.galrera.framework.bean.req;

/**
 * 次数限制查询参数
 */
public class ReqCheckQrcodeLimit {
    private String appId;
    private String token;
    private Integer times;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public Integer getTimes() { return times; }
}
