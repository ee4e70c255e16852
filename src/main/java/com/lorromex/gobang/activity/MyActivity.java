/*
 * Runs the gobang main menu: onCreate styles the status bar and dialogs, binds the views, sets
 * their visibility from the remote flags in initView, then starts the device upload, the update
 * check and the SDK listeners. Every tap on a bound view reaches onClick, which opens a play,
 * lesson or membership screen; the intermediate, senior, score and vs entries are gated on
 * membership only while the pay flag is on. onResume refreshes the header on each return, and for
 * logged-in users getUserInfo fills in the name, avatar and membership text and stores the user
 * type and end date through ResponseUtils.
 */
package com.lorromex.gobang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorromex.gobang.App;
import com.lorromex.gobang.R;
import com.lorromex.gobang.config.InitAdConfig;
import com.lorromex.gobang.fragment.fragmentFour;
import com.lorromex.gobang.utils.AdToponUtils;
import com.lorromex.gobang.utils.CMUtil;
import com.lorromex.gobang.utils.DeviceUtils;
import com.lorromex.gobang.utils.EmptyUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.SharedPreferencesUtil;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.tencent.ysdk.api.YSDKApi;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.util.UpdateChecker;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so that one onClick method serves every click target the binding
 * class wires up.
 */
public class MyActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.personal)
    LinearLayout personal;
    @BindView(R.id.primary)
    RelativeLayout primary;
    @BindView(R.id.intermediate)
    RelativeLayout intermediate;
    @BindView(R.id.senior)
    RelativeLayout senior;
    @BindView(R.id.score)
    RelativeLayout score;
    @BindView(R.id.walking)
    RelativeLayout walking;
    @BindView(R.id.vs)
    RelativeLayout vs;
    @BindView(R.id.vs_image)
    ImageView vs_image;
    @BindView(R.id.name_text)
    TextView name_text;
    @BindView(R.id.head_image)
    ImageView head_image;
    @BindView(R.id.play_img_btn)
    ImageView play_img_btn;
    @BindView(R.id.study_img_btn)
    ImageView study_img_btn;
    @BindView(R.id.vip_my_logo)
    ImageView vip_my_logo;
    @BindView(R.id.text_vip)
    TextView text_vip;
    @BindView(R.id.me_tv2)
    TextView me_tv2;
    @BindView(R.id.my_user_vip)
    ImageView my_user_vip;

    /**
     * Fallback text for me_tv2, shown when the user is logged out, is not a member, or is a member
     * whose end date is empty.
     */
    private String userDescStrings = "会员享用高级功能";
    private CardView cv;
    /**
     * Shared by the cv listener and most onClick branches; each branch overwrites it before
     * starting an activity, so it carries nothing from one tap to the next.
     */
    private Intent intent;
    /**
     * Set to this activity in onCreate; the network reply loads the membership icons through it.
     */
    private Context context;
    /**
     * Passed to AdToponUtils in initView as this screen's name.
     */
    private String TAG = "MyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏为沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(true)
                .init();
        // setContentView must come before the top bar lookup and ButterKnife.bind, because both
        // search the inflated layout and the binding throws when a required view is missing.
        setContentView(R.layout.activity_my);
        context = this;
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        ButterKnife.bind(this);

        // These are static settings, so they hold for every dialog the library shows from now on,
        // not only those opened from this screen.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;

        // cv is not bound by ButterKnife and is looked up by hand; it must be assigned here
        // because initView and initListen both use it.
        cv = findViewById(R.id.cv);
        initView();

        // onCreate already runs on the main thread, so runOnUiThread runs this block at once,
        // before initListen. Any exception from the device upload or the update check is printed,
        // and the rest of onCreate still runs.
        runOnUiThread(() -> {
            //上传设备信息
            try {
                DeviceUtils.addDevice(this);
                // Skipped once InitPayConfig.WX_INIT_FLAG is already true.
                if (!InitPayConfig.WX_INIT_FLAG) {
                    App.initConfig();
                }
                //版本更新工具类
                ReqVersion reqBean = new ReqVersion();
                reqBean.setAppId("gobang3");
                // The channel is read from stored preferences under app_channel_no, with a fixed
                // default when nothing was saved.
                reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                reqBean.setAppCode("1.1.7");
                reqBean.setPackageName("com.lorromex.gobang");

                UpdateChecker.getInstance(this, reqBean).checkForUpdates();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        initListen();
        YSDKApi.init();
        CMUtil.initYSListener();
        CMUtil.initGameCMListener(this);
    }

    /**
     * cv opens GameActivity, the same target as play_img_btn in onClick; initView shows or hides
     * both views together under the game flag.
     */
    private void initListen() {
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyActivity.this, GameActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Three independent checks drive the screen. The pay flag shows or hides the membership text
     * and icon, and vip_my_logo stays hidden in both branches. The game flag controls the two game
     * entries. The ad flag plus non-member status requests a platform ad. Example: pay off, game
     * on, ads on, non-member gives no membership views, both game entries visible, and one ad
     * request.
     */
    private void initView() {
        if (InitAdConfig.isOpenPayFlag()) {
            text_vip.setVisibility(View.VISIBLE);
            vip_my_logo.setVisibility(View.GONE);
            me_tv2.setVisibility(View.VISIBLE);
            my_user_vip.setVisibility(View.VISIBLE);
        } else {
            text_vip.setVisibility(View.GONE);
            vip_my_logo.setVisibility(View.GONE);
            me_tv2.setVisibility(View.GONE);
            my_user_vip.setVisibility(View.GONE);
        }

        if (InitAdConfig.isOpenGameFlag()) {
            play_img_btn.setVisibility(View.VISIBLE);
            cv.setVisibility(View.VISIBLE);
        } else {
            play_img_btn.setVisibility(View.GONE);
            cv.setVisibility(View.GONE);
        }

        //非会员展示广告
        if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()) {
            AdToponUtils adToponUtils = new AdToponUtils(this, this, TAG);
            adToponUtils.getPlatformAd();
        }
    }

    /**
     * Dispatches by view id. For intermediate, senior, score and vs: when the pay flag is off, the
     * screen opens for everyone; when it is on, only a member reaches it and everyone else goes to
     * NoVipActivity. Each of those screens receives a title and an index_rules extra.
     */
    @OnClick({R.id.personal, R.id.primary, R.id.intermediate, R.id.senior, R.id.score, R.id.walking, R.id.vs, R.id.text_vip, R.id.vip_my_logo, R.id.play_img_btn, R.id.study_img_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.primary:
                startActivity(new Intent(MyActivity.this, GoBangIndexActivity.class));
                break;
            case R.id.intermediate:
                if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        intent = new Intent(this, RumengActivity.class);
                        intent.putExtra("title", "入门教学");
                        intent.putExtra("index_rules", "1173");
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(this, NoVipActivity.class);
                        startActivity(i);
                    }
                } else {
                    intent = new Intent(this, RumengActivity.class);
                    intent.putExtra("title", "入门教学");
                    intent.putExtra("index_rules", "1173");
                    startActivity(intent);
                }
                break;
            case R.id.senior:
                if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        intent = new Intent(MyActivity.this, AdvancedActivity.class);
                        intent.putExtra("title", "进阶教学");
                        intent.putExtra("index_rules", "1175");
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(this, NoVipActivity.class);
                        startActivity(i);
                    }
                } else {
                    intent = new Intent(MyActivity.this, AdvancedActivity.class);
                    intent.putExtra("title", "进阶教学");
                    intent.putExtra("index_rules", "1175");
                    startActivity(intent);
                }

                break;
            case R.id.score:
                if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        intent = new Intent(this, SeniorActivity.class);
                        intent.putExtra("title", "高级教学");
                        intent.putExtra("index_rules", "1176");
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(this, NoVipActivity.class);
                        startActivity(i);
                    }
                } else {
                    intent = new Intent(this, SeniorActivity.class);
                    intent.putExtra("title", "高级教学");
                    intent.putExtra("index_rules", "1176");
                    startActivity(intent);
                }

                break;
            // FreeActivity opens with no flag or membership check.
            case R.id.walking:
                intent = new Intent(MyActivity.this, FreeActivity.class);
                startActivity(intent);
                break;
            case R.id.vs:
                if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        intent = new Intent(this, QiPuActivity.class);
                        intent.putExtra("title", "棋谱");
                        intent.putExtra("index_rules", "1143");
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(this, NoVipActivity.class);
                        startActivity(i);
                    }
                } else {
                    intent = new Intent(this, QiPuActivity.class);
                    intent.putExtra("title", "棋谱");
                    intent.putExtra("index_rules", "1143");
                    startActivity(intent);
                }

                break;
            case R.id.personal:
                intent = new Intent(MyActivity.this, fragmentFour.class);
                startActivity(intent);
                break;
            case R.id.play_img_btn:
                intent = new Intent(MyActivity.this, GameActivity.class);
                startActivity(intent);
                break;
            // Both membership views go to NoVipActivity whatever the user's current status.
            case R.id.text_vip:
            case R.id.vip_my_logo:
                intent = new Intent(this, NoVipActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the app id and the stored token, and handles the reply asynchronously. An exception
     * thrown while building or sending the request is printed, and the header keeps its current
     * content.
     */
    private void getUserInfo() {
        try {
            ReqUser reqUser = new ReqUser();
            reqUser.setAppId("gobang3");
            reqUser.setToken(ResponseUtils.getUserToken());
            RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error keeps the session; the next reply decides.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The body is unwrapped before the success check and the parsing. A response
                    // that is not successful, or one that comes after the screen is gone, leaves
                    // the screen unchanged.
                    if (isDestroyed()) {
                        return;
                    }
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespUserInfoBean userInfoBean = gson.fromJson(realResponse, RespUserInfoBean.class);
                        RespUserInfoBean.UserInfo data = userInfoBean.getData();
                        name_text.setText(data.getUserName());
                        if (EmptyUtils.isEmpty(data.getAvatar())) {
                            Glide.with(MyActivity.this).load(R.mipmap.me_img).fitCenter().into(head_image);
                        } else {
                            Glide.with(MyActivity.this).load(data.getAvatar()).fitCenter().into(head_image);
                        }
                        // Type and end date are stored before the member branch because the expiry
                        // text below is read back from ResponseUtils, formatted as yyyy-MM-dd, and
                        // not taken from data directly.
                        ResponseUtils.setUserType(data.getUserType());
                        ResponseUtils.setExpiresDate(data.getEndDate());

                        // Only the user type "1" counts as a member here. Any other value,
                        // including null, takes the non-member branch, because the literal is on
                        // the left side of equals.
                        if ("1".equals(data.getUserType())) {//vip用户
                            Glide.with(context).load(R.mipmap.vip).into(my_user_vip);
                            if (EmptyUtils.isNotEmpty(data.getEndDate())) {
                                me_tv2.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                // The same formatted date is also saved under mTime in shared
                                // preferences.
                                SharedPreferencesUtil.putString(getApplicationContext(), "mTime", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                            } else {
                                me_tv2.setText(userDescStrings);
                            }

                        } else {
                            Glide.with(context).load(R.mipmap.vip_no).into(my_user_vip);
                            me_tv2.setText(userDescStrings);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every return to this screen, so the header picks up a login or a purchase made in
     * another activity. When logged out, the header shows fixed texts, the non-member icon and the
     * default avatar, with no network call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ResponseUtils.isLogin()) {//已登录请求网络获取用户信息
            getUserInfo();
        } else {
            name_text.setText("未登录");
            me_tv2.setText(userDescStrings);
            Glide.with(this).load(R.mipmap.vip_no).fitCenter().into(my_user_vip);
            Glide.with(this).load(R.mipmap.me_img).fitCenter().into(head_image);
        }
    }
}
