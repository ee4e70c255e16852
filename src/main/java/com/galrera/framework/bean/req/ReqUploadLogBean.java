/*
 * Record of an uploaded file: its url, suffix, fileName and a requestNo, plus app and token. All
 * fields have getters only, so values stay null unless written some other way.
 */
package com.galrera.framework.bean.req;

/**
 * 上传记录参数
 */
public class ReqUploadLogBean {
    private String appId;
    private String token;
    private String url;
    private String suffix;
    private String fileName;
    private String requestNo;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getUrl() { return url; }
    public String getSuffix() { return suffix; }
    public String getFileName() { return fileName; }
    public String getRequestNo() { return requestNo; }
}
