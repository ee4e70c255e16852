/*
 * Builds and sends three signed calls to the user-function endpoints: fetch one function by
 * product code, fetch the full function list, and report a usage count. Each method first
 * validates the request object and throws before any network work. It then joins the fields into
 * an "app_id=...&..." string, Base64-encodes that into X-Param, and sets X-CheckSum to the MD5 hex
 * of app id, current epoch seconds and X-Param concatenated, so all three headers must come from
 * the same values. The token goes in its own header, and the reply is handed to the caller's
 * StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUserFuction;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * No fields; every call builds its own headers, so the methods can be called in any order.
 */
public class RequestUserFuction {


    /**
     * 获取用户所有可以访问的功能
     *
     * @param fuction  参数
     * @throws Exception 异常
     */
    public static void getUserFunction(ReqUserFuction fuction, StringCallback stringCallback) throws Exception {
        // Checks run in this order and stop at the first failure, so a request missing both appId
        // and token reports only the appId message.
        if(fuction == null){
            throw new Exception("请求参数不能为空");
        }

        if(StringUtils.isEmpty(fuction.getAppId())){
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(fuction.getToken())){
            throw new Exception("token不能为空");
        }
        if(StringUtils.isEmpty(fuction.getProductCode())){
            throw new Exception("功能标识不能为空");
        }

        // This string is never added to the URL; the GET has no query, and the server sees these
        // fields only through the encoded X-Param header.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(fuction.getAppId())?fuction.getAppId():CommonUtils.getMyAppId());
        sb.append("&product_code=").append(fuction.getProductCode());
        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(fuction.getAppId())?fuction.getAppId():CommonUtils.getMyAppId();
            // Integer division truncates milliseconds to whole seconds, e.g. 12345678 ms gives
            // "12345"; the same value is both sent in X-CurTime and hashed.
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(com.galrera.framework.util.codec.Base64.encodeBase64(param.getBytes("UTF-8")));
            // No separators are placed between the parts, e.g. appId "a1", time "12345" and
            // X-Param "X" are hashed as "a112345X".
            String temp = appId + curTime + x_param;
            String check_sum = DigestUtils.md5Hex(temp);


            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.get()
                .url("https://api.service.example/api/user/func/getUserFunction")
                .headers(mapHead)
                .addHeader("token",EmptyUtils.isNotEmpty(fuction.getToken())?fuction.getToken():"")
                .build()
                .execute(stringCallback);
    }

    /**
     * 获取用户所有可以访问的功能列表
     */
    public static void getUserFunctionList(ReqUserFuction fuction, StringCallback stringCallback) throws Exception {
        // Same checks as getUserFunction minus the product code; the signed string then carries
        // only app_id.
        if(fuction == null){
            throw new Exception("请求参数不能为空");
        }

        if(StringUtils.isEmpty(fuction.getAppId())){
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(fuction.getToken())){
            throw new Exception("token不能为空");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(fuction.getAppId())?fuction.getAppId():CommonUtils.getMyAppId());
        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(fuction.getAppId())?fuction.getAppId():CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(com.galrera.framework.util.codec.Base64.encodeBase64(param.getBytes("UTF-8")));
            String temp = appId + curTime + x_param;
            String check_sum = DigestUtils.md5Hex(temp);


            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.get()
                .url("https://api.service.example/api/user/func/getUserFunctionList")
                .headers(mapHead)
                .addHeader("token",EmptyUtils.isNotEmpty(fuction.getToken())?fuction.getToken():"")
                .build()
                .execute(stringCallback);
    }

    /**
     * 修改功能点的使用次数
     */
    public static void editUseNum(ReqUserFuction fuction, StringCallback stringCallback) throws Exception {
        if(fuction == null){
            throw new Exception("请求参数不能为空");
        }

        if(StringUtils.isEmpty(fuction.getAppId())){
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(fuction.getToken())){
            throw new Exception("token不能为空");
        }

        // The null test comes first so that || stops before unboxing a null, which would otherwise
        // throw NullPointerException; zero and negative ids are rejected too.
        if(fuction.getFuncId() == null || fuction.getFuncId() <=0){
            throw new Exception("功能id无效");
        }

        // Same pattern for the count: null, 0 or a negative value stops the call, so only counts
        // of at least 1 reach the server.
        if(fuction.getUseNum() == null || fuction.getUseNum() <=0){
            throw new Exception("使用次数无效");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(fuction.getAppId())?fuction.getAppId():CommonUtils.getMyAppId());
        // For example, funcId 7 and useNum 2 give "app_id=a1&func_id=7&use_num=2".
        sb.append("&func_id=").append(String.valueOf(fuction.getFuncId()));
        sb.append("&use_num=").append(String.valueOf(fuction.getUseNum()));
        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(fuction.getAppId())?fuction.getAppId():CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(Base64.encodeBase64(param.getBytes("UTF-8")));
            String temp = appId + curTime + x_param;
            String check_sum = DigestUtils.md5Hex(temp);


            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This POST adds no form fields; the id and count travel only inside X-Param.
        OkHttpUtils.post()
                .url("https://api.service.example/api/user/func/editUseNum")
                .headers(mapHead)
                .addHeader("token",EmptyUtils.isNotEmpty(fuction.getToken())?fuction.getToken():"")
                .build()
                .execute(stringCallback);
    }
}
