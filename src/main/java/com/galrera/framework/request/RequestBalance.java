/*
 * Sends four balance requests: account info, account detail pages and withdrawal records by GET,
 * and a withdrawal application by JSON POST. Each method first validates the bean and throws a
 * plain Exception before any network work. It then builds a payload and derives four signing
 * headers from it (X-Param, X-AppId, X-CurTime, X-CheckSum), adds the bean's token header, and
 * hands the response to the caller's StringCallback. The methods share no state and can be called
 * in any order.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqBalanceBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 余额相关
 */
public class RequestBalance {

    /**
     * 用户账户信息查询
     *
     * @param bean     ReqBalanceBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void info(ReqBalanceBean bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }
        // The payload is a query-style string, here only "app_id=<appId>"; it is not attached to
        // the URL and reaches the server only Base64-encoded inside the X-Param header.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(bean.getAppId());

        String data = sb.toString();
        Map<String, String> headers = new HashMap<>();
        // The try is needed because getBytes("UTF-8") declares a checked exception; any failure is
        // only printed, so the request still goes out with whichever headers were put before the
        // failure.
        try {
            String appId = bean.getAppId();
            // Seconds since the epoch as a decimal string, truncated by integer division, e.g.
            // 1234567 ms gives "1234"; the same string is sent as X-CurTime and mixed into the
            // checksum.
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            // The checksum input is appId, curTime and param joined with no separators, e.g. "a1"
            // + "1234" + "P" hashes "a11234P"; these are exactly the strings sent in X-AppId,
            // X-CurTime and X-Param, so the four headers must stay in step.
            String md5Data = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", md5Data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.service.example/api/balance/info");
        getBuilder = getBuilder.headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        // The response or error is delivered to callback rather than returned, so the caller
        // learns the outcome only there.
        getBuilder.build().execute(callback);
    }

    /**
     * 账户明细
     *
     * @param bean     ReqBalanceBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void getBalance(ReqBalanceBean bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }
        // Parameter order app_id, page_index, page_size, type fixes the exact bytes that are
        // Base64-encoded and hashed.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());
        // Page index and size are appended without checks, exactly as the getters return them.
        sb.append("&page_index=").append(bean.getPageIndex());
        sb.append("&page_size=").append(bean.getPageSize());
        // An empty type is sent as "0".
        sb.append("&type=").append(EmptyUtils.isNotEmpty(bean.getType()) ? bean.getType() : "0");

        String data = sb.toString();
        Map<String, String> headers = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            String md5Data = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", md5Data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.service.example/api/balance/getBalance");
        getBuilder = getBuilder.headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        getBuilder.build().execute(callback);
    }

    /**
     * 获取提现记录
     *
     * @param bean     ReqBalanceBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void getWithdraw(ReqBalanceBean bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }
        // Withdrawal records carry only app_id, with no paging or type parameters.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());

        String data = sb.toString();
        Map<String, String> headers = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            String md5Data = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", md5Data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.service.example/api/balance/getWithdraw");
        getBuilder = getBuilder.headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        getBuilder.build().execute(callback);
    }

    /**
     * 申请提现
     *
     * @param bean     ReqBalanceBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void addWithdraw(ReqBalanceBean bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }
        // Account name and account number are both required; either one empty aborts with the same
        // generic message used for the amount check.
        if (StringUtils.isEmpty(bean.getAcctName()) || StringUtils.isEmpty(bean.getAcctNo())) {
            throw new Exception("参数有误不能为空");
        }
        // Amount must be present and in the range (100, 200000]: 100 is rejected, 101 and 200000
        // pass, 200001 is rejected.
        if (bean.getAmount() == null || bean.getAmount() <= 100 || bean.getAmount() > 200000) {
            throw new Exception("参数有误不能为空");
        }

        //json串
        Gson gson = new Gson();
        // The payload is the whole bean serialized by Gson, so every field Gson picks up from the
        // bean is encoded into X-Param and covered by the checksum.
        String data = gson.toJson(bean);

        Map<String, String> headers = new HashMap<>();
        String md5Data = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String param = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
            md5Data = DigestUtils.md5Hex(appId + curTime + param);

            headers.put("X-Param", param);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", md5Data);
            headers.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url("https://app.service.example/api/balance/addWithdraw");
        // The body wraps the same JSON under a "data" key, e.g. {"data":{...}}, while X-Param and
        // the checksum cover only the unwrapped JSON.
        postStringBuilder = postStringBuilder
                .content("{\"data\":" + data + "}")
                .mediaType(okhttp3.MediaType.parse("application/json;charset=UTF-8"))
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        postStringBuilder.build().execute(callback);
    }

}
