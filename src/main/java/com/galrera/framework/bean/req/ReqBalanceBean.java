/*
 * Request payload for balance and withdrawal calls. Only appId and token have setters, so the
 * paging, type and account fields keep their defaults unless written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 余额/提现参数
 */
public class ReqBalanceBean {
    private String appId;
    private String token;
    private String pageIndex;
    private String pageSize;
    private String type;
    private String acctName;
    private String acctNo;
    /**
     * A boxed Integer, so an unset amount is null rather than 0.
     */
    private Integer amount;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPageIndex() { return pageIndex; }
    public String getPageSize() { return pageSize; }
    public String getType() { return type; }
    public String getAcctName() { return acctName; }
    public String getAcctNo() { return acctNo; }
    public Integer getAmount() { return amount; }
}
