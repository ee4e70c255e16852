/*
 * Builds and sends HTTP requests for a video service's list, extension, detail, collection and
 * upload endpoints, with one static method per endpoint. Each method ends by handing the caller's
 * StringCallback to an OkHttpUtils request. Every method first rejects a null bean or an empty app
 * id by throwing an Exception with a Chinese message, and some also require a token, video id or
 * ext id. Six of the eight methods do not put their parameters in the URL. Instead they join them
 * into a query-style string (addVideoInfo uses JSON), Base64-encode it into an X-Param header and
 * sign it with an MD5 X-CheckSum over app id, time and that header. getMyVideo and updateCollect
 * send plain query parameters or a form body with only a token header, and no state is kept
 * between calls.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqVideoAddBean;
import com.galrera.framework.bean.req.ReqVideoBean;
import com.galrera.framework.bean.req.ReqVideoCollectBean;
import com.galrera.framework.bean.req.ReqVideoExtBean;
import com.galrera.framework.bean.req.ReqVideoExtDetailBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;

public class RequestGetVideo {
    //获取视频list
    public static void getData(ReqVideoBean reqVideoBean, StringCallback callback) throws Exception {
        // Validation runs before any network work, so a bad bean reaches the caller as a thrown
        // Exception rather than through the callback.
        if (reqVideoBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqVideoBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // A video type that EmptyUtils counts as empty is sent as "0".
        String videoType = "0";
        if (!EmptyUtils.isEmpty(reqVideoBean.getVideoType())) {
            videoType = reqVideoBean.getVideoType();
        }
        // Keys are joined in a fixed order as key=value pairs. Only search_val is URL-encoded, so
        // the other values go in raw before the whole string is Base64-encoded.
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId());
        buffer.append("&category_id=").append(reqVideoBean.getCategoryId());
        buffer.append("&order_by=").append(reqVideoBean.getOrderBy());
        buffer.append("&page_index=").append(reqVideoBean.getPageIndex());
        buffer.append("&page_size=").append(reqVideoBean.getPageSize());
        // Form-style UTF-8 encoding turns a space into "+" and a character such as "猫" into
        // "%E7%8C%AB", so the value cannot break the &-separated layout.
        buffer.append("&search_val=").append(URLEncoder.encode(String.valueOf(reqVideoBean.getSearchVal()), "UTF-8"));
        buffer.append("&video_type=").append(videoType);
        buffer.append("&user_id=").append(reqVideoBean.getUserId());
        buffer.append("&ext_flag=").append(reqVideoBean.getExtFlag());
        // A null status is sent as "0"; any other value uses its string form.
        buffer.append("&status=").append(reqVideoBean.getStatus() != null ? reqVideoBean.getStatus() + "" : "0");
        // video_id and ext_data are appended only when non-empty, so they are left out of the
        // signed string rather than sent blank.
        if (!StringUtils.isEmpty(reqVideoBean.getVideoId())) {
            buffer.append("&video_id=").append(reqVideoBean.getVideoId());
        }
        if (!StringUtils.isEmpty(reqVideoBean.getExtData())) {
            buffer.append("&ext_data=").append(reqVideoBean.getExtData());
        }
        String paramStr = buffer.toString();
        Map<String, String> headMap = new HashMap<>();
        // X-CurTime is Unix time in whole seconds and X-Param is the Base64 of the UTF-8 parameter
        // string. X-CheckSum is the MD5 hex of appId, curTime and X-Param concatenated in that
        // order. For appId "a1", curTime "100" and paramStr "app_id=a1", X-Param is "YXBwX2lkPWEx"
        // and the digest input is "a1100YXBwX2lkPWEx".
        try {
            String appId = EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String param = new String(Base64.encodeBase64(paramStr.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);
            headMap.put("X-Param", param);
            headMap.put("X-AppId", appId);
            headMap.put("X-CurTime", curTime);
            headMap.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The GET carries no URL query parameters, so the server gets them only through X-Param. A
        // missing token is sent as an empty token header rather than omitted.
        OkHttpUtils.get().url("https://app.videoservice.example/api/video/list")
                .headers(headMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoBean.getToken()) ? reqVideoBean.getToken() : "")
                .build().execute(callback);
    }

    //获取视频listNew
    public static void getDataNew(ReqVideoBean reqVideoBean, StringCallback callback) throws Exception {
        // Same validation and signing as getData, against the listNew endpoint. The parameter
        // string adds video_min and video_max and moves ext_flag after them.
        if (reqVideoBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqVideoBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        String videoType = "0";
        if (!EmptyUtils.isEmpty(reqVideoBean.getVideoType())) {
            videoType = reqVideoBean.getVideoType();
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId());
        buffer.append("&category_id=").append(reqVideoBean.getCategoryId());
        buffer.append("&order_by=").append(reqVideoBean.getOrderBy());
        buffer.append("&page_index=").append(reqVideoBean.getPageIndex());
        buffer.append("&page_size=").append(reqVideoBean.getPageSize());
        buffer.append("&search_val=").append(URLEncoder.encode(String.valueOf(reqVideoBean.getSearchVal()), "UTF-8"));
        buffer.append("&video_type=").append(videoType);
        buffer.append("&user_id=").append(reqVideoBean.getUserId());
        buffer.append("&status=").append(reqVideoBean.getStatus() != null ? reqVideoBean.getStatus() + "" : "0");
        // video_min and video_max are written as the string form of whatever the bean's getters
        // return.
        buffer.append("&video_min=").append(String.valueOf(reqVideoBean.getVideoMin()));
        buffer.append("&video_max=").append(String.valueOf(reqVideoBean.getVideoMax()));
        buffer.append("&ext_flag=").append(reqVideoBean.getExtFlag());
        if (!StringUtils.isEmpty(reqVideoBean.getVideoId())) {
            buffer.append("&video_id=").append(reqVideoBean.getVideoId());
        }
        if (!StringUtils.isEmpty(reqVideoBean.getExtData())) {
            buffer.append("&ext_data=").append(reqVideoBean.getExtData());
        }
        String paramStr = buffer.toString();
        Map<String, String> headMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String param = new String(Base64.encodeBase64(paramStr.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);
            headMap.put("X-Param", param);
            headMap.put("X-AppId", appId);
            headMap.put("X-CurTime", curTime);
            headMap.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signing headers are built exactly as in getData; only the path and the parameter set
        // differ.
        OkHttpUtils.get().url("https://app.videoservice.example/api/video/listNew")
                .headers(headMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoBean.getToken()) ? reqVideoBean.getToken() : "")
                .build().execute(callback);
    }

    //获取我的视频
    public static void getMyVideo(ReqVideoBean reqVideoBean, StringCallback callback) throws Exception {
        // Unlike the signed list calls, this one also requires a token.
        if (reqVideoBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqVideoBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(reqVideoBean.getToken())) {
            throw new Exception("token不能为空");
        }
        // The four parameters go straight into the URL with no X-Param or X-CheckSum headers;
        // status falls back to "0" when null.
        OkHttpUtils.get().url("https://app.videoservice.example/api/video/myvideo")
                .addParams("app_id", EmptyUtils.isNotEmpty(reqVideoBean.getAppId()) ? reqVideoBean.getAppId() : CommonUtils.getMyAppId())
                .addParams("page_index", reqVideoBean.getPageIndex())
                .addParams("page_size", reqVideoBean.getPageSize())
                .addParams("status", reqVideoBean.getStatus() != null ? reqVideoBean.getStatus() + "" : "0")
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoBean.getToken()) ? reqVideoBean.getToken() : "")
                .build().execute(callback);
    }

    //获取视频扩展Data
    public static void geVideoExt(ReqVideoExtBean extBean, StringCallback callback) throws Exception {
        // geVideoExt requires a video id on top of the app id, since video_id is always part of
        // its parameter string.
        if (extBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(extBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(extBean.getVideoId())) {
            throw new Exception("videoId不能为空");
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(extBean.getAppId()) ? extBean.getAppId() : CommonUtils.getMyAppId());
        buffer.append("&page_index=").append(extBean.getPageIndex());
        buffer.append("&page_size=").append(extBean.getPageSize());
        buffer.append("&video_id=").append(extBean.getVideoId());
        // order_by and status fall back to "0", and search_val and category_id fall back to an
        // empty string. As a result every key is present in the signed string even when the bean
        // leaves it unset.
        buffer.append("&order_by=").append(extBean.getOrderBy() == null ? "0" : extBean.getOrderBy() + "");
        buffer.append("&status=").append(extBean.getStatus() != null ? extBean.getStatus() + "" : "0");
        // An empty search value encodes to an empty string, giving "&search_val=" with nothing
        // after it.
        buffer.append("&search_val=").append(URLEncoder.encode(EmptyUtils.isNotEmpty(extBean.getSearchVal()) ? extBean.getSearchVal() : "", "UTF-8"));
        buffer.append("&category_id=").append(EmptyUtils.isNotEmpty(extBean.getCategoryId()) ? extBean.getCategoryId() : "");

        String paramStr = buffer.toString();
        Map<String, String> headMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(extBean.getAppId()) ? extBean.getAppId() : CommonUtils.getMyAppId();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String param = new String(Base64.encodeBase64(paramStr.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);
            headMap.put("X-Param", param);
            headMap.put("X-AppId", appId);
            headMap.put("X-CurTime", curTime);
            headMap.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed GET to the ext endpoint. The response, whatever it contains, reaches the caller
        // only through the callback.
        OkHttpUtils.get().url("https://app.videoservice.example/api/video/ext")
                .headers(headMap)
                .addHeader("token", EmptyUtils.isNotEmpty(extBean.getToken()) ? extBean.getToken() : "")
                .build().execute(callback);
    }

    //获取收藏视频
    public static void getCollectList(ReqVideoCollectBean collectBean, StringCallback callback) throws Exception {
        // The collection list requires a token in addition to the app id.
        if (collectBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(collectBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(collectBean.getToken())) {
            throw new Exception("token不能为空");
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(collectBean.getAppId()) ? collectBean.getAppId() : CommonUtils.getMyAppId());
        buffer.append("&page_index=").append(collectBean.getPageIndex());
        buffer.append("&page_size=").append(collectBean.getPageSize());
        // video_type is appended as returned by the bean, with no "0" fallback, unlike getData.
        buffer.append("&video_type=").append(collectBean.getVideoType());
        String paramStr = buffer.toString();
        Map<String, String> headMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(collectBean.getAppId()) ? collectBean.getAppId() : CommonUtils.getMyAppId();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String param = new String(Base64.encodeBase64(paramStr.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);
            headMap.put("X-Param", param);
            headMap.put("X-AppId", appId);
            headMap.put("X-CurTime", curTime);
            headMap.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed the same way as the list calls; the token header carries the value checked above.
        OkHttpUtils.get().url("https://app.videoservice.example/api/collect/list")
                .headers(headMap)
                .addHeader("token", EmptyUtils.isNotEmpty(collectBean.getToken()) ? collectBean.getToken() : "")
                .build().execute(callback);
    }

    //更新收藏
    public static void updateCollect(ReqVideoCollectBean reqVideoCollectBean, StringCallback callback) throws Exception {
        // Checks run in order null, app id, token, video id, and the first one that fails is the
        // exception thrown.
        if (reqVideoCollectBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqVideoCollectBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(reqVideoCollectBean.getToken())) {
            throw new Exception("token不能为空");
        }
        if (StringUtils.isEmpty(reqVideoCollectBean.getVideoId())) {
            throw new Exception("video不能为空");
        }
        // The collect update is a form-encoded body rather than a signed string. imei falls back
        // to an empty string, and type and video_id are passed as given.
        FormBody body = new FormBody.Builder()
                .add("imei", EmptyUtils.isNotEmpty(reqVideoCollectBean.getImei()) ? reqVideoCollectBean.getImei()
                        : "")
                .add("app_id", EmptyUtils.isNotEmpty(reqVideoCollectBean.getAppId()) ?
                        reqVideoCollectBean.getAppId()
                        : CommonUtils.getMyAppId())
                .add("type", reqVideoCollectBean.getType())
                .add("video_id", reqVideoCollectBean.getVideoId())
                .build();
        // PUT with the form body and the token header only; no X-* signature headers are added.
        OkHttpUtils.put().url("https://app.videoservice.example/api/collect/update")
                .requestBody(body)
                .addHeader("token", EmptyUtils.isNotEmpty(reqVideoCollectBean.getToken())
                        ? reqVideoCollectBean.getToken() : "")
                .build().execute(callback);
    }

    //视频添加进行
    public static void addVideoInfo(ReqVideoAddBean videoAddBean, StringCallback callback) throws Exception {
        // Upload needs a non-null bean, an app id and a token before anything is serialized.
        if (videoAddBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(videoAddBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(videoAddBean.getToken())) {
            throw new Exception("token不能为空");
        }
        // Gson serializes the whole bean. That same JSON is what gets Base64-encoded into X-Param
        // and signed, and it is also sent as the POST body wrapped as {"data": ...}. The wrapper
        // is not covered by the checksum, so if jsonStr is {"x":1}, the body is {"data":{"x":1}}
        // while X-Param encodes only {"x":1}.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(videoAddBean);
        Map<String, String> headMap = new HashMap<>();
        String checkSum = "";
        try {
            String appId = EmptyUtils.isNotEmpty(videoAddBean.getAppId()) ? videoAddBean.getAppId() : CommonUtils.getMyAppId();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String param = new String(Base64.encodeBase64(jsonStr.getBytes("UTF-8")));
            checkSum = DigestUtils.md5Hex(appId + curTime + param);
            headMap.put("X-Param", param);
            headMap.put("X-AppId", appId);
            headMap.put("X-CurTime", curTime);
            headMap.put("X-CheckSum", checkSum);
            // Content-Type is also put in the header map, so it is set even though mediaType below
            // declares application/json with UTF-8 too.
            headMap.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body string is built by concatenation, so jsonStr must be valid JSON for the wrapped
        // body to parse on the other end.
        OkHttpUtils.postString().url("https://app.videoservice.example/api/video/addVideo")
                .content("{\"data\":" + jsonStr + "}")
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headMap)
                .addHeader("token", EmptyUtils.isNotEmpty(videoAddBean.getToken()) ? videoAddBean.getToken() : "")
                .build().execute(callback);
    }

    //获取视频扩展集
    public static void geVideoExtDetail(ReqVideoExtDetailBean extDetailBean, StringCallback callback) throws Exception {
        // Detail lookups require a video id and an ext id as well as the app id, and all three
        // always appear in the signed string.
        if (extDetailBean == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(extDetailBean.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(extDetailBean.getVideoId())) {
            throw new Exception("videoId不能为空");
        }
        if (StringUtils.isEmpty(extDetailBean.getExtId())) {
            throw new Exception("extId不能为空");
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(extDetailBean.getAppId()) ? extDetailBean.getAppId() : CommonUtils.getMyAppId());
        buffer.append("&page_index=").append(extDetailBean.getPageIndex());
        buffer.append("&page_size=").append(extDetailBean.getPageSize());
        buffer.append("&video_id=").append(extDetailBean.getVideoId());
        buffer.append("&ext_id=").append(extDetailBean.getExtId());
        // Defaults mirror geVideoExt: order_by and status fall back to "0" and search_val to an
        // empty string, but this string has ext_id and no category_id.
        buffer.append("&order_by=").append(extDetailBean.getOrderBy() == null ? "0" : extDetailBean.getOrderBy() + "");
        buffer.append("&status=").append(extDetailBean.getStatus() != null ? extDetailBean.getStatus() + "" : "0");
        buffer.append("&search_val=").append(URLEncoder.encode(EmptyUtils.isNotEmpty(extDetailBean.getSearchVal()) ? extDetailBean.getSearchVal() : "", "UTF-8"));

        String paramStr = buffer.toString();
        Map<String, String> headMap = new HashMap<>();
        try {
            String appId = EmptyUtils.isNotEmpty(extDetailBean.getAppId()) ? extDetailBean.getAppId() : CommonUtils.getMyAppId();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String param = new String(Base64.encodeBase64(paramStr.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + param);
            headMap.put("X-Param", param);
            headMap.put("X-AppId", appId);
            headMap.put("X-CurTime", curTime);
            headMap.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed GET to the detail endpoint, with the token header empty when the bean has none.
        OkHttpUtils.get().url("https://app.videoservice.example/api/video/detail")
                .headers(headMap)
                .addHeader("token", EmptyUtils.isNotEmpty(extDetailBean.getToken()) ? extDetailBean.getToken() : "")
                .build().execute(callback);
    }
}
