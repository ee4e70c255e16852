/*
 * Issues comment requests: list, add, delete and upvote. Each method validates its bean and throws
 * before sending. List and add serialize the whole bean to JSON with Gson, delete builds an
 * "app_id=…&commentId=…&commentType=…" string, and these three put the payload into X-Param,
 * X-AppId, X-CurTime and X-CheckSum headers. upVote instead sends plain form parameters with only
 * the token header and no X-* headers. Every response goes to the caller's StringCallback.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCommentAddBean;
import com.galrera.framework.bean.req.ReqCommentBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论相关
 */
public class RequestComment {

    /**
     * 评论列表
     *
     * @param bean     ReqCommentBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void getData(ReqCommentBean bean, StringCallback callback) throws Exception {
        // Listing does not require a token: only appId and videoId are checked, and a missing
        // token goes out as an empty token header.
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getVideoId())) {
            throw new Exception("资源id不能为空");
        }

        //json串
        Gson gson = new Gson();
        // The payload is Gson output of the whole bean, so adding a field to ReqCommentBean
        // changes both X-Param and the checksum.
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

        // The JSON is sent twice: wrapped as {"data":...} in the body, and unwrapped and
        // Base64-encoded in X-Param.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url("https://app.service.example/api/comment/list");
        postStringBuilder = postStringBuilder
                .content("{\"data\":" + data + "}")
                .mediaType(okhttp3.MediaType.parse("application/json;charset=UTF-8"))
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        postStringBuilder.build().execute(callback);
    }

    /**
     * 添加评论
     *
     * @param bean     ReqCommentAddBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void addData(ReqCommentAddBean bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Adding a comment uses targetId as the resource id, whereas listing checks videoId.
        if (StringUtils.isEmpty(bean.getTargetId())) {
            throw new Exception("资源id不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }

        //json串
        Gson gson = new Gson();
        // The payload is the JSON of the whole add bean, built the same way as for listing.
        String data = gson.toJson(bean);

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
            headers.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Although the payload is JSON and a Content-Type of application/json sits in the header
        // map, the request uses the form builder with no params, so the JSON travels only inside
        // X-Param.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.service.example/api/comment/add");
        postFormBuilder = postFormBuilder.headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : "");
        postFormBuilder.build().execute(callback);
    }

    /**
     * 评论删除
     *
     * @param bean     ReqCommentAddBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void delData(ReqCommentAddBean bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getCommentId())) {
            throw new Exception("commentid不能为空");
        }
        if (StringUtils.isEmpty(bean.getToken())) {
            throw new Exception("token不能为空");
        }
        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId());
        sb.append("&commentId=").append(EmptyUtils.isNotEmpty(bean.getCommentId()) ? bean.getCommentId() : "-1");
        // commentType comes from getAddType and is "0" when that is null, e.g. addType 2 gives
        // "&commentType=2".
        sb.append("&commentType=").append(bean.getAddType() == null ? "0" : (bean.getAddType() + ""));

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
        // Like addData, this POST has no form fields; the three parameters reach the server only
        // through X-Param.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.service.example/api/comment/del");
        postFormBuilder = postFormBuilder
                .headers(headers)
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token);
        postFormBuilder.build().execute(callback);
    }

    /**
     * 点赞操作
     *
     * @param bean     ReqCommentAddBean
     * @param callback StringCallback
     * @throws Exception
     */
    public static void upVote(ReqCommentAddBean bean, StringCallback callback) throws Exception {
        String token = "";
        if (bean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(bean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(bean.getCommentId())) {
            throw new Exception("commentid不能为空");
        }
        // Unlike the other methods, no token check and no X-* signing headers apply here; the
        // three values are sent as form fields, using the same commentType default as delData.
        OkHttpUtils.post()
                .url("https://app.service.example/api/comment/upvote")
                .addParams("app_id", EmptyUtils.isNotEmpty(bean.getAppId()) ? bean.getAppId() : CommonUtils.getMyAppId())
                .addParams("commentId", EmptyUtils.isNotEmpty(bean.getCommentId()) ? bean.getCommentId() : "-1")
                .addParams("commentType", bean.getAddType() == null ? "0" : (bean.getAddType() + ""))
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken()) ? bean.getToken() : token)
                .build()
                .execute(callback);
    }

}
