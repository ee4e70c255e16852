/*
 * Product-list request. Only appId and useType have setters, so token, platform, productCode and
 * filterCode stay null unless written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 商品列表参数
 */
public class ReqRechageBean {
    private String appId;
    private String token;
    /**
     * useType is free text; no allowed values are enforced here.
     */
    private String useType;
    private String platform;
    private String productCode;
    private String filterCode;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public String getUseType() { return useType; }
    public void setUseType(String useType) { this.useType = useType; }
    public String getPlatform() { return platform; }
    public String getProductCode() { return productCode; }
    public String getFilterCode() { return filterCode; }
}
