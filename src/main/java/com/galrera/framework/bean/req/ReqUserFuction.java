/*
 * Feature-usage request that names productCode, funcId and useNum. The two counts are boxed
 * Integers, so unset values are null rather than 0.
 */
package com.galrera.framework.bean.req;

/**
 * 用户功能参数
 */
public class ReqUserFuction {
    private String appId;
    private String token;
    private String productCode;
    private Integer funcId;
    private Integer useNum;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getProductCode() { return productCode; }
    public Integer getFuncId() { return funcId; }
    public Integer getUseNum() { return useNum; }
}
