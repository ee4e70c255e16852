/*
 * Starts an interstitial ad request and turns the AnyThink SDK's interstitial events into
 * AdCallBackListener calls. The first sendAdRequest checks the platform, then builds, loads and,
 * once loaded, shows the ad. The video overload only forwards to it. Every callback checks the
 * listener for null, so a null listener gets no feedback.
 */
package com.galrera.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * 按广告平台发起广告请求。只接入了 TopOn（toponad）插屏广告，其他平台直接回调 fail。
 */
public class AdCommonUtils {

    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container, AdCallBackListener listener) {
        // The platform check ignores case, so "TopOnAd" or "TOPONAD" passes. A null bean or any
        // other platform ends at once with fail.
        if (param == null || !"toponad".equalsIgnoreCase(param.getAdPlatform())) {
            if (listener != null) {
                listener.fail("暂无广告");
            }
            return;
        }
        final ATInterstitial ad = new ATInterstitial(context, param.getAdCodeId());
        // The listener is attached before load() so that no load result is missed. ad is final so
        // the anonymous listener can call isAdReady and show on it.
        ad.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // An ad that is loaded but not ready is reported with the same fail text as when
                // there is no ad.
                if (ad.isAdReady()) {
                    ad.show(activity);
                } else if (listener != null) {
                    listener.fail("暂无广告");
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (listener != null) {
                    listener.fail("广告加载失败");
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.success("广告展示");
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.close("广告关闭");
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // instanceof also rejects a null listener, so only video listeners hear that
                // playback completed.
                if (listener instanceof AdVideoCallBackListener) {
                    ((AdVideoCallBackListener) listener).playComplete();
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (listener != null) {
                    listener.error("广告播放失败");
                }
            }
        });
        ad.load();
    }

    /**
     * 视频广告，结果另有播放完成的回调
     */
    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container, AdVideoCallBackListener listener, boolean showLoading) {
        // Five arguments select the first overload, because an AdVideoCallBackListener is an
        // AdCallBackListener, so this call does not recurse.
        sendAdRequest(param, context, activity, container, listener);
    }
}
