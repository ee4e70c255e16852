/*
 * Sends a user registration request. getData requires appId, phone number and password, and throws
 * before sending if any is missing. It builds a query-style parameter string, Base64-encodes and
 * signs it with appId and the current second, and POSTs with the parameters carried only in
 * headers. The result arrives through the given StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册接口
 */
public class RequestRegister {

    /**
     * 注册接口，参数经Base64编码后放在请求头中
     */
    public static void getData(ReqRegisterBean requestBody, final StringCallback callback) throws Exception {
        // Validation runs before any encoding, so a failure here sends nothing.
        if (requestBody == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getPhoneNumber())) {
            throw new Exception("phoneNumbe不能为空");
        }
        if (StringUtils.isEmpty(requestBody.getPassWord())) {
            throw new Exception("passWord不能为空");
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId());
        // Phone number, nickname and password are URL-encoded in UTF-8, so characters such as & or
        // + inside them stay within their own field. sms_code, appVersion, channelNo and platform
        // are appended raw.
        buffer.append("&phone_number=").append(URLEncoder.encode(EmptyUtils.isNotEmpty(requestBody.getPhoneNumber()) ? String.valueOf(requestBody.getPhoneNumber()) : "", "UTF-8"));
        // Without a nickname the phone number is used, so phone "123" gives "nick_name=123".
        buffer.append("&nick_name=").append(URLEncoder.encode(EmptyUtils.isNotEmpty(requestBody.getNickName()) ? String.valueOf(requestBody.getNickName()) : requestBody.getPhoneNumber(), "UTF-8"));
        buffer.append("&sms_code=").append(EmptyUtils.isNotEmpty(requestBody.getSmsCode()) ? requestBody.getSmsCode() : "");
        buffer.append("&pass_word=").append(URLEncoder.encode(EmptyUtils.isNotEmpty(requestBody.getPassWord()) ? requestBody.getPassWord() : "", "UTF-8"));
        buffer.append("&appVersion=").append(EmptyUtils.isNotEmpty(requestBody.getAppVersion()) ? requestBody.getAppVersion() : "");
        buffer.append("&channelNo=").append(EmptyUtils.isNotEmpty(requestBody.getChannelNo()) ? requestBody.getChannelNo() : "");
        buffer.append("&platform=").append(EmptyUtils.isNotEmpty(requestBody.getPlatform() ) ? requestBody.getPlatform() : "");
        // sms_type defaults to "0" when the bean leaves it empty.
        buffer.append("&sms_type=").append(EmptyUtils.isNotEmpty(requestBody.getSmsType()) ? requestBody.getSmsType() : "0");
        String reqParam = buffer.toString();
        Map<String, String> headerMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(requestBody.getAppId()) ? requestBody.getAppId() : CommonUtils.getMyAppId();
            String xCurTime = System.currentTimeMillis() / 1000 + "";
            // The UTF-8 bytes of the full parameter string are Base64-encoded; that text is sent
            // as X-Param and hashed together with appId and the timestamp.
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
        // The POST has no form fields and no token header; the server gets every parameter from
        // X-Param.
        OkHttpUtils.post()
                .url("https://app.service-host.example/api/register")
                .headers(headerMap)
                .build()
                .execute(callback);
    }


}
