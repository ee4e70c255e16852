/*
 * Holds the order-creation reply, whose single data object carries the fields for every supported
 * payment route. Each route reads only its own fields and ignores the rest.
 */
package com.galrera.framework.bean.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 下单返回：mwebUrl/payDomain 用于 H5 支付，orderInfo 为支付宝订单串，其余为微信 APP 支付参数
 */
public class RespOrderBean {
    private OrderInfo data;

    public OrderInfo getData() { return data; }

    /**
     * A flat bag of strings; when the server leaves a field out of the JSON, Gson leaves it null.
     */
    public static class OrderInfo {
        private String mwebUrl;
        private String outTradeNo;
        private String payDomain;
        private String prepayid;
        private String appid;
        private String partnerid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so Gson's SerializedName maps that JSON key onto
         * packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String sign;
        private String orderInfo;

        public String getMwebUrl() { return mwebUrl; }
        public String getOutTradeNo() { return outTradeNo; }
        public String getPayDomain() { return payDomain; }
        public String getPrepayid() { return prepayid; }
        public String getAppid() { return appid; }
        public String getPartnerid() { return partnerid; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getPackageValue() { return packageValue; }
        public String getSign() { return sign; }
        public String getOrderInfo() { return orderInfo; }
    }
}
