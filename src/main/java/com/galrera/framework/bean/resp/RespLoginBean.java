/*
 * Holds the login reply; LoginBaseActivity also parses registration replies with it to read the
 * token.
 */
package com.galrera.framework.bean.resp;

/**
 * 登录返回，data 为 token
 */
public class RespLoginBean {
    private String data;

    public String getData() { return data; }
}
