/*
 * Sends four kinds of requests: a file upload, a usage-limit check, and a log record in two
 * formats. uploadFile posts a multipart form with the file and long timeouts and does not sign
 * anything. checkLimit and saveLog join their fields into a query-style string, Base64-encode and
 * sign it, and carry it in headers. saveLogJson serializes the whole bean with Gson, signs that
 * JSON and also posts it as a JSON body. Every method requires appId and token, throws before
 * sending when either is missing, and reports the reply through the StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCheckQrcodeLimit;
import com.galrera.framework.bean.req.ReqUploadFile;
import com.galrera.framework.bean.req.ReqUploadLogBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 上传接口,日志记录接口,查询次数限制
 */
public class RequestUpload {

    /**
     * 上传文件
     */
    public static void uploadFile(ReqUploadFile requestBody, StringCallback callback) throws Exception {
        // Beyond appId and token, an upload also needs a non-null file.
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(requestBody.getToken())) {
            throw new Exception("token不能为空");
        }
        if (requestBody.getFile() == null) {
            throw new Exception("file不能为空");
        }
        // Fields go as multipart form parts plus a token header; this request carries no X-Param
        // or checksum.
        OkHttpUtils.post()
                .url("https://app.service-host.example/api/commmon/uploadfile")
                .addParams("app_id", EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId())
                .addParams("coverImagFlag", "false")
                .addFile("file", requestBody.getFileName(), requestBody.getFile())
                .addHeader("token", EmptyUtils.isNotEmpty(requestBody.getToken()) ? requestBody.getToken() : "")
                .build()
                .connTimeOut(120000)//设置连接超时时间
                .readTimeOut(120000)//设置读取超时时间
                .writeTimeOut(120000)//设置写入超时时间
                .execute(callback);
    }

    /**
     * 检查次数限制
     */
    public static void checkLimit(ReqCheckQrcodeLimit requestBody, StringCallback callback) throws Exception {
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(requestBody.getToken())) {
            throw new Exception("token不能为空");
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId());
        // times defaults to 1 when null; otherwise its string form is used, so 3 gives "times=3".
        buffer.append("&times=").append(requestBody.getTimes() == null ? "1" : "" + requestBody.getTimes());
        String reqParam = buffer.toString();
        Map<String, String> headerMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000 + "";
            // Encoded and signed the same way as the other request classes: md5 of appId, the
            // current second and this Base64 text.
            String xParam = new String(Base64.encodeBase64(reqParam.getBytes("UTF-8")));
            // 签名：md5(appId + 时间戳(秒) + Base64参数)
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            headerMap.put("X-Param", xParam);
            headerMap.put("X-AppId", appId);
            headerMap.put("X-CurTime", xCurTime);
            headerMap.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The POST has no body; the parameters travel in X-Param next to the token header.
        OkHttpUtils.post()
                .url("https://app.service-host.example/api/commmon/checkLimit")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(requestBody.getToken()) ? requestBody.getToken() : "")
                .build()
                .execute(callback);
    }


    /**
     * 保存日志
     */
    public static void saveLog(ReqUploadLogBean requestBody, StringCallback callback) throws Exception {
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(requestBody.getToken())) {
            throw new Exception("token不能为空");
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId());
        // url and file_name are URL-encoded after String.valueOf, so a null field is sent as the
        // text "null"; suffix is appended unencoded.
        buffer.append("&url=").append(URLEncoder.encode(String.valueOf(requestBody.getUrl()), "UTF-8"));
        buffer.append("&suffix=").append(requestBody.getSuffix());
        buffer.append("&file_name=").append(URLEncoder.encode(String.valueOf(requestBody.getFileName()), "UTF-8"));
        // request_no becomes an empty value when the bean has none.
        buffer.append("&request_no=").append(EmptyUtils.isEmpty(requestBody.getRequestNo()) ? "" : requestBody.getRequestNo());

        String reqParam = buffer.toString();
        Map<String, String> headerMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000 + "";
            String xParam = new String(Base64.encodeBase64(reqParam.getBytes("UTF-8")));
            // 签名：md5(appId + 时间戳(秒) + Base64参数)
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            headerMap.put("X-Param", xParam);
            headerMap.put("X-AppId", appId);
            headerMap.put("X-CurTime", xCurTime);
            headerMap.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://app.service-host.example/api/commmon/savelog")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(requestBody.getToken()) ? requestBody.getToken() : "")
                .build()
                .execute(callback);
    }

    /**
     * 保存日志JSON
     */
    public static void saveLogJson(ReqUploadLogBean requestBody, StringCallback callback) throws Exception {
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }

        if (StringUtils.isEmpty(requestBody.getToken())) {
            throw new Exception("token不能为空");
        }


        // Gson serializes the bean's fields to JSON, and that JSON is both what gets signed and
        // the payload of the body.
        String reqParam = new Gson().toJson(requestBody);
        Map<String, String> headerMap = new HashMap<>();
        // X-CheckSum 的签名值，签名失败时为空
        String xCheckSum = "";

        try {
            String appId = EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000 + "";
            // The checksum covers the Base64 of the bare JSON, not the wrapped text sent in the
            // body below.
            String xParam = new String(Base64.encodeBase64(reqParam.getBytes("UTF-8")));
            // 签名：md5(appId + 时间戳(秒) + Base64参数)
            xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            headerMap.put("X-Param", xParam);
            headerMap.put("X-AppId", appId);
            headerMap.put("X-CurTime", xCurTime);
            headerMap.put("X-CheckSum", xCheckSum);
            // Content-Type and token are in the same map as the signed headers, so if signing
            // throws, none of them is added and the request is sent without a token header.
            headerMap.put("Content-Type", "application/json");
            headerMap.put("token", EmptyUtils.isNotEmpty(requestBody.getToken()) ? requestBody.getToken() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://app.service-host.example/api/commmon/savelogJson")
                .content("{\"data\":" + reqParam + "}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headerMap)
                .build()
                .execute(callback);
    }
}
