/*
 * Carries one itemsId string, which can only be read; there is no setter here.
 */
package com.galrera.framework.bean;

/**
 * 广告位编码对应的内容
 */
public class AdBean {
    private String itemsId;

    public String getItemsId() { return itemsId; }
}
