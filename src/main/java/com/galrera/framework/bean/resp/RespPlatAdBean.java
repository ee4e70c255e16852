/*
 * Holds the ad-configuration reply, whose data reuses the ReqAdParamBean type.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.ad.ReqAdParamBean;

/**
 * 广告配置返回
 */
public class RespPlatAdBean {
    private ReqAdParamBean data;

    public ReqAdParamBean getData() { return data; }
}
