/*
 * Asks the server which payment routes are enabled and stores the answer in three public static
 * flags. The request is asynchronous, so the flags read false until a reply with code "0" arrives.
 * An error reply, another code, or a parse failure leaves the flags at whatever values they
 * already held.
 */
package com.galrera.framework.pay;

import com.galrera.framework.bean.req.ReqPayConfig;
import com.galrera.framework.request.RequestPayConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 从服务器读取可用的支付方式。没有答复时三种方式都不可用。
 */
public class InitPayConfig {

    /**
     * Shared across the whole process; these flags are written only in onResponse below.
     */
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
    public static boolean ALI_INIT_FLAG = false;

    public static void initConfig(ReqPayConfig payConfig) throws Exception {
        RequestPayConfig.getData(payConfig, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    if (!"0".equals(json.get("code").getAsString())) {
                        return;
                    }
                    JsonObject data = json.getAsJsonObject("data");
                    WX_INIT_FLAG = flag(data, "wxPay");
                    WX_H5_INIT_FLAG = flag(data, "wxH5Pay");
                    ALI_INIT_FLAG = flag(data, "aliPay");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A missing or null key counts as false. A string primitive such as "true" also passes,
     * because Gson parses it.
     */
    private static boolean flag(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
