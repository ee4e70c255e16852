/*
 * Runs two separate ad flows that share one context, activity and log tag. getPlatformAd asks the
 * server which ad belongs at the home position, and only when the reply names the toponad platform
 * does it initialise the AnyThink SDK and pass the returned parameters to AdCommonUtils.
 * showSplashAd builds an ATSplashAd and keeps it in a field, so the SDK callbacks can hand that
 * same object to the caller's StartListener, then starts loading. A server failure or a
 * non-matching reply ends the interstitial flow without any ad.
 */
package com.lorromex.gobang.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestPlatAd;
import com.google.gson.Gson;
import com.lorromex.gobang.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * TopOn (AnyThink) ads: the home screen's interstitial and the splash ad.
 */
public class AdToponUtils {

    private final Context context;
    private final Activity activity;
    private final String tag;
    /**
     * The SDK callbacks read this field when they fire, not when the ad was built, so they pass
     * whichever ad the latest showSplashAd call stored.
     */
    private ATSplashAd splashAd;

    /**
     * The ways showSplashAd reports how loading ended; each callback receives the ad object
     * itself.
     */
    public interface StartListener {
        void onAdLoaded(ATSplashAd atSplashAd);

        void onNoAdError(ATSplashAd atSplashAd);

        void onAdLoadTimeout(ATSplashAd atSplashAd);

        void onAdDismiss(ATSplashAd atSplashAd);
    }

    /**
     * Both are kept: the context serves SDK init, the device id and the splash ad, and the
     * activity is the one the ads are shown in.
     */
    public AdToponUtils(Context context, Activity activity, String tag) {
        this.context = context;
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * Asks the server for the home screen's interstitial and shows it when there is one.
     */
    public void getPlatformAd() {
        // Any exception while building or sending the request is only printed, and the screen goes
        // on without an interstitial.
        try {
            ReqPlatAdBean platAdBean = new ReqPlatAdBean();
            platAdBean.setAdType("inscreen");
            platAdBean.setAdPosition("index");
            platAdBean.setAppId("gobang3");
            // Falls back to "Umeng" when no channel has been stored under app_channel_no.
            platAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            platAdBean.setAppCode("1.1.7");
            // The device number is the per-install UUID from DeviceUuidFactory, as a string.
            platAdBean.setDeviceNo(String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid()));
            RequestPlatAd.getData(platAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(tag, "getPlatformAd: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    // Replies whose code is not 0, or that are not JSON objects, stop here.
                    if (!ResponseUtils.isSuccess(res)) return;
                    RespPlatAdBean bean = new Gson().fromJson(res, RespPlatAdBean.class);
                    ReqAdParamBean p = bean == null ? null : bean.getData();
                    // A missing data block or any platform other than toponad means no ad from
                    // this class.
                    if (p == null || !StringUtils.equalsIgnoreCase(p.getAdPlatform(), "toponad")) return;
                    p.setReqPermission(false);
                    // The SDK key is the remark when the server filled it in, otherwise adKey;
                    // e.g. an empty remark with adKey "k1" initialises with "k1".
                    ATSDK.init(context, p.getAdAppId(), StringUtils.isEmpty(p.getRemark()) ? p.getAdKey() : p.getRemark());
                    AdCommonUtils.sendAdRequest(p, context, activity, null, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the splash ad into the container. Every outcome reaches the listener, so the splash
     * goes on whether or not there is an ad.
     *
     * @param adPosition the ad's position from the server (not needed by the SDK's splash)
     * @param adSetting  the ad's extra settings from the server (not needed by the SDK's splash)
     */
    public void showSplashAd(String adCodeId, String adPosition, FrameLayout container, String adSetting, StartListener listener) {
        splashAd = new ATSplashAd(context, adCodeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // A load that completed only after the timeout is reported as a timeout, and the
                // ad is not shown.
                if (isTimeout) {
                    listener.onAdLoadTimeout(splashAd);
                    return;
                }
                splashAd.show(activity, container);
                listener.onAdLoaded(splashAd);
            }

            @Override
            public void onAdLoadTimeout() {
                listener.onAdLoadTimeout(splashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.d(tag, "splash: no ad");
                listener.onNoAdError(splashAd);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                listener.onAdDismiss(splashAd);
            }
        });
        // Loading starts only after the field and listener are in place, so no callback can find
        // splashAd unset.
        splashAd.loadAd();
    }
}
