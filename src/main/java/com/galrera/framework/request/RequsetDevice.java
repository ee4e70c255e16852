/*
 * Registers client devices with two signed POSTs. addData sends the device fields only as a Base64
 * "key=value&..." string in X-Param. registerDevice serializes its bean to JSON with Gson, signs
 * that JSON, and posts it as the body wrapped in {"data":...}. Both set X-CheckSum to the MD5 hex
 * of app id, epoch seconds and X-Param, and pass the response to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqAddDevice;
import com.galrera.framework.bean.req.ReqRegisterDeviceBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequsetDevice {
    /**
     * 添加设备
     */
    public static void addData(ReqAddDevice device, StringCallback stringCallback) throws Exception {

        if (device == null) {
            throw new Exception("请求参数不能为空");
        }

        // Only the request object and its app id are checked; channel id, device name, device
        // number and token may be empty.
        if (StringUtils.isEmpty(device.getAppId())) {
            throw new Exception("appId不能为空");
        }
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(device.getAppId()) ? device.getAppId() : CommonUtils.getMyAppId());
        // These three values are appended as returned, so a null reference becomes the text "null"
        // through StringBuffer.append.
        sb.append("&channel_id=").append(device.getChannelId());
        sb.append("&device_name=").append(device.getDeviceName());
        sb.append("&device_no=").append(device.getDeviceNo());
        // The oaid, by contrast, is replaced with an empty string when empty, giving "&oaid=".
        sb.append("&oaid=").append(StringUtils.isEmpty(device.getOaid()) ? "" : device.getOaid());
        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(device.getAppId()) ? device.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(Base64.encodeBase64(param.getBytes("UTF-8")));
            String check_sum = DigestUtils.md5Hex(appId + curTime + x_param);


            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The POST carries no form fields; the device data reaches the server only inside X-Param.
        OkHttpUtils.post()
                .url("https://api.service.example/api/device/add")
                .headers(mapHead)
                .addHeader("token", EmptyUtils.isNotEmpty(device.getToken()) ? device.getToken() : "")
                .build()
                .execute(stringCallback);


    }

    /**
     * 注册新设备
     */
    public static void registerDevice(ReqRegisterDeviceBean bean, StringCallback stringCallback) throws Exception {

        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }

        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }

        // The device token is the only field checked besides the app id; the account token added
        // below may still be empty.
        if (StringUtils.isEmpty(bean.getDeviceToken())) {
            throw new Exception("注册设备号不能为空");
        }


        Gson gson = new Gson();
        // The checksum is computed over this bare JSON, while the body sent is the same JSON
        // inside {"data":...}.
        String param = gson.toJson(bean);

        Map<String, String> mapHead = new HashMap<>();
        // the X-CheckSum header; stays empty if it could not be computed
        String check_sum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(Base64.encodeBase64(param.getBytes("UTF-8")));
            check_sum = DigestUtils.md5Hex(appId + curTime + x_param);

            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
            mapHead.put("Content-Type", "application/json");

        } catch (Exception e) {
            e.printStackTrace();
        }


        OkHttpUtils
                .postString()
                .url("https://api.service.example/api/device/registerDevice")
                .content("{\"data\":" + param + "}")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(mapHead)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : "")
                .build()
                .execute(stringCallback);
    }
}
