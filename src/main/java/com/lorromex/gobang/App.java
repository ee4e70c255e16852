/*
 * Sets up process-wide state when the application starts. It installs an HTTP client whose
 * interceptor redirects each request to the configured server, sets dialog styling and refreshes
 * the login state, and stores the context, the application instance, the screen size and a private
 * preferences file in static fields that other classes read. It then resolves a channel name,
 * falling back to a default when empty, saves it to the shared preferences utility and
 * pre-initialises analytics with it. The static helpers read the stored context, so they work only
 * after onCreate has run.
 */
package com.lorromex.gobang;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.ShareUtil;
import com.lorromex.gobang.utils.UmUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.galrera.framework.bean.req.ReqPayConfig;
import com.galrera.framework.pay.InitPayConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class App extends Application {

  public static Context context;
  public static App app;
  /**
   * Display height and width in pixels, overwritten by every getScreen call.
   */
  public static int H, W;
  public static SharedPreferences sharedPreferences;

  /**
   * Shared editor for the preferences file; its changes are written only once a caller commits or
   * applies them.
   */
  public static SharedPreferences.Editor editor;

  public static String sp = "xabd";

  public static Context getContext() {
    return context;
  }

  public static App getApp() {
    return app;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = this;
    // Every OkHttpUtils request goes to the server at R.string.server_url, keeping its path and query.
    HttpUrl server = HttpUrl.get(getString(R.string.server_url));
    OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
      Request request = chain.request();
      HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
      return chain.proceed(request.newBuilder().url(url).build());
    }).build());

    getScreen(this); // 屏幕适配

    // Any failure in dialog setup or the login refresh is only printed, so startup goes on to the
    // logger, preferences and analytics steps.
    try {
      DialogSettings.use_blur = true;
      DialogSettings.style = 2;
      DialogSettings.tip_theme = 1;
      DialogSettings.dialog_theme = 0;
      context = this;
      getScreen(this); // 屏幕适配

      ResponseUtils.updateLogin();
    } catch (Exception e) {
      e.printStackTrace();
    }

    Logger.addLogAdapter(new AndroidLogAdapter());

    // 初始化
    app = this;

    sharedPreferences = getSharedPreferences(sp, Context.MODE_PRIVATE);
    editor = sharedPreferences.edit();

    getScreen(this); // 屏幕适配

    String channel_name = UmUtils.getChannelName(context);

    // TextUtils.isEmpty covers both null and "", so analytics always receives a non-empty channel.
    if (TextUtils.isEmpty(channel_name)) {
      channel_name = "Umeng";
    }
    //渠道写入
    SPUtils.getInstance().put("app_channel_no", channel_name);
    DialogSettings.use_blur = true;
    UMConfigure.preInit(context, ShareUtil.UM_APP_KEY, channel_name);
  }

  public void getScreen(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    H = dm.heightPixels;
    W = dm.widthPixels;
  }

  public static String getChannelName(String app_channel_no) {
    return UmUtils.getChannelName(context);
  }

  // 关闭所有界面 退出app
  public static void exitAPP() {
    // Finishing and removing each task the app owns closes all of its activities at once;
    // getContext must already be set by onCreate.
    ActivityManager service =
        (ActivityManager)
            getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.AppTask> appTaskList = service.getAppTasks();
    for (ActivityManager.AppTask appTask : appTaskList) {
      appTask.finishAndRemoveTask();
    }
  }

  /**
   * Any exception from building or applying the payment configuration is printed and swallowed.
   */
  public static void initConfig() {
    try {
      ReqPayConfig reqPayConfig = new ReqPayConfig();
      reqPayConfig.setAppProvider("com.lorromex.gobang.fileprovider");
      reqPayConfig.setAppId("gobang3");
      InitPayConfig.initConfig(reqPayConfig);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
