/*
 * Query payload for rates and prices. The codes, year and from/to are strings, while money is a
 * boxed Double.
 */
package com.galrera.framework.bean.req;

/**
 * 汇率/金价等查询参数
 */
public class ReqUsdBean {
    private String appId;
    private String token;
    private String code;
    private String bankCode;
    private String shopCode;
    private String year;
    private String from;
    private String to;
    /**
     * A null money means no amount is given; unboxing it to double without a check would throw
     * NullPointerException.
     */
    private Double money;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getCode() { return code; }
    public String getBankCode() { return bankCode; }
    public String getShopCode() { return shopCode; }
    public String getYear() { return year; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public Double getMoney() { return money; }
}
