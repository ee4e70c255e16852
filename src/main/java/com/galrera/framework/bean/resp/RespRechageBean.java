/*
 * Holds the product list reply: a status code string and the list of RechageBean items in data.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RechageBean;
import java.util.List;

/**
 * 商品列表返回
 */
public class RespRechageBean {
    private String code;
    private List<RechageBean> data;

    public String getCode() { return code; }
    public List<RechageBean> getData() { return data; }
}
