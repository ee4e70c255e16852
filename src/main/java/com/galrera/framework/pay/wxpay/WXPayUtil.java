/*
 * Launches a WeChat app payment from the fields of an order reply. registerApp must run before
 * startPay, since startPay uses the static api and context that it sets.
 */
package com.galrera.framework.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 APP 支付
 */
public class WXPayUtil {

    private static Context context;
    private static IWXAPI api;

    public static void registerApp(Context ctx) {
        // Keeps the application context, so the static field never holds an Activity.
        context = ctx.getApplicationContext();
        api = WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * 用下单返回的参数调起微信支付；未能支付时提示用户
     */
    public static void startPay(RespOrderBean orderBean, RechageBean rechageBean) {
        RespOrderBean.OrderInfo data = orderBean.getData();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // The api was created with no app id, so the order's appid is registered just before
        // sending.
        api.registerApp(req.appId);
        // A true return only means the request was handed over; it says nothing about whether
        // payment succeeded.
        if (!api.sendReq(req)) {
            Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
