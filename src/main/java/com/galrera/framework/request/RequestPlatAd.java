/*
 * Builds and sends signed GET requests for platform ad configuration: getData asks for ads of an
 * app and ad type, and getAdsenseData asks for the same scoped to one ad-slot code. Each method
 * checks the request bean and throws before sending anything if a required field is missing. It
 * then joins the bean's fields into a query-style string, filling defaults for optional values,
 * and Base64-encodes and signs that string. The encoded parameters and the signature travel only
 * in headers, not in the URL. The server reply is delivered asynchronously to the given
 * StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台广告接口，广告列表，广告位列表
 */
public class RequestPlatAd {

    /**
     * 平台广告接口
     */
    public static void getData(ReqPlatAdBean requestBody, final StringCallback callback) throws Exception {

        // Required fields are checked first; each failure throws a plain Exception with a message
        // and no request is made.
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAdType())) {
            throw new Exception("adType不能为空");
        }

        // Keys are joined in a fixed order and values are appended as they are, without URL
        // encoding, so the exact text here is what gets encoded and signed below.
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId());
        buffer.append("&ad_type=").append(EmptyUtils.isNotEmpty(requestBody.getAdType()) ? String.valueOf(requestBody.getAdType()) : "splash");
        // Missing ad_position and device_no become empty values, so every key is always present,
        // for example "...&ad_position=&app_code=...".
        buffer.append("&ad_position=").append(EmptyUtils.isNotEmpty(requestBody.getAdPosition()) ?
                String.valueOf(requestBody.getAdPosition())
                : "");
        // app_code falls back to the installed app's version name and channel_number to a fixed
        // channel string.
        buffer.append("&app_code=").append(EmptyUtils.isNotEmpty(requestBody.getAppCode()) ? requestBody.getAppCode() : AppUtils.getAppVersionName());
        buffer.append("&channel_number=").append(EmptyUtils.isNotEmpty(requestBody.getChannelNumber()) ? requestBody.getChannelNumber() : "xiaomi");
        buffer.append("&device_no=").append(EmptyUtils.isNotEmpty(requestBody.getDeviceNo()) ? requestBody.getDeviceNo() : "");
        String reqParam = buffer.toString();
        Map<String, String> headerMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId();
            // Whole seconds since the epoch, using integer division: 1234567890 ms becomes
            // "1234567".
            String xCurTime = System.currentTimeMillis() / 1000 + "";
            // The parameter string is Base64-encoded from its UTF-8 bytes, and this encoded form
            // is both sent as X-Param and hashed into X-CheckSum. Changing the key order or a
            // default therefore changes the checksum the server computes.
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

        // This GET has no query string, so every parameter reaches the server through X-Param; the
        // token header is empty when the bean has no token.
        OkHttpUtils.get()
                .url("https://app.service-host.example/api/config/getad")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(requestBody.getToken()) ? requestBody.getToken() : "")
                .build()
                .execute(callback);
    }

    /**
     * 广告列表接口
     */
    public static void getAdsenseData(ReqPlatAdBean requestBody, final StringCallback callback) throws Exception {
        // Same checks as getData, plus a required ad-slot code.
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAdType())) {
            throw new Exception("adType不能为空");
        }

        if (StringUtils.isEmpty(requestBody.getAdsenseCode())) {
            throw new Exception("广告位编码不能为空");
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId());
        buffer.append("&ad_type=").append(EmptyUtils.isNotEmpty(requestBody.getAdType()) ? String.valueOf(requestBody.getAdType()) : "splash");
        // adsense_code is placed after ad_type, so for otherwise equal fields the encoded string
        // and checksum differ from getData's.
        buffer.append("&adsense_code=").append(EmptyUtils.isNotEmpty(requestBody.getAdsenseCode()) ? String.valueOf(requestBody.getAdsenseCode()) : "0");
        buffer.append("&ad_position=").append(EmptyUtils.isNotEmpty(requestBody.getAdPosition()) ?
                String.valueOf(requestBody.getAdPosition())
                : "");
        buffer.append("&app_code=").append(EmptyUtils.isNotEmpty(requestBody.getAppCode()) ? requestBody.getAppCode() : AppUtils.getAppVersionName());
        buffer.append("&channel_number=").append(EmptyUtils.isNotEmpty(requestBody.getChannelNumber()) ? requestBody.getChannelNumber() : "xiaomi");
        buffer.append("&device_no=").append(EmptyUtils.isNotEmpty(requestBody.getDeviceNo()) ? requestBody.getDeviceNo() : "");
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
        // Same header and signing scheme as getData, sent to the ad-slot endpoint.
        OkHttpUtils.get()
                .url("https://app.service-host.example/api/config/getadsense")
                .headers(headerMap)
                .addHeader("token", EmptyUtils.isNotEmpty(requestBody.getToken()) ? requestBody.getToken() : "")
                .build()
                .execute(callback);
    }
}
