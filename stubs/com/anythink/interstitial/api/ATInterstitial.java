// Stand-in for the TopOn/AnyThink ad SDK (com.anythink), which is not served here: an interstitial
// that never has an ad; load() ends in onInterstitialAdLoadFail, posted on the main thread.
package com.anythink.interstitial.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInterstitialAdLoadFail(AdError.NO_AD);
        });
    }

    public boolean isAdReady() {
        return false;
    }

    /** Nothing to show: no ad is ever ready. */
    public void show(android.app.Activity activity) {
    }
}
