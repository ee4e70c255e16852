// Stand-in for Tencent YSDK (com.tencent.ysdk), which is not served here: a sign-in SDK that does
// nothing, so no user is ever signed in through it.
package com.tencent.ysdk.api;

public class YSDKApi {
    public static void init() {
    }
}
