/*
 * Creates orders and looks them up through static methods that share one pattern. Each validates
 * the ReqOrderBean and builds a plain query string, which is Base64-encoded into X-Param. App id,
 * second timestamp and that text are signed with MD5 into X-CheckSum, and then an asynchronous
 * request hands its response to the StringCallback. Only order creation uses POST; listing and
 * lookups use GET. Missing required fields throw an Exception before any network call, and since
 * no state is kept between calls, the methods can be called in any order.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestGetOrderInfo {
    /**
     * Builds the add-order request. Only the app id is required, and most other fields get a
     * default when unset.
     */
    public static void getData(ReqOrderBean params, StringCallback callback) throws Exception {
        if (params == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(params.getAppId())) {
            throw new Exception("appId不能为空");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(params.getAppId()) ? params.getAppId() : CommonUtils.getMyAppId());
        // A null product id makes the ternary yield null, which StringBuffer writes as the text
        // null.
        sb.append("&product_id=").append(params.getProductId() != null ? String.valueOf(params.getProductId()) : null);
        // When unset, pay type defaults to "1" and channel to a fixed channel name.
        sb.append("&pay_type=").append(params.getPayType() != null ? String.valueOf(params.getPayType()) : "1");
        sb.append("&mobile=").append(EmptyUtils.isNotEmpty(params.getMobile()) ? String.valueOf(params.getMobile()) : "");
        sb.append("&channel_number=").append(EmptyUtils.isNotEmpty(params.getChannelNumber()) ? params.getChannelNumber() : "xiaomi");
        // The branches are a String and an int, so the result is appended as an Object, and a null
        // amount is written as "0".
        sb.append("&amount=").append(params.getAmount() != null ? String.valueOf(params.getAmount()) : 0);
        // The optional bless fields are sent with empty values when unset, so every key is always
        // present in the query.
        sb.append("&blessName=").append(EmptyUtils.isNotEmpty(params.getBlessName()) ? params.getBlessName() : "");
        sb.append("&blessType=").append(EmptyUtils.isNotEmpty(params.getBlessType()) ? params.getBlessType() : "");
        sb.append("&blessDesc=").append(EmptyUtils.isNotEmpty(params.getBlessDesc()) ? params.getBlessDesc() : "");
        String query = sb.toString();

        Map<String, String> headers = new HashMap<>();
        try {
            // 签名头: md5(appId + 秒级时间戳 + Base64参数)
            String appId = EmptyUtils.isNotEmpty(params.getAppId()) ? params.getAppId() : CommonUtils.getMyAppId();
            String curTime = System.currentTimeMillis() / 1000 + "";
            String xParam = new String(Base64.encodeBase64(query.getBytes("UTF-8")));
            String checkSum = DigestUtils.md5Hex(appId + curTime + xParam);

            // X-CurTime and X-AppId repeat the inputs hashed into X-CheckSum, so the checksum can
            // be recomputed from the headers together with X-Param.
            headers.put("X-Param", xParam);
            headers.put("X-AppId", appId);
            headers.put("X-CurTime", curTime);
            headers.put("X-CheckSum", checkSum);
        } catch (Exception e) {
            // On failure the trace is printed and the order is still posted without the signature
            // headers.
            e.printStackTrace();
        }

        // No form fields or body are added to the POST, so the order data travels only in the
        // headers.
        OkHttpUtils.post()
                .url("https://api.backend.example/api/order/add")
                .headers(headers)
                .addHeader("token",
                        EmptyUtils.isNotEmpty(params.getToken()) ? params.getToken() : "")
                .build()
                .execute(callback);
    }

    /**
     * Lists paid orders page by page; only the app id and the two paging values go into the query.
     */
    public static void getSuccListData(ReqOrderBean params, StringCallback callback) throws Exception {
        if (params == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(params.getAppId())) {
            throw new Exception("appId不能为空");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(params.getAppId()) ? params.getAppId() : CommonUtils.getMyAppId());
        // Paging values are appended as they are, without defaults or range checks.
        sb.append("&page_index=").append(params.getPageIndex());
        sb.append("&page_size=").append(params.getPageSize());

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
            e.printStackTrace();
        }

        OkHttpUtils.get()
                .url("https://api.backend.example/api/order/succlist")
                .headers(headers)
                .addHeader("token",
                        EmptyUtils.isNotEmpty(params.getToken()) ? params.getToken() : "")
                .build()
                .execute(callback);
    }

    /**
     * 根据产品id 查询订单信息
     */
    public static void findOrderByProduct(ReqOrderBean params, StringCallback callback) throws Exception {
        if (params == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(params.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Unlike the other methods, this lookup also requires a product id and a token, and both
        // are checked before any request work.
        if (params.getProductId() == null) {
            throw new Exception("产品信息为空");
        }
        if (StringUtils.isEmpty(params.getToken())) {
            throw new Exception("token不能为空");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(params.getAppId()) ? params.getAppId() : CommonUtils.getMyAppId());
        // The product id was already checked for null, so this always appends it as text.
        sb.append("&product_id=").append(params.getProductId() != null ? String.valueOf(params.getProductId()) : null);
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
            e.printStackTrace();
        }

        OkHttpUtils.get()
                .url("https://api.backend.example//api/order/findOrderByProduct")
                .headers(headers)
                .addHeader("token",
                        EmptyUtils.isNotEmpty(params.getToken()) ? params.getToken() : "")
                .build()
                .execute(callback);
    }

    /**
     * 根据流水号获取订单
     */
    public static void findOrderStatus(ReqOrderBean params, StringCallback callback) throws Exception {
        if (params == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(params.getAppId())) {
            throw new Exception("appId不能为空");
        }
        // Only a null order number is rejected; an empty string passes and is sent as an empty
        // outtrade_no.
        if (params.getOrderNo() == null) {
            throw new Exception("订单号不能为空");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("app_id=").append(EmptyUtils.isNotEmpty(params.getAppId()) ? params.getAppId() : CommonUtils.getMyAppId());
        sb.append("&outtrade_no=").append(params.getOrderNo());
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
            e.printStackTrace();
        }

        // The token is not required here, so the header may be sent empty.
        OkHttpUtils.get()
                .url("https://api.backend.example//api/order/findOrder")
                .headers(headers)
                .addHeader("token",
                        EmptyUtils.isNotEmpty(params.getToken()) ? params.getToken() : "")
                .build()
                .execute(callback);
    }
}
