// Stand-in for Umeng share (com.umeng.socialize), which is not served here. No platform app
// (WeChat, QQ) can be reached, so every sign-in call reports onError to its listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No platform activity is ever started, so no result is ours. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, 1, listener);
    }

    /** action: 1 delete authorization. */
    private static void fail(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, action,
                new IllegalStateException("share/sign-in stand-in: " + platform + " is not available")));
    }
}
