/*
 * Validates a login request and posts it with no body. The whole bean travels as JSON,
 * Base64-encoded, in the X-Param header, next to the app id, a timestamp in seconds and an MD5
 * checksum. The callback receives the raw reply.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录接口：手机号+密码登录，或第三方授权登录（带 openId）
 */
public class RequestLogin {

    /**
     * 登录，参数（整个 bean 的 JSON，头像地址等可能含 & =）经Base64编码后放在请求头中
     */
    public static void login(ReqLoginBean requestBody, final StringCallback callback) throws Exception {
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Third-party login is recognised by a non-empty openId. Only when openId is empty are the
        // phone number and password required.
        if (StringUtils.isEmpty(requestBody.getOpenId())) {
            if (StringUtils.isEmpty(requestBody.getPhoneNumber())) {
                throw new Exception("phoneNumber不能为空");
            }
            if (StringUtils.isEmpty(requestBody.getPassWord())) {
                throw new Exception("passWord不能为空");
            }
        }

        String reqParam = new Gson().toJson(requestBody);
        Map<String, String> headerMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000 + "";
            String xParam = new String(Base64.encodeBase64(reqParam.getBytes("UTF-8")));
            // 签名：md5(appId + 时间戳(秒) + Base64参数)
            String xCheckSum = DigestUtils.md5Hex(appId + xCurTime + xParam);
            // Example: appId "a1", time "100" and X-Param "P" give X-CheckSum = md5Hex("a1100P").
            headerMap.put("X-Param", xParam);
            headerMap.put("X-AppId", appId);
            headerMap.put("X-CurTime", xCurTime);
            headerMap.put("X-CheckSum", xCheckSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Validation failures throw before anything is sent. From here on, the outcome reaches the
        // caller only through the callback.
        OkHttpUtils.post()
                .url("https://app.service.example/api/user/login")
                .headers(headerMap)
                .build()
                .execute(callback);
    }
}
