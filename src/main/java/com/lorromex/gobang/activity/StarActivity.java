/*
 * Runs the launch screen. Nothing starts until YsDialog reports consent; a refusal exits the app.
 * On consent it initializes app config, login and sharing, then asks the server whether splash ads
 * are on. Control runs getConfigData, then getPlatformAd, then either an ATSDK splash through
 * AdToponUtils or AdCommonUtils.sendAdRequest. Every error and every finished ad in that chain
 * ends in goToMainActivity, which opens MyActivity after a delay. Three more config lookups run
 * alongside, each saving its value in SPUtils under its own keyword.
 */
package com.lorromex.gobang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.gobang.App;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.AdToponUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.ShareUtil;
import com.lorromex.gobang.widget.DeviceUuidFactory;
import com.lorromex.gobang.widget.YsDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestPlatAd;
import com.galrera.framework.util.EmptyUtils;

import okhttp3.Call;

public class StarActivity extends AppCompatActivity {

    private static final String TAG = "StarActivity";
    /***
     * 广告视图
     */
    private FrameLayout splash_container;
    /**
     * Root view that YsDialog is anchored to.
     */
    private FrameLayout rl_splash;

    /***
     * toponAd
     */
    private ATSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar with light font over the splash.
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();
        setContentView(R.layout.start);
        splash_container = findViewById(R.id.splash_container);
        rl_splash = findViewById(R.id.main_view);

        // All initialization and network work sits in success(), so none of it happens before
        // consent.
        YsDialog.showYsDialog(rl_splash, this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                //初始化一些参数
                App.initConfig();
                // 初始化登录信息
                ResponseUtils.updateLogin();
                // 初始化分享
                ShareUtil.init(StarActivity.this);
                //获取闪屏广告信息
                checkSplashAd();
                // These run in parallel with the ad config request, and each stores its value
                // under its own keyword. Leaving the splash is left to the ad config request.
                getSwitchData("app.contact.url");
                getSwitchData("app.contact.qq.url");
                getSwitchData("app.game.switch");

                // SPUtils.getInt without a default returns -1 for a missing key. The first launch
                // therefore stores 3, and later launches keep whatever value is stored.
                int ceshu = SPUtils.getInstance().getInt("ceshu");

                if(-1 == ceshu){
                    SPUtils.getInstance().put("ceshu",3);
                }
            }

            @Override
            public void error() {
                // Refusing consent exits instead of showing the main screen.
                App.exitAPP();
            }
        });
    }

    /**
     * 检查广告
     */
    private void checkSplashAd() {
        // The ad check is the single config lookup whose result decides navigation.
        getConfigData("app.ad.switch");
    }

    /***
     * 请求配置
     */
    private void getConfigData(String keyword) {
        // Any exception while building or sending the request goes straight to the main screen.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("gobang3");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.7");
            reqConfig.setKeyword(keyword);
            // The device number is the stored "app_aoid" when non-empty, otherwise the device UUID
            // as a string.
            String imei = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String aoid = SPUtils.getInstance().getString("app_aoid","");
            reqConfig.setDeviceNo(StringUtils.isEmpty(aoid)?imei:aoid);

            RequestConfig.getData(reqConfig, new StringCallback() {

                // Network failure skips the ad and leaves the splash.
                @Override
                public void onError(Call call, Exception e, int i) {
                    // 获取状态失败直接跳转
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int i) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    // 服务器返回的数据
                    if (ResponseUtils.isSuccess(res)) {
                        Gson gson = new Gson();
                        ConfigBean bean = gson.fromJson(res, ConfigBean.class);
                        // Defaults used when a successful reply has no data rows. For example, an
                        // empty list stores switch "-1", type "csjad" and pay "-1", then leaves
                        // without an ad.
                        String switchStatus = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            switchStatus = bean.getData().get(0).getConfigValue();
                            adType = bean.getData().get(0).getAdType();
                            payType = bean.getData().get(0).getPayType();
                            // A row with an empty ad type still gets "csjad".
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }
                        // 保存广告开关到缓存中
                        SPUtils.getInstance().put("app.ad.switch", switchStatus);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);

                        // Only the exact value "0" requests an ad; "-1" or any other value leaves
                        // directly.
                        if ("0".equals(switchStatus)) {
                            getPlatformAd();
                        } else {
                            goToMainActivity();

                        }
                    } else {
                        // 失败直接进主页
                        goToMainActivity();

                    }
                }
            });
        } catch (Exception e) {
            // 失败直接进主页
            goToMainActivity();
        }
    }

    /**
     * 获取广告
     */
    private void getPlatformAd() {
        // Exceptions thrown while building or sending fall through to the catch below, which
        // leaves the splash.
        try {
            ReqPlatAdBean platAdBean = new ReqPlatAdBean();
            // Asks for a splash ad for this app and its fixed adsense code, with the same channel
            // and app code as the config request.
            platAdBean.setAdType("splash");
            platAdBean.setAppId("gobang3");
            platAdBean.setAdsenseCode("1097904000075825152");
            platAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            platAdBean.setAppCode("1.1.7");
            String imei = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            // StringUtils.isEmpty is true for both null and "", so a missing aoid falls back to
            // the device UUID.
            String aoid = SPUtils.getInstance().getString("app_aoid");
            platAdBean.setDeviceNo(StringUtils.isEmpty(aoid)?imei:aoid);
            RequestPlatAd.getAdsenseData(platAdBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int i) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + res);
                    // 服务器返回的数据
                    if (ResponseUtils.isSuccess(res)) {
                        Gson gson = new Gson();
                        RespPlatAdBean bean = gson.fromJson(res, RespPlatAdBean.class);
                        // A successful reply without data leaves the splash at once.
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean p = bean.getData();
                            // Popup and permission flags are cleared on the shared parameters
                            // before either ad path uses them.
                            p.setDownloadPopup(false);
                            p.setReqPermission(false);
                            // Matched ignoring case, so any casing of "toponad" takes the ATSDK
                            // path.
                            if (StringUtils.equalsIgnoreCase(bean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                // The ATSDK key is the reply's remark when that is non-empty,
                                // otherwise its adKey.
                                ATSDK.init(StarActivity.this, bean.getData().getAdAppId(), StringUtils.isEmpty(bean.getData().getRemark()) ? bean.getData().getAdKey() : bean.getData().getRemark());

                                new AdToponUtils(StarActivity.this, StarActivity.this, TAG).showSplashAd(bean.getData().getAdCodeId(), bean.getData().getAdPosition(), splash_container, bean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    @Override
                                    public void onAdLoaded(ATSplashAd atSplashAd) {
                                        // All four outcomes keep the ad handle. A loaded ad stays
                                        // on show; the other three leave the splash.
                                        splashAd = atSplashAd;
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        goToMainActivity();
                                    }
                                });
                                // Returning here keeps the same reply from also being sent through
                                // AdCommonUtils.
                                return;
                            }
                            // Every other platform goes through AdCommonUtils, and all five of its
                            // outcomes leave the splash.
                            AdCommonUtils.sendAdRequest(p, StarActivity.this, StarActivity.this, splash_container, new AdCallBackListener() {
                                @Override
                                public void success(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void fail(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void error(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void onTimeout(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void close(String s) {
                                    goToMainActivity();
                                }
                            });
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        // A failed reply is read again as RespCommon to inspect its code.
                        Gson gson = new Gson();
                        RespCommon respCommon = gson.fromJson(res, RespCommon.class);
                        // Code "66" falls back to a splash request on the "customad" platform
                        // built locally. Any other failure code leaves the splash.
                        if("66".equals(respCommon.getCode())){
                            ReqAdParamBean p = new ReqAdParamBean();
                            p.setDownloadPopup(false);
                            p.setReqPermission(false);
                            p.setAdType("splash");
                            p.setAdPlatform("customad");
                            AdCommonUtils.sendAdRequest(p, StarActivity.this, StarActivity.this, splash_container, new AdCallBackListener() {
                                @Override
                                public void success(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void fail(String s) {
                                    goToMainActivity();

                                }

                                @Override
                                public void error(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void onTimeout(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void close(String s) {
                                    goToMainActivity();
                                }
                            });
                            // Prevents the goToMainActivity below from running while the custom ad
                            // is showing.
                            return;
                        }
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            goToMainActivity();
        }
    }

    /***
     * 请求开关配置
     */
    private void getSwitchData(String keyword) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("gobang3");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.7");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    // 服务器返回的数据
                    if (ResponseUtils.isSuccess(res)) {
                        Log.d(TAG, res);
                        Gson gson = new Gson();
                        ConfigBean bean = gson.fromJson(res, ConfigBean.class);
                        String switchStatus = "-1";
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            switchStatus = bean.getData().get(0).getConfigValue();
                        }
                        // 保存开关到缓存中
                        Log.d(TAG, "开关----" + keyword + switchStatus);
                        // For example, a reply for "app.game.switch" with value "1" is stored as
                        // "1" under "app.game.switch".
                        SPUtils.getInstance().put(keyword, switchStatus);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key is consumed so the splash cannot be left with back. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created during field initialization on the main thread, so toMainActivity runs there.
     */
    Handler handler = new Handler();

    private void goToMainActivity() {
        // The ad container is cleared at once, and MyActivity opens 2000 ms later. Each call posts
        // its own delayed task; only the first one opens MyActivity.
        splash_container.removeAllViews();
        //2秒后执行Runnable中的run方法
        handler.postDelayed(() -> toMainActivity(), 2000);
    }

    /**
     * Once the first run has called finish(), isFinishing() is true, so delayed tasks posted by
     * later outcomes stop at the guard.
     */
    private void toMainActivity() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MyActivity.class);
        startActivity(intent);
        this.finish();
    }
}
