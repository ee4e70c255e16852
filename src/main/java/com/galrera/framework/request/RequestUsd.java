/*
 * Builds signed GET requests to a rates web API, one static method per endpoint, and hands each
 * response to the caller's StringCallback. Every method follows the same path: validate the
 * required fields of ReqUsdBean, join them into an "app_id=...&key=value" string, Base64-encode
 * that string into X-Param, and sign it with an MD5 checksum over app id, current time in seconds
 * and X-Param. Those four values travel as X-Param, X-AppId, X-CurTime and X-CheckSum headers,
 * plus a token header, on a GET to a fixed URL. The methods share no state, so they can be called
 * in any order.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqUsdBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless holder of static request methods; each method builds its own params string and header
 * map and returns once the request is handed to OkHttpUtils.
 */
public class RequestUsd {
    /**
     * Requests the list of rates, sending only app_id in the signed parameters; throws before any
     * network work if the bean is null or its appId is empty.
     */
    public static void getListRate(ReqUsdBean reqBean, StringCallback callback) throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        // The parameter string is assembled in a fixed key order and is never URL-encoded, so
        // values reach X-Param exactly as given and the checksum is computed over that exact text.
        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            // Seconds since the epoch, truncated by integer division, as a decimal string; for
            // example 1234567 ms gives "1234". The same value goes into the checksum and the
            // X-CurTime header, so both must come from this one variable.
            String cur_time = System.currentTimeMillis() / 1000 + "";
            // X-Param carries the whole query as Base64 of its UTF-8 bytes; with appId "abc" the
            // params "app_id=abc" become "YXBwX2lkPWFiYw==".
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            // The checksum is the MD5 hex of app_id, cur_time and x_param concatenated with no
            // separators; with "abc", "1234" and the value above it hashes
            // "abc1234YXBwX2lkPWFiYw==". Changing the order or any of the three values changes the
            // signature.
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            // Every put happens after all values are computed, so if encoding or hashing throws,
            // the map stays empty and the request below is still sent with no signing headers; the
            // exception is only printed.
            e.printStackTrace();
        }
        // The token header is always added, with an empty string when the bean has no token.
        // execute(callback) queues the call, so the response or failure reaches the callback
        // later, not this method.
        OkHttpUtils.get().url("https://api.rates.example/api/usd/list")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests data for one currency code; appId and code are both required, and the signed params
     * are "app_id=...&code=...".
     */
    public static void getCurrency(ReqUsdBean reqBean, StringCallback callback) throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        // Code is checked here, before any string building, so a missing code fails with an
        // exception rather than sending an empty "code=" parameter.
        if(StringUtils.isEmpty(reqBean.getCode())){
            throw new Exception("code不能为空");
        }
        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        buffer.append("&code=").append(EmptyUtils.isNotEmpty(reqBean.getCode())?reqBean.getCode():"");
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            // This method takes the time before the app id, while the others take it after; the
            // order makes no difference because the checksum is built only after both exist.
            String cur_time = System.currentTimeMillis() / 1000 + "";
            String app_id = EmptyUtils.isNotEmpty(reqBean.getAppId()) ? reqBean.getAppId() : CommonUtils.getMyAppId();
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum=DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://api.rates.example/api/usd/currency")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests rates for one bank; bankCode is required and is sent under the key "bankCode" with
     * that exact casing, which the checksum covers as part of X-Param.
     */
    public static void bankrate(ReqUsdBean reqBean, StringCallback callback) throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getBankCode())){
            throw new Exception("bankcode不能为空");
        }

        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        buffer.append("&bankCode=").append(EmptyUtils.isNotEmpty(reqBean.getBankCode())?reqBean.getBankCode():"");
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            String cur_time = System.currentTimeMillis() / 1000 + "";
            // As in the other methods, only the Base64 form of params is sent; the raw
            // "app_id=...&bankCode=..." text never appears in the URL.
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://api.rates.example/api/usd/bankrate")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests gold prices for one shop; shopCode is required and appended as "&shopCode=" after
     * app_id, giving for example "app_id=abc&shopCode=S1".
     */
    public static void gold(ReqUsdBean reqBean, StringCallback callback) throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getShopCode())){
            throw new Exception("shopCode不能为空");
        }

        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        buffer.append("&shopCode=").append(EmptyUtils.isNotEmpty(reqBean.getShopCode())?reqBean.getShopCode():"");
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            String cur_time = System.currentTimeMillis() / 1000 + "";
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://api.rates.example/api/usd/gold")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests income tax data; like getListRate, only app_id is signed, so the only required
     * input is a non-empty appId.
     */
    public static void incomeTax(ReqUsdBean reqBean, StringCallback callback) throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            String cur_time = System.currentTimeMillis() / 1000 + "";
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each method differs from the others only in its required fields, its params string and
        // this URL; the header scheme stays the same.
        OkHttpUtils.get().url("https://api.rates.example/api/usd/incometax")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests LPR figures for one year; year is required and is appended as text, so whatever
     * string the bean holds is sent unchanged.
     */
    public static void lpr(ReqUsdBean reqBean, StringCallback callback)throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getYear())){
            throw new Exception("year不能为空");
        }
        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        // With appId "abc" and year "2000" the params read "app_id=abc&year=2000", which is then
        // encoded and signed like the rest.
        buffer.append("&year=").append(EmptyUtils.isNotEmpty(reqBean.getYear())?reqBean.getYear():"");
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            String cur_time = System.currentTimeMillis() / 1000 + "";
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://api.rates.example/api/usd/lpr")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests oil prices; only app_id is signed, so the required input is just a non-empty appId.
     */
    public static void oilPrice(ReqUsdBean reqBean, StringCallback callback)throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            String cur_time = System.currentTimeMillis() / 1000 + "";
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://api.rates.example/api/usd/oilprice")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests a currency conversion; appId, money, from and to are all checked in that order, and
     * the first missing one decides which exception is thrown.
     */
    public static void exchange(ReqUsdBean reqBean, StringCallback callback)throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        // Money is rejected when null or when its intValue() is below zero; zero and any value
        // whose integer part is zero, such as 0.5, pass this check.
        if(reqBean.getMoney()==null||reqBean.getMoney().intValue()<0){
            throw new Exception("money不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getFrom())){
            throw new Exception("from不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getTo())){
            throw new Exception("to不能为空");
        }
        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        // Money is written through string concatenation, so its toString form goes into the
        // params, for example "&money=12.5".
        buffer.append("&money=").append(""+reqBean.getMoney());
        // The params keep the order money, from, to; with "abc", 12.5, "USD" and "CNY" they read
        // "app_id=abc&money=12.5&from=USD&to=CNY", and that whole string is what gets signed.
        buffer.append("&from=").append(EmptyUtils.isNotEmpty(reqBean.getFrom())?reqBean.getFrom():"USD");
        buffer.append("&to=").append(EmptyUtils.isNotEmpty(reqBean.getTo())?reqBean.getTo():"CNY");
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            String cur_time = System.currentTimeMillis() / 1000 + "";
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://api.rates.example/api/usd/exchange")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }

    /**
     * Requests currency rates; only app_id is signed, so the single required input is a non-empty
     * appId.
     */
    public static void getCurrencyRate(ReqUsdBean reqBean, StringCallback callback)throws Exception{
        if(reqBean==null){
            throw new Exception("请求参数不能为空");
        }
        if(StringUtils.isEmpty(reqBean.getAppId())){
            throw new Exception("appId不能为空");
        }
        StringBuffer buffer=new StringBuffer();
        buffer.append("app_id=").append(EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId());
        String params=buffer.toString();
        Map<String,String>headersMap=new HashMap<>();
        try {
            String app_id=EmptyUtils.isNotEmpty(reqBean.getAppId())?reqBean.getAppId():CommonUtils.getMyAppId();
            String cur_time = System.currentTimeMillis() / 1000 + "";
            String x_param=new String(Base64.encodeBase64(params.getBytes("UTF-8")));
            String check_sum= DigestUtils.md5Hex(app_id+cur_time+x_param);
            headersMap.put("X-Param",x_param);
            headersMap.put("X-AppId",app_id);
            headersMap.put("X-CurTime", cur_time);
            headersMap.put("X-CheckSum", check_sum);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The last endpoint follows the shared pattern: fixed URL, the four signing headers and
        // the token header, with the result handed to the callback.
        OkHttpUtils.get().url("https://api.rates.example/api/usd/currencyrate")
                .headers(headersMap)
                .addHeader("token", EmptyUtils.isNotEmpty(reqBean.getToken())?reqBean.getToken():"")
                .build()
                .execute(callback);
    }
}
