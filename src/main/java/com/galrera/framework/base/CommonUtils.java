package com.galrera.framework.base;

/**
 * 框架公共信息
 */
public class CommonUtils {

    /**
     * 本应用在服务端的 appId（请求参数未带 appId 时使用）
     */
    public static String getMyAppId() {
        return "gobang3";
    }
}
