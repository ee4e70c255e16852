/*
 * Upload request that pairs a java.io.File with a separate fileName string; the two are not
 * checked against each other.
 */
package com.galrera.framework.bean.req;

import java.io.File;

/**
 * 文件上传参数
 */
public class ReqUploadFile {
    private String appId;
    private String token;
    private File file;
    private String fileName;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public File getFile() { return file; }
    public String getFileName() { return fileName; }
}
