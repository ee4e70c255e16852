/*
 * Fetches the latest version record for an Activity and offers a download dialog when the server's
 * versionCode is higher than the installed one. Each getInstance call builds a new checker bound
 * to that Activity. checkForUpdates returns at once, and all the work happens in the response
 * callback. Network errors and malformed replies are dropped without any message.
 */
package com.galrera.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.request.RequestVersion;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 版本更新检查：服务器版本号大于当前版本时弹窗提示下载
 */
public class UpdateChecker {

    private final Activity activity;
    private final ReqVersion reqVersion;

    private UpdateChecker(Activity activity, ReqVersion reqVersion) {
        this.activity = activity;
        this.reqVersion = reqVersion;
    }

    public static UpdateChecker getInstance(Activity activity, ReqVersion reqVersion) {
        return new UpdateChecker(activity, reqVersion);
    }

    public void checkForUpdates() throws Exception {
        RequestVersion.getData(reqVersion, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    // If either check fails, the update check ends here; a missing code throws and
                    // is caught below.
                    if (!"0".equals(json.get("code").getAsString()) || !json.get("data").isJsonObject()) {
                        return;
                    }
                    JsonObject data = json.getAsJsonObject("data");
                    // downloadUrl is required: a missing key throws here, and no dialog appears.
                    String url = data.get("downloadUrl").getAsString();
                    @SuppressWarnings("deprecation")
                    int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    // Example: a server value of 12 against an installed 11 shows the dialog,
                    // while 11 against 11 does not. A finishing Activity is skipped because its
                    // window can no longer host a dialog.
                    if (data.get("versionCode").getAsInt() > current && !EmptyUtils.isEmpty(url) && !activity.isFinishing()) {
                        // versionName and content are optional and default to empty text.
                        showDialog(data.has("versionName") ? data.get("versionName").getAsString() : "",
                                data.has("content") ? data.get("content").getAsString() : "", url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDialog(String versionName, String content, String url) {
        // The update button opens the URL with ACTION_VIEW and leaves the download to whichever
        // app handles it; the other button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(EmptyUtils.isEmpty(content) ? "是否下载最新版本？" : content)
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("以后再说", null)
                .show();
    }
}
