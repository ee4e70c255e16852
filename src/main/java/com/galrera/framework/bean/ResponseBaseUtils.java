/*
 * Identity pass-through that returns the response unchanged, including null.
 */
package com.galrera.framework.bean;

/**
 * 响应预处理：服务端返回的是明文 JSON，原样交给调用方解析
 */
public class ResponseBaseUtils {

    public static String getRealResponse(String response) {
        return response;
    }
}
