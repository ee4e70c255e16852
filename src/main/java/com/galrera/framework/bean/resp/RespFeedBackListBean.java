/*
 * Holds the feedback list reply: the status code, the total kept as a string rather than a number,
 * and the FeedBackBean entries in rows.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.FeedBackBean;
import java.util.List;

/**
 * 反馈列表返回
 */
public class RespFeedBackListBean {
    private String code;
    private String total;
    private List<FeedBackBean> rows;

    public String getCode() { return code; }
    public String getTotal() { return total; }
    public List<FeedBackBean> getRows() { return rows; }
}
