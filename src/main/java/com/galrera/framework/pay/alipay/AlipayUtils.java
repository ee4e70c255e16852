/*
 * Starts an Alipay app payment from the order string in an order reply and passes the SDK's result
 * map to a NotifyListener. A static helper then asks the server to look up that order's status.
 */
package com.galrera.framework.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 支付宝 APP 支付，结果（resultStatus 9000 为成功）交给 NotifyListener
 */
public class AlipayUtils {

    private final Activity activity;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startPay(RespOrderBean orderBean, RechageBean rechageBean) {
        // payV2 waits until the payment flow ends, so this call blocks its calling thread until
        // the user finishes or leaves. The true argument asks the SDK to show its loading
        // indicator.
        Map<String, String> result = new PayTask(activity).payV2(orderBean.getData().getOrderInfo(), true);
        // Any other resultStatus, or a missing one, goes to error. Both callbacks receive the raw
        // map unchanged.
        if ("9000".equals(result.get("resultStatus"))) {
            listener.success(result);
        } else {
            listener.error(result);
        }
    }

    /**
     * 支付完成后通知服务器查询该订单
     */
    public static void notifyOrder(String prepayId) {
        ReqOrderBean bean = new ReqOrderBean();
        bean.setAppId(CommonUtils.getMyAppId());
        // The given id is sent as the order number. The server's reply and any network error are
        // ignored.
        bean.setOrderNo(prepayId);
        try {
            RequestGetOrderInfo.findOrderStatus(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
