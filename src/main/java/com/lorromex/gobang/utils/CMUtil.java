package com.lorromex.gobang.utils;

import android.app.Activity;

/**
 * YSDK sign-in and anti-addiction (防沉迷) listeners, set after YSDKApi.init(). The YSDK stand-in
 * of this build offers only init() and never signs a user in, so there is no callback to register
 * and both calls do nothing.
 */
public class CMUtil {

    public static void initYSListener() {
    }

    public static void initGameCMListener(Activity activity) {
    }
}
