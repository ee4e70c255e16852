// Stand-in for the WeChat open SDK: a billing service that is not rebuilt here. It always answers unpaid.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
