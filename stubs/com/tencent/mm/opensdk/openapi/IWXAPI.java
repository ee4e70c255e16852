// Stand-in for the WeChat open SDK: a billing service that is not rebuilt here. It always answers unpaid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** false: the payment was not made. */
    boolean sendReq(BaseReq req);
}
