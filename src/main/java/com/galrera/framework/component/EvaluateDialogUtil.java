/*
 * Shows a two-button dialog that can send the user to the app-store page for the current package.
 * It reports which button was pressed through an optional listener.
 */
package com.galrera.framework.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 邀请用户去应用市场给应用评分
 */
public class EvaluateDialogUtil {

    /**
     * @param listener 用户点了任一按钮后回调，which 为 BUTTON_POSITIVE（去评分）或 BUTTON_NEGATIVE；可为 null
     */
    public static void showEvaluateDialog(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("给个好评吧")
                .setMessage("喜欢这个应用的话，请到应用市场给我们打个分吧！")
                .setPositiveButton("去评分", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after the store attempt whether it worked or not, so the caller still
                    // hears about the positive click when no store exists.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                })
                .setNegativeButton("以后再说", listener)
                .show();
    }
}
