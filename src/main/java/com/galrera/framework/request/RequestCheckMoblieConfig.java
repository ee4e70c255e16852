/*
 * Checks a mobile number for a product by POSTing to an order endpoint with signed headers.
 * getData requires appId, mobile and productId. It builds an "app_id=…&mobile=…&product_id=…"
 * string, sends it Base64-encoded in X-Param alongside X-AppId, X-CurTime and an md5Hex X-CheckSum
 * over appId+curTime+param, and passes the response to the callback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCheckMobile;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号检测
 */
public class RequestCheckMoblieConfig {
    /**
     * The token is not validated here, so a bean without a token is sent with an empty token
     * header.
     */
    public static void getData(ReqCheckMobile bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getMobile())) {
            throw new Exception("mobile不能为空");
        }
        if (StringUtils.isEmpty(bean.getProductId())) {
            throw new Exception("productId不能为空");
        }
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());
        sb.append("&mobile=").append(bean.getMobile());
        sb.append("&product_id=").append(bean.getProductId());

        String data = sb.toString();
        Map<String, String> headers = new HashMap<>();
        // A failure while building headers is printed and swallowed; the POST is still made,
        // possibly without the signing headers.
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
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
        // No form parameters are added, so the body carries none of the payload; the three values
        // travel only inside X-Param.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.service.example/api/order/checkMobile");
        postFormBuilder = postFormBuilder.headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        postFormBuilder.build().execute(callback);
    }
}
