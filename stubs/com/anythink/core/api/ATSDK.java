// Stand-in for the TopOn/AnyThink ad SDK (com.anythink), which is not served here. This SDK never
// has an ad: every load ends in the listener's load-fail callback.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }
}
