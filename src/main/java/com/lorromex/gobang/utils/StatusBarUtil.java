package com.lorromex.gobang.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Status bar and navigation bar helpers.
 */
public class StatusBarUtil {

    /**
     * Gives the view the status bar's height, so content laid out below it clears the bar.
     */
    public static void setMyBarHeight(View view, Activity activity) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }

    /**
     * White navigation bar.
     */
    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    /**
     * Colours the status bar; a light colour gets dark icons.
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        activity.getWindow().setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(color) > 0.5) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
