/*
 * Sends feedback and fetches the feedback list, and both requests are signed the same way. The
 * parameters are Base64-encoded into X-Param and sent with X-AppId, a timestamp in seconds and an
 * MD5 of appId + timestamp + X-Param. Submission sends the bean as JSON by POST, while the list
 * query sends a key=value string by GET. Both also carry a token header, which is empty when the
 * bean has no token.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqFeedBack;
import com.galrera.framework.bean.req.ReqFeedBackList;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class RequsetFeedBack {

    /**
     * 提交反馈，参数为整个 bean 的 JSON（反馈内容可能含 & =）
     */
    public static void addData(ReqFeedBack bean, StringCallback stringCallback) throws Exception {
        // Each missing required field throws before any request is made, with a message naming
        // that field.
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getPhone_num())) {
            throw new Exception("联系方式不能为空");
        }
        if (StringUtils.isEmpty(bean.getFeed_back())) {
            throw new Exception("反馈内容不能为空");
        }
        // Gson serializes the whole bean, leaving null fields out of the JSON.
        String param = new Gson().toJson(bean);

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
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

        // The token header is always present; a missing token is sent as an empty value.
        OkHttpUtils.post()
                .url("https://app.service.example/api/feedback/add")
                .headers(mapHead)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : "")
                .build()
                .execute(stringCallback);
    }

    /**
     * 反馈列表（按设备号查询）
     */
    public static void getData(ReqFeedBackList bean, StringCallback stringCallback) throws Exception {
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Appends app_id, page_index, page_size and device_no in that fixed order, with values
        // added raw and not URL-encoded.
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());
        // Defaults to page 1 with 10 per page. With only appId "X" set, the string is
        // "app_id=X&page_index=1&page_size=10&device_no=".
        sb.append("&page_index=").append(EmptyUtils.isNotEmpty(bean.getPageIndex()) ? bean.getPageIndex() : "1");
        sb.append("&page_size=").append(EmptyUtils.isNotEmpty(bean.getPageSize()) ? bean.getPageSize() : "10");
        // device_no comes from getImei and is left blank when absent; the query is still sent.
        sb.append("&device_no=").append(EmptyUtils.isNotEmpty(bean.getImei()) ? bean.getImei() : "");
        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId();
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

        // Sent as GET with no query string, so the parameters exist only inside X-Param.
        OkHttpUtils.get()
                .url("https://app.service.example/api/feedback/list")
                .headers(mapHead)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : "")
                .build()
                .execute(stringCallback);
    }
}
