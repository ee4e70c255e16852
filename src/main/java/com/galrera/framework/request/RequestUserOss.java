/*
 * Sends three signed calls for record data: a paged list, a single record by log id, and an
 * update. The list and single fetches sign a "key=value&..." string and send it Base64-encoded in
 * X-Param on a GET. The update instead serializes the whole request object to JSON with Gson,
 * signs that JSON, and posts it wrapped as {"data":...}. In each case X-CheckSum is the MD5 hex of
 * app id, epoch seconds and X-Param, and results go to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUserOss;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestUserOss {

    /**
     * 获取表格数据列表
     */
    public static void getData(ReqUserOss oss, StringCallback stringCallback) throws Exception{
        if(oss == null){
            throw new Exception("请求参数不能为空");
        }

        if(StringUtils.isEmpty(oss.getAppId())){
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(oss.getToken())){
            throw new Exception("token不能为空");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(oss.getAppId())?oss.getAppId():CommonUtils.getMyAppId());
        // Page index and size are written as given, e.g. 1 and 20 give
        // "app_id=a1&page_index=1&page_size=20"; no defaults or range checks are applied.
        sb.append("&page_index=").append(oss.getPageIndex());
        sb.append("&page_size=").append(oss.getPageSize());
        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(oss.getAppId())?oss.getAppId():CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(Base64.encodeBase64(param.getBytes("UTF-8")));
            // The hash input is only this concatenation, so changing any of the three header
            // values after this line would make them disagree with the checksum.
            String check_sum = DigestUtils.md5Hex(appId + curTime + x_param);

            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.get().url("https://api.service.example/api/record/list")
                .headers(mapHead)
                .addHeader("token",EmptyUtils.isNotEmpty(oss.getToken())?oss.getToken():"")
                .build()
                .execute(stringCallback);

    }


    /**
     * 修改数据表格
     */
    public static void updateData(final ReqUserOss oss,StringCallback stringCallback) throws Exception {
        if(oss == null){
            throw new Exception("请求参数不能为空");
        }

        if(StringUtils.isEmpty(oss.getAppId())){
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(oss.getToken())){
            throw new Exception("token不能为空");
        }

        // Either identifier is enough: the call proceeds when logId or requestNo is non-empty and
        // fails only when both are empty.
        if(StringUtils.isEmpty(oss.getLogId()) && StringUtils.isEmpty(oss.getRequestNo())){
            throw new Exception("logId和requestNo不能同时为空");
        }

        Gson gson = new Gson();
        // The signed value is this bare JSON, not the {"data":...} wrapper that is later sent as
        // the body.
        String param = gson.toJson(oss);

        Map<String, String> mapHead = new HashMap<>();
        // the X-CheckSum header; stays empty if it could not be computed
        String check_sum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(oss.getAppId())?oss.getAppId():CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String x_param = new String(com.galrera.framework.util.codec.Base64.encodeBase64(param.getBytes("UTF-8")));
            check_sum = DigestUtils.md5Hex(appId + curTime + x_param);

            mapHead.put("X-Param", x_param);
            mapHead.put("X-AppId", appId);
            mapHead.put("X-CurTime", curTime);
            mapHead.put("X-CheckSum", check_sum);
            mapHead.put("Content-Type", "application/json");
            // Here the token travels inside mapHead instead of through addHeader, so it is missing
            // along with the other headers if the try block throws before this put.
            mapHead.put("token",EmptyUtils.isNotEmpty(oss.getToken())?oss.getToken():"");

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.service.example/api/record/updateRecordJson")
                .content("{\"data\":"+param+"}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(mapHead)
                .build()
                .execute(stringCallback);

    }


    /**
     * 单个获取表格数据
     */
    public static void findData(ReqUserOss oss, StringCallback stringCallback)throws Exception{
        if(oss == null){
            throw new Exception("请求参数不能为空");
        }

        if(StringUtils.isEmpty(oss.getAppId())){
            throw new Exception("appId不能为空");
        }

        if(StringUtils.isEmpty(oss.getToken())){
            throw new Exception("token不能为空");
        }

        // Unlike updateData, requestNo is not accepted here; a lookup needs logId.
        if(StringUtils.isEmpty(oss.getLogId())){
            throw new Exception("logId不能为空");
        }





        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(oss.getAppId())?oss.getAppId():CommonUtils.getMyAppId());
        sb.append("&log_id=").append(oss.getLogId());
        String param = sb.toString();

        Map<String, String> mapHead = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(oss.getAppId())?oss.getAppId():CommonUtils.getMyAppId();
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
        // As with the list call, the GET URL carries no query, and the log id reaches the server
        // only through X-Param.
        OkHttpUtils.get().url("https://api.service.example/api/record/findById")
                .headers(mapHead)
                .addHeader("token",EmptyUtils.isNotEmpty(oss.getToken())?oss.getToken():"")
                .build()
                .execute(stringCallback);



    }
}
