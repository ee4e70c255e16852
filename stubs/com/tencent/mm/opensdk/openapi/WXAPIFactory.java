// Stand-in for the WeChat open SDK: a billing service that is not rebuilt here. It always answers unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    /** What sendReq answers; false means not paid. Main code never changes it. */
    public static boolean sendReqResult = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return sendReqResult;
            }
        };
    }
}
