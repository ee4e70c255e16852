/*
 * Shows the user's account screen: login state, avatar, membership status and expiry, plus entries
 * to settings, coupons, help, feedback, a QQ group and a paid customer-service link. onCreate sets
 * up the status bar and prompt dialog, then init binds views and listeners, requests the coupon
 * config and shows the login state. initData then requests the QQ group key, the optional WeChat
 * link and the FAQ switch, and initListen wires the help rows. Config replies arrive
 * asynchronously and fill fields (qqQun, wxQun, couponText) that click handlers read only at tap
 * time, so a tap before a reply uses the initial value. Login returns a token through
 * onActivityResult, after which getUserInfo refreshes the profile views; onResume refetches when
 * the shared update flag is set.
 */
package com.lorromex.gobang.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.activity.CouponActivity;
import com.lorromex.gobang.activity.FeedBackActivity;
import com.lorromex.gobang.activity.FrequentlyActivity;
import com.lorromex.gobang.activity.NoVipActivity;
import com.lorromex.gobang.activity.SetActivity;
import com.lorromex.gobang.config.InitAdConfig;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.SharedPreferencesUtil;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.TipDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.framework.util.EmptyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so init can register this activity for the back, settings,
 * login, VIP and coupon views; the four help rows get their own anonymous listeners in initListen.
 */
public class fragmentFour extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate before init runs; getUserInfo's reply uses it as the Glide
     * context for the VIP icon.
     */
    private Context context;
    private String TAG="FragmentFour";
    /**
     * Filled only by getWxQun's reply from the first config row; setVipUri falls back to a fixed
     * address while this is empty or null.
     */
    private String wxQun;
    /**
     * Filled only by getQqQun's reply; joinQQGroup appends it to the group link at tap time.
     */
    private String qqQun;
    private LinearLayout denglu_linear;
    private TextView user_name;
    private TextView me_tv2;
    private LinearLayout tv_vip;
    private TextView tvZskf,tvCjwt,tvIdea;
    private CircleImageView me_handimage;
    private ImageView back;
    private LinearLayout me_shizhe;
    private LinearLayout my_coupon_btn;
    /**
     * Default status line shown in me_tv2 for logged-out users, non-members and members whose
     * reply has no end date.
     */
    private String userDescStrings="会员享用高级功能";
    private ImageView my_user_vip;
    private String head_portrait;
    private String nickname;

    //导航栏
    private View my_topbar;

    private PromptDialog promptDialog;
    /**
     * Sent to CouponActivity as the "sourceDesc" extra; getConfigData replaces it only with a
     * non-blank remark, so it stays empty when the remark is blank.
     */
    private String couponText="";
    private LinearLayout llQq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(true)
                .init();
        setContentView(R.layout.fragment_four);
        //导航栏高度
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar,this);

        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(800);

        // Order matters: init must find the views before initData changes tvZskf and tvCjwt and
        // before initListen attaches listeners to them.
        context = this;
        init();
        initData();
        initListen();
    }

    /**
     * Each listener reads its field when tapped, not when attached, so it picks up any config
     * value that arrived after onCreate.
     */
    private void initListen(){
        tvZskf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVipUri(wxQun);
            }
        });

        tvCjwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFrequently();
            }
        });

        tvIdea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedBack();
            }
        });

        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQQGroup(qqQun);
            }
        });
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended to an already percent-encoded query inside the link; if no installed
        // app handles the scheme, startActivity throws and the catch shows a tip and returns
        // false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            //未安装手Q或安装的版本不支持
            TipDialog.show(fragmentFour.this, "未安装手Q或安装的版本不支持", 1, 1);
            return false;
        }
    }

    /**
     * 功能：打开常见问题页
     */
    private void openFrequently() {

        // Both branches open FrequentlyActivity; only the "frequentlyBoole" extra differs. It is
        // true when getConfig's reply has stored a non-empty remark under "frequently", in this
        // session or an earlier one, since SPUtils keeps values in shared preferences.
        try{
            if(!StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))){
                Intent intent=new Intent(this, FrequentlyActivity.class);
                //配置成功后的开关
                intent.putExtra("frequentlyBoole",true);
                startActivity(intent);
            }else{
                Intent intent=new Intent(this, FrequentlyActivity.class);
                //配置成功后的开关
                intent.putExtra("frequentlyBoole",false);
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 功能：点击付费客服，去企业微信
     */
    private void setVipUri(String url){
        try{
            //判断是否为vip付费版本用户
            if(ResponseUtils.isVipUser()){
                Uri uri = Uri.parse(StringUtils.isEmpty(url)?"https://work.weixin.qq.com/kfid/YOUR_KF_ID":url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }else{
                Intent intent=new Intent(this,NoVipActivity.class);
                startActivity(intent);
            }
        }catch (Exception e){
            TipDialog.show(fragmentFour.this,
                    "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }
    }

    /**
     * 功能：点击意见反馈
     */
    private void openFeedBack() {
        Intent intent=new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }


    /**
     * getQqQun runs every time; the WeChat row is shown and its link fetched only when the pay
     * flag is on. When the flag is off the row stays GONE, so setVipUri can't be reached from it.
     */
    private void initData(){
        //获取QQ群数据
        getQqQun();

        //根据开关判断 是否显示付费客服倒微信
        if (InitAdConfig.isOpenPayFlag()){
            tvZskf.setVisibility(View.VISIBLE);
            getWxQun();
        }else{
            tvZskf.setVisibility(View.GONE);
        }

        // The FAQ row is made visible only when this request's reply contains at least one config
        // row.
        getConfig("app.frequently.switch");
    }

    /**
     * 功能：获取常见问题开关
     */
    private void getConfig(String keyword) {
        try{
            ReqConfig reqConfig=new ReqConfig();
            reqConfig.setAppId("gobang3");
            reqConfig.setKeyword(keyword);
            reqConfig.setAppCode("1.1.7");
            // Read with no default here, unlike getQqQun and getWxQun ("huawei") and getConfigData
            // and authLogin ("Umeng").
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no"));
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)){
                        ConfigBean configBean = new Gson().fromJson(response,ConfigBean.class);
                        // The button stays hidden unless at least one config row comes back. The
                        // remark is stored under "frequently", which openFrequently reads later. An
                        // earlier stored value is never cleared here.
                        if (configBean!=null && configBean.getData()!=null&&configBean.getData().size()>0){
                            tvCjwt.setVisibility(View.VISIBLE);
                            SPUtils.getInstance().put("frequently",configBean.getData().get(0).getRemark());
                        }
                    }
                }
            });
        }catch (Exception e){
        }


    }


    /**
     * Requests the QQ group config and keeps the first row's configValue as the group key; a
     * failed or empty reply leaves qqQun as it was.
     */
    private void getQqQun(){

        try{
            ReqConfig reqConfig=new ReqConfig();
            reqConfig.setAppId("gobang3");
            String channelCode = SPUtils.getInstance().getString("app_channel_no","huawei");
            reqConfig.setChannelNumber(channelCode);
            reqConfig.setAppCode("1.1.7");
            reqConfig.setKeyword("app.qq.group.switch");
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)){
                        ConfigBean configBean = new Gson().fromJson(response,ConfigBean.class);
                        if (configBean!=null && configBean.getData()!=null&&configBean.getData().size()>0){
                                qqQun=configBean.getData().get(0).getConfigValue();
                        }
                    }
                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Same request shape as getQqQun with the WeChat keyword; initData calls it only when the pay
     * flag is on.
     */
    private void getWxQun(){
        try{
            ReqConfig reqConfig=new ReqConfig();
            reqConfig.setAppId("gobang3");
            String channelCode = SPUtils.getInstance().getString("app_channel_no","huawei");
            reqConfig.setChannelNumber(channelCode);
            reqConfig.setAppCode("1.1.7");
            reqConfig.setKeyword("app.wx.group.switch");
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)){
                        ConfigBean configBean = new Gson().fromJson(response,ConfigBean.class);
                        if (configBean!=null && configBean.getData()!=null&&configBean.getData().size()>0){
                            wxQun=configBean.getData().get(0).getConfigValue();
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * 功能：初始化
     */
    private void init() {
        // Finds every view that later methods touch; youxiang and qq_tv stay local because they
        // are filled once from stored contact values.
        me_shizhe= findViewById(R.id.me_shizhe);
        user_name= findViewById(R.id.user_name);
        denglu_linear= findViewById(R.id.denglu_linear);
        me_tv2= findViewById(R.id.me_tv2);
        tv_vip = findViewById(R.id.tv_vip);
        llQq = findViewById(R.id.me_qq);

        me_handimage= findViewById(R.id.me_handimage);
        my_coupon_btn= findViewById(R.id.my_coupon_btn);
        back= findViewById(R.id.back);
        TextView youxiang= findViewById(R.id.me_youxiang);
        TextView qq_tv = findViewById(R.id.me_qq_tv);
        my_user_vip = findViewById(R.id.my_user_vip);
        tvZskf = findViewById(R.id.tv_zskf);
        tvCjwt = findViewById(R.id.tv_cjwt);
        tvIdea = findViewById(R.id.tv_idea);

        me_shizhe.setOnClickListener(this);
        user_name.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        my_coupon_btn.setOnClickListener(this);
        denglu_linear.setOnClickListener(this);
        back.setOnClickListener(this);
        // Sent before the login state is drawn; its reply later sets the coupon button's
        // visibility and couponText.
        getConfigData("app.coupon.switch");
        // Both contact lines show an empty string when their keys were never stored.
        youxiang.setText(SPUtils.getInstance().getString("app.contact.url", ""));
        qq_tv.setText(SPUtils.getInstance().getString("app.contact.qq.url", ""));
        // The pay flag shows or hides the VIP icon, VIP row and status text together, so the
        // membership UI is either fully present or fully gone.
        if (InitAdConfig.isOpenPayFlag()){
            my_user_vip.setVisibility(View.VISIBLE);
            tv_vip.setVisibility(View.VISIBLE);
            me_tv2.setVisibility(View.VISIBLE);
        }else{
            my_user_vip.setVisibility(View.GONE);
            tv_vip.setVisibility(View.GONE);
            me_tv2.setVisibility(View.GONE);
        }
        // Runs last because it writes into user_name, me_tv2 and the two image views found above.
        onOperation();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.back:{
                finish();
                break;
            }
            // Both the login row and the name start login only when no one is logged in; when
            // logged in, the tap does nothing.
            case R.id.denglu_linear:
            case R.id.user_name: {
                if(!ResponseUtils.isLogin()){
                    authLogin();
                }
                break;
            }
            case R.id.me_shizhe: {
                intent=new Intent(this, SetActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_coupon_btn: {
                intent=new Intent(this, CouponActivity.class);
                // Reads couponText at tap time, so it is empty until the coupon config reply
                // brings a non-blank remark.
                intent.putExtra("sourceDesc",couponText);
                startActivity(intent);
                break;
            }
            case R.id.tv_vip:
                try{
                    Intent intent2 = new Intent(this,NoVipActivity.class);
                    startActivity(intent2);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request code is put both in the extras and in startActivityForResult as 2457, which
     * onActivityResult matches. The login screen is told to return the token under the extra named
     * "resultKey", which is the key onActivityResult reads.
     */
    public void authLogin(){
        Intent intent = new Intent(this,LoginBaseActivity.class);
        intent.putExtra("myAppId","gobang3");
        intent.putExtra("requestCode",2457);
        intent.putExtra("resultKey","resultKey");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no","Umeng"));
        intent.putExtra("appVersion","1.1.7");
        intent.putExtra("platform","android");
        startActivityForResult(intent,2457);
    }

    /**
     * Called from umAuthListener.onComplete. On success it stores the token, shows the nickname
     * and avatar from the request, then calls getUserInfo, whose reply overwrites them with server
     * data. Any other reply shows the account-cancelled warning with two buttons, and the cancel
     * button dismisses it.
     */
    private void sendLogin(final ReqLoginBean params) {
        try{
            params.setAppId("gobang3");
            RequestLogin.login(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String s, int i) {
                    s = ResponseBaseUtils.getRealResponse(s);
                    if (ResponseUtils.isSuccess(s)){
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean data = new Gson().fromJson(s,RespLoginBean.class);
                        ResponseUtils.setUserToken(data.getData());
                        user_name.setText(params.getNickName());

                        // A missing avatar falls back to the bundled default image, so the view
                        // never keeps a previous user's picture.
                        if (EmptyUtils.isEmpty(params.getAvatar())){
                            Glide.with(getApplicationContext())
                                    .load(R.mipmap.me_img).fitCenter()
                                    .into(me_handimage);
                        }else{
                            Glide.with(getApplicationContext()).load(params.getAvatar())
                                    .fitCenter().into(me_handimage);
                        }
                        getUserInfo();
                    }else{
                        promptDialog.showWarnAlert("该账号已经被注销，请联系客服", new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton promptButton) {
                                promptDialog.dismiss();
                            }
                        }), new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton promptButton) {

                            }
                        }));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Does nothing unless ResponseUtils reports a login. The reply updates name, avatar, stored
     * user type and end date, and the membership line. A user type of "1" gets the VIP icon and,
     * when an end date exists, "valid until" text formatted yyyy-MM-dd that is also saved under
     * "mTime". Any other type gets the default line and the non-VIP icon.
     */
    private void getUserInfo() {
        try{
            if (ResponseUtils.isLogin()){
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("gobang3");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error keeps the session; the next reply decides.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // A reply that comes after the screen is gone has nothing to show.
                        if (isDestroyed()) {
                            return;
                        }
                        s = ResponseBaseUtils.getRealResponse(s);
                        Log.d(TAG,"getUserInfo resp:"+s);
                        if (ResponseUtils.isSuccess(s)){
                            RespUserInfoBean resp = new Gson().fromJson(s,RespUserInfoBean.class);
                            final RespUserInfoBean.UserInfo data = resp.getData();
                            user_name.setText(data.getUserName());
                            if (com.lorromex.gobang.utils.EmptyUtils.isEmpty(data.getAvatar())){
                                Glide.with(fragmentFour.this)
                                        .load(R.mipmap.me_img).fitCenter()
                                        .into(me_handimage);
                            }else{
                                Glide.with(fragmentFour.this).load(data.getAvatar())
                                        .fitCenter().into(me_handimage);
                            }
                            // Stored before the branch below, which formats the expiry through
                            // ResponseUtils.getExpiresDate rather than from data directly.
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                            if ("1".equals(data.getUserType())){
                                Glide.with(context)
                                        .load(R.mipmap.vip).into(my_user_vip);
                                if (com.lorromex.gobang.utils.EmptyUtils.isNotEmpty(data.getEndDate())){
                                    me_tv2.setText("会员有效期至："+ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                    String time= ResponseUtils.getExpiresDate("yyyy-MM-dd");
                                    SharedPreferencesUtil.putString(getApplicationContext(),"mTime",time);
                                }else{
                                    me_tv2.setText(userDescStrings);
                                }
                            }else{
                                me_tv2.setText(userDescStrings);
                                Glide.with(context)
                                        .load(R.mipmap.vip_no).into(my_user_vip);
                            }
                        }

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * When logged in, the default line is set at once and getUserInfo's reply later replaces it
     * for members. Logged-out users get the placeholder name, default avatar and non-VIP icon.
     */
    private void onOperation(){
        if (ResponseUtils.isLogin()){
            getUserInfo();
            if (InitAdConfig.isOpenPayFlag()){
                me_tv2.setText(userDescStrings);
            }
        }else{
            me_tv2.setText(userDescStrings);
            user_name.setText("请登录账号");
            Glide.with(this).load(R.mipmap.me_img).fitCenter().into(me_handimage);
            Glide.with(this).load(R.mipmap.vip_no).fitCenter().into(my_user_vip);
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG,"onResume ---");
        // Only acts when the shared update flag is set. The flag is cleared only on the logged-in
        // branch, so while logged out the reset to placeholders repeats on every resume.
        if(ResponseUtils.isUserDataUpdate()){
            if (ResponseUtils.isLogin()){
                getUserInfo();
                ResponseUtils.clearUserDataUpdate();
            }else{
                me_tv2.setText(userDescStrings);
                user_name.setText("请登录账号");
                Glide.with(this).load(R.mipmap.me_img).fitCenter().into(me_handimage);
                Glide.with(this).load(R.mipmap.vip_no).fitCenter().into(my_user_vip);
            }

        }
        super.onResume();
    }

    /**
     * Coupon switch: a first-row configValue of exactly "0" shows the coupon button, and any other
     * value, including null, hides it. A failed or empty reply leaves the button as the layout set
     * it.
     */
    private void getConfigData(String keyword) {
        try{
            ReqConfig reqConfig=new ReqConfig();
            reqConfig.setAppId("gobang3");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","Umeng"));
            reqConfig.setAppCode("1.1.7");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }
                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)){
                        ConfigBean configBean = new Gson().fromJson(response,ConfigBean.class);
                        if (configBean!=null && configBean.getData()!=null&&configBean.getData().size()>0){
                            String configValue = configBean.getData().get(0).getConfigValue();
                            String remark = configBean.getData().get(0).getRemark();

                                if ("0".equals(configValue)) {
                                    my_coupon_btn.setVisibility(View.VISIBLE);
                                } else {
                                    my_coupon_btn.setVisibility(View.GONE);
                                }
                                //备注不为空
                                if (!StringUtils.isTrimEmpty(remark)) {
                                    couponText = remark;
                                }

                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent skips token handling, and an empty token is ignored, so the screen
        // stays logged out.
        if (requestCode == 2457 && data != null){
            try{
                String usertoken = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(usertoken)){
                    ResponseUtils.setUserToken(usertoken);
                    // The new token is stored first because getUserInfo checks the login state and
                    // sends the token that ResponseUtils holds.
                    getUserInfo();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Forwarded for every request code, including 2457, so UMShareAPI can finish its own auth
        // and share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//分享回调
    }

    /**
     * Login result handler for UMShareAPI auth: QQ maps login_media to "3", and WEIXIN or any
     * other platform to "2". It then builds a ReqLoginBean from the returned map and passes it to
     * sendLogin. Errors and cancels only dismiss the prompt dialog.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String login_media = "2";
            if ("QQ".equals(share_media.toString())){
                login_media="3";
            }else if("WEIXIN".equals(share_media.toString())){
                login_media="2";
            }
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map,login_media);
            sendLogin(reqLoginBean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();
        }
    };
}
