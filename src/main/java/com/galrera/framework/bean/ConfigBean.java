/*
 * Wraps a list of DataBean entries, each a config value with an optional ad type, pay type and
 * remark.
 */
package com.galrera.framework.bean;

import java.util.List;

/**
 * 配置中心返回
 */
public class ConfigBean {
    /**
     * Null when the response has no data, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String configValue;
        private String adType;
        private String payType;
        private String remark;

        public String getConfigValue() { return configValue; }
        public String getAdType() { return adType; }
        public String getPayType() { return payType; }
        public String getRemark() { return remark; }
    }
}
