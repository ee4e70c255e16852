/*
 * Minimal status pair of code and msg; compare code with equals.
 */
package com.galrera.framework.bean;

/**
 * 通用返回：code 为 "0" 表示成功
 */
public class RespCommon {
    private String code;
    private String msg;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
