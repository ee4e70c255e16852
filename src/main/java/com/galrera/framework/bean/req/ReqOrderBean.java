/*
 * Shared payload for placing and querying orders. Product, pay type and amount describe a
 * purchase, while paging and orderNo serve lookups. Only some fields have setters; mobile, amount
 * and the three bless fields are read-only here and stay null unless written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 下单/订单查询参数
 */
public class ReqOrderBean {
    private String appId;
    private String token;
    private String productId;
    /**
     * payType is a boxed Integer, so an unset pay type is null instead of 0, and unboxing it
     * without a check would throw.
     */
    private Integer payType;
    private String mobile;
    private String channelNumber;
    /**
     * amount is a string here, unlike the Integer amount in ReqBalanceBean, so a value can move
     * between the two only by parsing.
     */
    private String amount;
    private String blessName;
    private String blessType;
    private String blessDesc;
    private String pageIndex;
    private String pageSize;
    private String orderNo;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public Integer getPayType() { return payType; }
    public void setPayType(Integer payType) { this.payType = payType; }
    public String getMobile() { return mobile; }
    public String getChannelNumber() { return channelNumber; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public String getAmount() { return amount; }
    public String getBlessName() { return blessName; }
    public String getBlessType() { return blessType; }
    public String getBlessDesc() { return blessDesc; }
    public String getPageIndex() { return pageIndex; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
}
