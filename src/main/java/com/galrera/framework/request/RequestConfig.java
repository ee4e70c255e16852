/*
 * Fetches configuration entries by GET from the config list endpoint. getData requires appId and
 * keyword and builds "app_id=…&config_key=…&app_code=…&channel_number=…&device_no=…", using empty
 * strings for absent optional values. It Base64-encodes that string into X-Param, signs it with
 * X-AppId, X-CurTime and an md5Hex X-CheckSum over appId+curTime+param, and passes the response to
 * the callback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置中心
 */
public class RequestConfig {
    public static void getData(ReqConfig bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // The keyword is sent as config_key and is the only required field besides appId.
        if (StringUtils.isEmpty(bean.getKeyword())) {
            throw new Exception("keyWords不能为空");
        }
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(bean.getAppId());
        sb.append("&config_key=").append(EmptyUtils.isNotEmpty(bean.getKeyword()) ? bean.getKeyword() : "");
        // Optional fields keep their key even when empty, e.g. no channel number yields
        // "&channel_number=", so the encoded string and checksum still include every key.
        sb.append("&app_code=").append(EmptyUtils.isNotEmpty(bean.getAppCode()) ? bean.getAppCode() : "");
        sb.append("&channel_number=").append(EmptyUtils.isNotEmpty(bean.getChannelNumber()) ? bean.getChannelNumber() : "");
        sb.append("&device_no=").append(EmptyUtils.isNotEmpty(bean.getDeviceNo()) ? bean.getDeviceNo() : "");

        String data = sb.toString();
        Map<String, String> headers = new HashMap<>();
        try {
            String appId = bean.getAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            String madckData = appId + curTime + param;
            String md5Data = DigestUtils.md5Hex(madckData);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", md5Data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.service.example/api/config/list");
        getBuilder = getBuilder.headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        getBuilder.build().execute(callback);
    }
}
