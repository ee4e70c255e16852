/*
 * Holds the ad-slot lookup reply: a status code string and one AdBean payload, read through
 * getters only.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.AdBean;

/**
 * 广告位编码查询返回
 */
public class RespAdBean {
    private String code;
    private AdBean data;

    public String getCode() { return code; }
    public AdBean getData() { return data; }
}
