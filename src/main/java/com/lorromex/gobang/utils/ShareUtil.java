package com.lorromex.gobang.utils;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

/**
 * UMeng set-up: App pre-initialises with UM_APP_KEY; init runs once the user has agreed to the
 * privacy policy.
 */
public class ShareUtil {

    /** UMeng app key; the maker's own key is not in the source. */
    public static final String UM_APP_KEY = "YOUR_UM_APP_KEY";

    public static void init(Activity activity) {
        UMConfigure.init(activity, UM_APP_KEY, SPUtils.getInstance().getString("app_channel_no", "Umeng"),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        UMShareAPI.get(activity);
    }
}
