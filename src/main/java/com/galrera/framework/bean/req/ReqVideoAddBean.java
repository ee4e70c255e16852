/*
 * Add-video request that carries only the app id and token, both read-only.
 */
package com.galrera.framework.bean.req;

/**
 * 添加视频参数
 */
public class ReqVideoAddBean {
    private String appId;
    private String token;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
}
