// Stand-in for the TopOn/AnyThink ad SDK (com.anythink), which is not served here: a splash ad that
// never has an ad; loadAd() ends in onNoAdError, posted on the main thread.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAdError(AdError.NO_AD);
        });
    }

    /** Nothing to show: no ad is ever ready. */
    public void show(Activity activity, ViewGroup container) {
    }
}
