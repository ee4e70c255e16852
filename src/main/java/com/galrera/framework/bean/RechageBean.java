/*
 * Read-only product entry. Prices and amounts stay strings, so they must be parsed before any
 * arithmetic.
 */
package com.galrera.framework.bean;

/**
 * 充值商品；signType 为 1 表示连续订阅
 */
public class RechageBean {
    private String productId;
    private String name;
    private String price;
    private String salePrice;
    /**
     * A primitive int, so a missing value reads as 0, which is not the subscription case.
     */
    private int signType;
    private String singleAmount;

    public String getProductId() { return productId; }
    public String getName() { return name; }
    public String getPrice() { return price; }
    public String getSalePrice() { return salePrice; }
    public int getSignType() { return signType; }
    public String getSingleAmount() { return singleAmount; }
}
