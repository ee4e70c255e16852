/*
 * Requests version information for the running app with one signed GET. It checks app id, app code
 * and channel number, then builds an
 * "app_id=...&package_name=...&app_code=...&channel_id=...&imei=..." string. That string is
 * Base64-encoded into X-Param, and app id, epoch seconds and X-Param are signed with MD5 into
 * X-CheckSum before the reply is handed to the StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestVersion {


    /**
     * 获取版本信息
     */
    public static void getData(ReqVersion version, StringCallback stringCallback) throws Exception{
        // The token is not among the required fields; an empty token is sent as an empty header
        // value.
        if(version == null){
            throw new Exception("请求参数不能为空");
        }

        if(StringUtils.isEmpty(version.getAppId())){
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(version.getAppCode())){
            throw new Exception("版本号不能为空");
        }

        if(StringUtils.isEmpty(version.getChannelNumber())){
            throw new Exception("渠道号不能为空");
        }



        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(version.getAppId())?version.getAppId():CommonUtils.getMyAppId());
        // Optional fields become empty values rather than being dropped, e.g. no package name and
        // no imei give "&package_name=" and "&imei=" with nothing after the equals sign.
        sb.append("&package_name=").append(EmptyUtils.isNotEmpty(version.getPackageName())?version.getPackageName():"");
        // app_code 调用客户端的版本号
        sb.append("&app_code=").append(EmptyUtils.isNotEmpty(version.getAppCode())?version.getAppCode(): AppUtils.getAppVersionName());
        sb.append("&channel_id=").append(EmptyUtils.isNotEmpty(version.getChannelNumber())?version.getChannelNumber():"Umeng");
        sb.append("&imei=").append(EmptyUtils.isNotEmpty(version.getImei())?version.getImei():"");

        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(version.getAppId())?version.getAppId():CommonUtils.getMyAppId();
            // Time is in whole seconds, so two calls within the same second share the time part of
            // the checksum input.
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(com.galrera.framework.util.codec.Base64.encodeBase64(param.getBytes("UTF-8")));
            String check_sum = DigestUtils.md5Hex(appId + curTime + x_param);

            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.get()
                .url("https://api.service.example/api/version/get")
                .headers(mapHead)
                .addHeader("token",EmptyUtils.isNotEmpty(version.getToken())?version.getToken():"")
                .build()
                .execute(stringCallback);

    }
}
