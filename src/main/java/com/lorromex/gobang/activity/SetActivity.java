/*
 * Runs the settings screen. onCreate styles the status bar, inflates the layout and binds the
 * views. It then shows a cache-size label and fetches one server config value for the filing text.
 * Back, clean-cache, update, account-deletion and logout clicks all go through the activity's own
 * onClick. The filing, privacy and agreement rows and the recommendation switch each get a
 * listener of their own. Logout and account deletion both clear the login through ResponseUtils,
 * hide their two rows and revoke WEIXIN authorization.
 */
package com.lorromex.gobang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.config.InitAdConfig;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.component.EvaluateDialogUtil;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestGetUserInfo;

import java.util.Map;

import okhttp3.Call;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Row views bound in initView: set_clean opens the clean-cache dialog and set_gengxin opens
     * the update dialog.
     */
    LinearLayout set_clean;
    LinearLayout set_gengxin;
    /**
     * Shows the same version string that the config request sends as its app code.
     */
    private TextView banbeng;
    /**
     * Account-deletion row, shown only while logged in; it routes to logOff after a confirmation.
     */
    private LinearLayout set_zhuxiao;
    /**
     * Top bar whose height StatusBarUtil adjusts in onCreate so content clears the status bar.
     */
    private View my_topbar;
    /**
     * Personalized-recommendation switch; its state is written to SPUtils under
     * "app.recommend.switch".
     */
    private SwitchCompat switchCompat;
    private LinearLayout llYszc;
    /**
     * Filing text, filled from the "app.filing.switch" config value when the server answers.
     */
    private TextView tvBah;
    private LinearLayout llYhxy;
    private LinearLayout llBah;
    private TextView tvLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar font on the table color, with automatic dark mode.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.white)
                .statusBarColor(R.color.table_cocle)
                .autoDarkModeEnable(true)
                .init();
        // getSupportActionBar() is null when the theme has no action bar, so the up arrow is only
        // enabled when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.fragment_four_set);
        my_topbar = findViewById(R.id.my_topbar);
        // Must follow setContentView, because findViewById returns null before the layout is
        // inflated.
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        // initView must run first, because showCacheSize(), initData() and initListen() use the
        // views it assigns.
        initView();
        showCacheSize();
        initData();
        initListen();
    }


    /**
     * Runs a single config lookup, whose only visible effect is the filing text.
     */
    private void initData() {
        getSwitchData("app.filing.switch");
    }

    /***
     * 请求开关配置
     */
    private void getSwitchData(String keyword) {
        // Exceptions thrown while building or sending the request are swallowed, and tvBah then
        // keeps its layout text.
        try {

            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("gobang3");
            // The channel stored in SPUtils under "app_channel_no" is sent, with "Umeng" when none
            // is stored.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.7");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {

                // Network failures are ignored, so the filing row keeps its layout text.
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String response, int i) {
                    // The raw body is unwrapped by ResponseBaseUtils before ResponseUtils judges
                    // success.
                    String res = ResponseBaseUtils.getRealResponse(response);
                    // 服务器返回的数据
                    if (ResponseUtils.isSuccess(res)) {
                        Gson gson = new Gson();
                        ConfigBean bean = gson.fromJson(res, ConfigBean.class);
                        // Only the first data row is read. A successful reply with no rows leaves
                        // tvBah with its layout text.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            tvBah.setText(bean.getData().get(0).getConfigValue());
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Binds the three rows that lead away from this screen. The filing row opens an external page,
     * and the other two open CommentActivity.
     */
    private void initListen() {
        llBah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                // ACTION_VIEW on a web Uri lets the system pick a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        llYszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Privacy policy and user agreement share CommentActivity and differ only in the
                // title and config keyword extras.
                Intent intent = new Intent(SetActivity.this, CommentActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("keyword", "app.privacy.url");
                startActivity(intent);
            }
        });
        llYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, CommentActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("keyword", "app.protocol.url");
                startActivity(intent);
            }
        });
    }

    /**
     * Binds every view the other methods use, so it must run before showCacheSize, initData and
     * initListen.
     */
    private void initView() {
        ImageView backImg = this.findViewById(R.id.table_back);
        set_gengxin = findViewById(R.id.set_gengxin);
        set_clean = findViewById(R.id.set_clean);
        banbeng = findViewById(R.id.banbeng);
        set_zhuxiao = findViewById(R.id.set_zhuxiao);
        llYszc = findViewById(R.id.ll_yszc);
        llYhxy = findViewById(R.id.ll_yhxy);
        switchCompat = findViewById(R.id.switcher);
        tvBah = findViewById(R.id.tv_bah);
        llBah = findViewById(R.id.ll_bah);
        tvLoginOut = findViewById(R.id.tv_login_out);
        // These five views share this activity's onClick, which dispatches on the view id.
        backImg.setOnClickListener(this);
        set_clean.setOnClickListener(this);
        set_gengxin.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        banbeng.setText("1.1.7");
        set_zhuxiao.setOnClickListener(this);
        // Visibility is decided once, at creation. loginOut and logOff hide both rows later
        // without recreating the screen.
        if (ResponseUtils.isLogin()) {
            tvLoginOut.setVisibility(View.VISIBLE);
            set_zhuxiao.setVisibility(View.VISIBLE);
        } else {
            tvLoginOut.setVisibility(View.GONE);
            set_zhuxiao.setVisibility(View.GONE);
        }
        // Needs switchCompat, which is assigned above.
        setGxhTj();
    }


    /***
     * 个性化推荐
     */
    private void setGxhTj(){
        // The initial switch state comes from InitAdConfig, not from the preference the listener
        // writes.
        if(InitAdConfig.isOpenRecommendFlag()){
            switchCompat.setChecked(true);
        }else{
            switchCompat.setChecked(false);
        }

        // An OnClickListener is used rather than a checked-change listener, so the setChecked call
        // above writes nothing. By the time onClick runs the switch has already toggled, so
        // isChecked() is the new state. Turning it on stores "0", and turning it off stores "1".
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchCompat.isChecked()){
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                }else{
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.table_back:
                finish();
                break;
            case R.id.set_clean:
                //清理缓存
                try {
                    // The dialog shows mCaches. Confirm runs clearCache, cancel does nothing, and
                    // setCanCancel(true) also lets it be dismissed without choosing.
                    SelectDialog.show(SetActivity.this, "清理缓存!", "缓存：" + mCaches, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //确定
                                    clearCache();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setCanCancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.set_gengxin:
                //检查更新
                new AlertDialog.Builder(this).setTitle("版本更新").setMessage("已是最新版本").setPositiveButton("确定", null).show();
                break;
            case R.id.set_zhuxiao:
                // Re-checks login even though the row is hidden when logged out, so a stale
                // visible row does nothing.
                if (ResponseUtils.isLogin()) {
                    // Confirming runs logOff, which also logs out locally.
                    SelectDialog.show(SetActivity.this, "温馨提示", "您确定要注销吗？", "确定", (dialog2, which2) -> {
                        logOff();
                    }, "取消", (dialog2, which2) -> {
                    }).setCanCancel(true);
                }
                break;
            case R.id.tv_login_out:
                // The confirmation dialog calls loginOut on confirm.
                if (ResponseUtils.isLogin()) {
                    tipLoginOut("您确定要退出吗？");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Bound in showCacheSize and reset by clearCache. clearCache only runs from a dialog opened
     * after onCreate, so the field is already set.
     */
    TextView tvCleanup;
    /**
     * The only value ever assigned in this class. showCacheSize() and the clean-cache dialog both
     * display it.
     */
    private String mCaches = "0 MB";

    /**
     * Binds tvCleanup and shows mCaches, or "0 MB" when mCaches is empty. If setting the text
     * throws, it falls back to "0 MB".
     */
    private void showCacheSize() {
        tvCleanup = findViewById(R.id.tvCleanup);
        // 缓存大小
        try {
            if (mCaches.isEmpty()) {
                tvCleanup.setText("0 MB");
            } else {
                tvCleanup.setText(mCaches);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvCleanup.setText("0 MB");
        }
    }

    /***
     * 显示清理过程，并将缓存显示重置为 0 MB
     */
    private void clearCache() {
        // The wait dialog appears at once; the two delayed tasks below close it and then confirm.
        WaitDialog.show(this, "清理中...");
        // Created on the main thread inside a click callback, so the posted work runs on the main
        // looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Only the label is reset. mCaches is unchanged, so the next clean dialog
                        // still shows its value.
                        tvCleanup.setText("0 MB");
                    }
                });
            }
        }, 2000);
        // The 2200 ms delay shows the tip 200 ms after the wait dialog closes at 2000 ms.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            public void run() {
                TipDialog.show(SetActivity.this, "清理成功", 0, 2);
            }
        }, 2200);
    }

    /**
     * Offers a rating dialog through EvaluateDialogUtil, or opens FeedBackActivity for feedback.
     */
    private void evaluate() {
        SelectDialog.show(SetActivity.this, "温馨提示", "动动手给应用打个分吧！", "立即评价", (dialog, which) -> {
            EvaluateDialogUtil.showEvaluateDialog(SetActivity.this, null);
        }, "我要吐槽", (dialog, which) -> {
            startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
        }).setCanCancel(true);
    }

    /**
     * Wraps loginOut in a confirmation; cancelling or dismissing leaves the login untouched.
     */
    private void tipLoginOut(String msg) {
        SelectDialog.show(SetActivity.this, "温馨提示", msg, "确定", (dialog2, which2) -> {
            loginOut();
        }, "取消", (dialog2, which2) -> {
        }).setCanCancel(true);
    }

    /**
     * Logs out locally with no server call. It clears the login, hides both account rows, starts
     * the WEIXIN authorization revoke without waiting for its empty callbacks, and then sets the
     * user-data update flag to "1".
     */
    public void loginOut() {
        ResponseUtils.loginOut();
        tvLoginOut.setVisibility(View.GONE);
        set_zhuxiao.setVisibility(View.GONE);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
        ResponseUtils.setUserDataUpdate("1");
    }

    /**
     * Sends the deletion request, but its callbacks are empty, so the local logout below runs at
     * once whatever the server replies. If sending throws, the trace is printed and the local
     * logout still runs.
     */
    public void logOff() {
        try {
            ReqUser req = new ReqUser();
            // The token is read here, before ResponseUtils.loginOut() runs further down.
            req.setToken(ResponseUtils.getUserToken());
            req.setAppId("gobang3");
            RequestGetUserInfo.userLogOff(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String response, int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same local steps as loginOut, but the update flag is set before the rows are hidden and
        // before the revoke starts.
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        tvLoginOut.setVisibility(View.GONE);
        set_zhuxiao.setVisibility(View.GONE);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Only the start of the revoke is logged; completion, error and cancel are
                // ignored.
                Log.d("tag", " onStart:" + share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }
}
