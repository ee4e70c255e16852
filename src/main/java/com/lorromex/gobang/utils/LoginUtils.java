package com.lorromex.gobang.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.ui.LoginBaseActivity;

/**
 * Opens the login screen; the caller gets the token in onActivityResult (request code 2457,
 * extra "resultKey").
 */
public class LoginUtils {

    private final Activity activity;

    public LoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "gobang3");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "1.1.7");
        intent.putExtra("platform", "android");
        activity.startActivityForResult(intent, 2457);
    }

    /**
     * Refreshes the stored user type and end date from the server.
     */
    public static void getUserInfo() {
        ResponseUtils.updateLogin();
    }
}
