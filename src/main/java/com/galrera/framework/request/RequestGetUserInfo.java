/*
 * Sends signed, asynchronous GET requests for user operations: fetching user info, logging off,
 * getting an invite code and binding one. Each method checks its ReqUser, then builds a
 * query-style string such as "app_id=abc" and Base64-encodes it. It then puts the encoded string,
 * the app id, the current time in seconds and an MD5 checksum of those three into X- headers.
 * Finally it adds the user's token as a "token" header and hands the response to the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and keeps no shared state, so the methods may be called in any order.
 */
public class RequestGetUserInfo {

    /**
     * 获取用户信息
     *
     * @throws Exception 自定义异常
     */
    public static void getUserInfo(ReqUser user, StringCallback callback) throws Exception {
        // Checks run before any request is built, so a missing user, appId or token fails at once
        // with an Exception and nothing is sent.
        if (user == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(user.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(user.getToken())) {
            throw new Exception("token不能为空");
        }
        // The parameters never go into the URL; they travel only Base64-encoded in the X-Param
        // header.
        StringBuffer Param = new StringBuffer();
        Param.append("app_id=").append(EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId());
        String paramsString = Param.toString();
        Map<String, String> headers = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId();
            // Integer division turns milliseconds into whole seconds, for example 1234999 ms gives
            // "1234".
            String curTime = (System.currentTimeMillis() / 1000) + "";
            // Encoding "app_id=abc" as UTF-8 and then Base64 gives "YXBwX2lkPWFiYw==".
            String param = new String(Base64.encodeBase64(paramsString.getBytes("UTF-8")));
            // The checksum input joins the three values with no separator, in the order appId,
            // curTime, param, e.g. "abc" + "1234" + "YXBwX2lkPWFiYw==". The receiving side has to
            // concatenate them the same way for the checksums to match.
            String str = appId + curTime + param;
            String checkSum = DigestUtils.md5Hex(str);
            // Each header is put only after the checksum is computed, so if encoding or hashing
            // throws, the map is still empty.
            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            // A failure here is only printed; the request below is still sent, with whatever the
            // headers map holds.
            e.printStackTrace();
        }
        // execute(callback) runs the call asynchronously, and the result or error reaches the
        // caller through the callback. The fallback to "" only applies when EmptyUtils judges the
        // token empty.
        OkHttpUtils.get().url("https://app.example/api/user/get").headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(user.getToken()) ? user.getToken() : "").build().execute(callback);
    }

    /**
     * 注销用户
     *
     * @throws Exception 自定义异常
     */
    public static void userLogOff(ReqUser user, StringCallback callback) throws Exception {
        // Same validation, signing and header layout as getUserInfo; only the endpoint differs.
        if (user == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(user.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(user.getToken())) {
            throw new Exception("token不能为空");
        }
        StringBuffer Param = new StringBuffer();
        Param.append("app_id=").append(EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId());
        String paramsString = Param.toString();
        Map<String, String> headers = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId();
            String curTime = (System.currentTimeMillis() / 1000) + "";
            String param = new String(Base64.encodeBase64(paramsString.getBytes("UTF-8")));
            String str = appId + curTime + param;
            String checkSum = DigestUtils.md5Hex(str);
            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Log-off is sent as a GET, with the token header identifying the user.
        OkHttpUtils.get().url("https://app.example/api/user/logoff").headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(user.getToken()) ? user.getToken() : "").build().execute(callback);
    }

    /**
     * 获取邀请码
     *
     * @throws Exception 自定义异常
     */
    public static void getInvitecode(ReqUser user, StringCallback callback) throws Exception {
        // Same checks and signature as getUserInfo, sent to the invite-code endpoint.
        if (user == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(user.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(user.getToken())) {
            throw new Exception("token不能为空");
        }
        StringBuffer Param = new StringBuffer();
        Param.append("app_id=").append(EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId());
        String paramsString = Param.toString();
        Map<String, String> headers = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId();
            String curTime = (System.currentTimeMillis() / 1000) + "";
            String param = new String(Base64.encodeBase64(paramsString.getBytes("UTF-8")));
            String str = appId + curTime + param;
            String checkSum = DigestUtils.md5Hex(str);
            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://app.example/api/user/getinvitecode").headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(user.getToken()) ? user.getToken() : "").build().execute(callback);
    }

    /**
     * 绑定邀请码
     *
     * @throws Exception 自定义异常
     */
    public static void bindcode(ReqUser user, StringCallback callback) throws Exception {
        if (user == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(user.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(user.getToken())) {
            throw new Exception("token不能为空");
        }
        // Only bindcode needs a referral code, and it is checked after appId and token.
        if (StringUtils.isEmpty(user.getReferralCode())) {
            throw new Exception("邀请码不能为空");
        }
        StringBuffer Param = new StringBuffer();
        Param.append("app_id=").append(EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId());
        // The referral code is appended unescaped after "&". Because the whole string is
        // Base64-encoded, it is also covered by the checksum.
        Param.append("&referral_code=").append(user.getReferralCode());
        String paramsString = Param.toString();
        Map<String, String> headers = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(user.getAppId()) ? user.getAppId() : CommonUtils.getMyAppId();
            String curTime = (System.currentTimeMillis() / 1000) + "";
            String param = new String(Base64.encodeBase64(paramsString.getBytes("UTF-8")));
            String str = appId + curTime + param;
            String checkSum = DigestUtils.md5Hex(str);
            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The referral code reaches the server only inside X-Param, not as a URL parameter.
        OkHttpUtils.get().url("https://app.example/api/user/bindcode").headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(user.getToken()) ? user.getToken() : "").build().execute(callback);
    }
}
