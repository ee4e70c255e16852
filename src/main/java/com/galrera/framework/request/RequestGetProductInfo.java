/*
 * Fetches the product list for an app with a signed GET whose response goes to the StringCallback.
 * App id, use type, platform, product code and filter code are joined into a query string. That
 * string is Base64-encoded into X-Param, and the MD5 hex of app id, second timestamp and that text
 * goes into X-CheckSum. Nothing is added to the URL itself.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestGetProductInfo {
    public static void getData(ReqRechageBean params, StringCallback callback) throws Exception {

        if (params == null) {
            throw new Exception("请求参数不能为空");
        }
        // Only the app id is checked; the remaining fields are optional.
        if (StringUtils.isEmpty(params.getAppId())) {
            throw new Exception("appId不能为空");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(params.getAppId()) ? params.getAppId() : CommonUtils.getMyAppId());
        // Use type and platform are appended with no default, so a getter returning null is
        // written as the text null.
        sb.append("&use_type=").append(params.getUseType());
        sb.append("&platform=").append(params.getPlatform());
        // Empty product and filter codes are still sent as keys with empty values, for example
        // "&product_code=&filter_code=".
        sb.append("&product_code=").append(EmptyUtils.isEmpty(params.getProductCode()) ? "" : params.getProductCode());
        sb.append("&filter_code=").append(EmptyUtils.isEmpty(params.getFilterCode()) ? "" : params.getFilterCode());

        String query = sb.toString();

        Map<String, String> headers = new HashMap<>();
        try {
            // 签名头: md5(appId + 秒级时间戳 + Base64参数)
            String appId = EmptyUtils.isNotEmpty(params.getAppId()) ? params.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String xParam = new String(Base64.encodeBase64(query.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + xParam);

            headers.put("X-Param", xParam);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            // The exception is only printed, so a failed encoding still sends the GET with an
            // empty header map.
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://api.backend.example/api/product/list").headers(headers)
                .addHeader("token",
                        EmptyUtils.isNotEmpty(params.getToken()) ? params.getToken() : "")
                .build().execute(callback);
    }

}
