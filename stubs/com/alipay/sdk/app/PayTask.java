// Stand-in for Alipay's SDK: a billing service that is not rebuilt here. It always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** What payV2 answers; "6001" (user cancelled) means not paid. Main code never changes it. */
    public static Map<String, String> result = Collections.singletonMap("resultStatus", "6001");

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return new HashMap<>(result);
    }
}
