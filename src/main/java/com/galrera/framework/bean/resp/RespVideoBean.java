/*
 * Holds the video list reply: the status code, the total count as a string, and the VideoInfoBean
 * items in rows.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.VideoInfoBean;
import java.util.List;

/**
 * 视频列表返回
 */
public class RespVideoBean {
    private String code;
    private String total;
    private List<VideoInfoBean> rows;

    public String getCode() { return code; }
    public String getTotal() { return total; }
    public List<VideoInfoBean> getRows() { return rows; }
}
