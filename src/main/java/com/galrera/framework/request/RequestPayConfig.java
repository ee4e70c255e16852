/*
 * Fetches an app's payment configuration with one signed GET. Its only parameter, app_id, is
 * Base64-encoded into X-Param and signed into X-CheckSum as the MD5 of appId, whole-second time
 * and X-Param, the same scheme as the video requests. The response goes to the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqPayConfig;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestPayConfig {
    //获取支付配置
    public static void getData(ReqPayConfig payConfig, StringCallback callback) throws Exception {
        // A null bean or an empty app id is thrown to the caller before any request is built.
        if (payConfig == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(payConfig.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // For app id "a1" the parameter string is "app_id=a1", so X-Param becomes "YXBwX2lkPWEx".
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(payConfig.getAppId()) ? payConfig.getAppId() : CommonUtils.getMyAppId());
        String paramStr = buffer.toString();
        Map<String, String> headMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(payConfig.getAppId()) ? payConfig.getAppId() : CommonUtils.getMyAppId();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String param = new String(Base64.encodeBase64(paramStr.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);
            headMap.put("X-Param", param);
            headMap.put("X-AppId", appId);
            headMap.put("X-CurTime", curTime);
            headMap.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            // A signing failure is only printed, and the GET still goes out without the X-*
            // headers.
            e.printStackTrace();
        }
        // No URL query parameters are sent, and a missing token is sent as an empty token header.
        OkHttpUtils.get().url("https://app.videoservice.example/api/order/payconfig")
                .headers(headMap)
                .addHeader("token", EmptyUtils.isNotEmpty(payConfig.getToken()) ? payConfig.getToken() : "")
                .build().execute(callback);
    }
}
