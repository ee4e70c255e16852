/*
 * Runs the membership purchase screen: it loads purchasable products into a horizontal list, lets
 * the user pick one product and one of two pay options, and places an order that is paid through a
 * web page, WXPayUtil or AlipayUtils. rechageList, currentPosition and payType are shared state:
 * the product request fills the list, item clicks move currentPosition, and showXy or clickShowXy
 * decide which pay rows and agreement links are visible and may force payType to 2. Buying needs a
 * logged-in user; otherwise a login screen is started, and its result, like a web payment's
 * result, comes back through onActivityResult. That path, onCreate and every onResume refresh the
 * name, avatar and member badge through getUserInfo.
 */
package com.lorromex.gobang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.adapter.NoVipDectineAdapter;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.bean.resp.RespOrderBean;
import com.galrera.framework.bean.resp.RespRechageBean;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.component.SuccOrderUtils;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.pay.alipay.AlipayUtils;
import com.galrera.framework.pay.alipay.NotifyListener;
import com.galrera.framework.pay.wxpay.WXPayUtil;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.framework.ui.PayWebBaseActivity;
import com.galrera.framework.util.EmptyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Acts as its own View.OnClickListener, so the two pay rows, the buy button and the back icon
 * registered in click() all land in the single onClick switch below.
 */
public class NoVipActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "NoVipActivity";
    private RecyclerView mVipRecycl;
    private ImageView imageView_zfb, imageView_wx;
    private LinearLayout linearLayout_zfb, linearLayout_wx;
    private Button bt_goumai;
    private NoVipDectineAdapter adapter;
    private TextView userName, no_vip_tv;
    private TextView vip_kaitong;
    private CheckBox cb;
    private CircleImageView img_uservip;

    private PromptDialog promptDialog;
    private TextView tvYhxy, tvYszc, tvDyxy, tvNext;
    private TextView tvFwxy;

    private List<RechageBean> rechageList = new ArrayList<>();

    /**
     * Index into rechageList of the chosen product. It starts at 0, so the first product is used
     * until an item is tapped; toPay checks it against the list bounds before use.
     */
    private int currentPosition = 0;
    /**
     * 1 means the wx option and 2 the zfb option; the value is sent as the order's pay type. It
     * starts at 1, onClick sets it from the tapped row, and showXy or clickShowXy set it to 2 when
     * they hide the wx row and show the zfb row.
     */
    private int payType = 1;
    private ImageView iv_back;
    private ImageView shouye_image;
    private LinearLayout notVipLinearLayout;

    /**
     * Shown under the name both when nobody is logged in and when the profile reports a non-member
     * with an end date.
     */
    private String userDescString = "成为会员享受更多特权，尊享去除广告等特权。";


    /**
     * Minimum gap in milliseconds between two handled taps on the buy button. With lastClickTime
     * at 10000, a tap at 12000 is ignored (a gap of 2000 is not more than 2500), while one at
     * 12600 goes through and becomes the new lastClickTime.
     */
    private int MIN_CLICK_DELAY_TIME = 2500;
    /**
     * Starting at 0 makes the first tap always pass, because the current time in milliseconds is
     * far more than 2500 past 0.
     */
    private long lastClickTime = 0;
    private View my_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar text on the touming color.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.touming)
                .init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Created before any request starts, because the request callbacks and toPay show their
        // errors and successes through it.
        promptDialog = new PromptDialog(this);

        // Views exist only after this, so click(), initView() and the status bar sizing below must
        // all follow it.
        setContentView(R.layout.activity_vip);

        my_topbar = findViewById(R.id.my_topbar);

        // Hands the top bar to StatusBarUtil together with this activity.
        StatusBarUtil.setMyBarHeight(my_topbar, this);

        // Registration with WXPayUtil happens here, before any order can reach WXPayUtil.startPay
        // in toPay.
        WXPayUtil.registerApp(this);

        // click() binds every field view. It must run before initView, which uses mVipRecycl, and
        // before the login branch, which writes into userName, no_vip_tv, vip_kaitong and
        // img_uservip.
        click();

        initView();
        // When logged in, the name and avatar arrive later from getUserInfo; otherwise the
        // defaults are filled in at once. An exception here is only printed, so initListen still
        // runs.
        try {
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            } else {
                userName.setText(R.string.app_name);
                no_vip_tv.setText(userDescString);
                vip_kaitong.setText("未开通");
                vip_kaitong.setBackground(getResources().getDrawable(R.drawable.shape_white_line5));

                Glide.with(getApplicationContext()).load(R.mipmap.me_img).fitCenter().into(img_uservip);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Relies on the agreement TextViews that click() bound.
        initListen();
    }

    /**
     * Each agreement link opens CommentActivity with a title extra and a keyword extra; the four
     * links differ only in those two values.
     */
    private void initListen() {
        tvYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NoVipActivity.this, CommentActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("keyword","app.protocol.url");
                startActivity(intent);
            }
        });

        tvYszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NoVipActivity.this, CommentActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("keyword","app.privacy.url");
                startActivity(intent);
            }
        });
        tvDyxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NoVipActivity.this, CommentActivity.class)
                        .putExtra("keyword", "app.renewal.agreement")
                        .putExtra("title", "自动订阅协议"));
            }
        });
        tvFwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NoVipActivity.this, CommentActivity.class)
                        .putExtra("keyword", "app.vip.service.protocol")
                        .putExtra("title", "会员服务协议"));
            }
        });


    }

    /**
     * Binds views to fields and registers this activity for the pay rows, buy button and back
     * icon. The agreement links get their own listeners in initListen.
     */
    private void click() {
        mVipRecycl = findViewById(R.id.rechage_rec_view);
        linearLayout_zfb = findViewById(R.id.zfb_zf);
        imageView_zfb = findViewById(R.id.zfb_xuanzhong);
        linearLayout_wx = findViewById(R.id.wx_zf);
        imageView_wx = findViewById(R.id.wx_xuanzhong);
        bt_goumai = findViewById(R.id.no_vip_goumai);

        userName = findViewById(R.id.vip_tv3);
        img_uservip = findViewById(R.id.me_handimage);
        no_vip_tv = findViewById(R.id.vip_tv2);
        iv_back = findViewById(R.id.iv_back);

        shouye_image = findViewById(R.id.shouye_image);
        vip_kaitong = findViewById(R.id.vip_kaitong);

        tvYhxy = findViewById(R.id.tv_yhxy);
        tvDyxy = findViewById(R.id.tv_dyxy);
        tvYszc = findViewById(R.id.tv_yszc);
        tvNext = findViewById(R.id.tv_next);
        tvFwxy = findViewById(R.id.tv_fwxy);
        cb = findViewById(R.id.cb);

        linearLayout_zfb.setOnClickListener(this);
        linearLayout_wx.setOnClickListener(this);
        bt_goumai.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    /**
     * Called once the product list has arrived, for the product at currentPosition. For signType 1
     * it hides the wx row and the service link, shows the subscription link and the tvNext price
     * line, and lets only zfb pay. For other types it shows the service link, shows the wx row
     * when either WX flag is set and highlights it without changing payType, and otherwise falls
     * back to zfb. Example: signType 0, both WX flags false, ALI_INIT_FLAG true gives no wx row, a
     * visible and highlighted zfb row, and payType 2.
     */
    private void showXy() {
        if (rechageList.get(currentPosition).getSignType() == 1) {
            linearLayout_wx.setVisibility(View.GONE);
            tvFwxy.setVisibility(View.GONE);
            tvDyxy.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);

            // With zfb unavailable both pay rows end up hidden for a signType 1 product.
            if (InitPayConfig.ALI_INIT_FLAG) {
                payType = 2;
                updatePayChoose(2);
                linearLayout_zfb.setVisibility(View.VISIBLE);
            } else {
                linearLayout_zfb.setVisibility(View.GONE);
            }

        } else {
            tvFwxy.setVisibility(View.VISIBLE);
            tvDyxy.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);

            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                linearLayout_wx.setVisibility(View.VISIBLE);
                updatePayChoose(1);
                if (InitPayConfig.ALI_INIT_FLAG) {
                    linearLayout_zfb.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_zfb.setVisibility(View.GONE);
                }
            } else {
                linearLayout_wx.setVisibility(View.GONE);
                if (InitPayConfig.ALI_INIT_FLAG) {
                    payType = 2;
                    linearLayout_zfb.setVisibility(View.VISIBLE);
                    updatePayChoose(2);
                } else {
                    linearLayout_zfb.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Called after a list item tap. It matches showXy except in the branch where a WX flag is set:
     * there it neither sets payType nor changes the highlight. So moving from a signType 1
     * product, which forced payType 2, to another product keeps payType 2 and the zfb highlight
     * until the user taps the wx row.
     */
    private void clickShowXy() {
        if (rechageList.get(currentPosition).getSignType() == 1) {
            linearLayout_wx.setVisibility(View.GONE);
            tvFwxy.setVisibility(View.GONE);
            tvDyxy.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);

            if (InitPayConfig.ALI_INIT_FLAG) {
                payType = 2;
                updatePayChoose(2);
                linearLayout_zfb.setVisibility(View.VISIBLE);
            } else {
                linearLayout_zfb.setVisibility(View.GONE);
            }

        } else {
            tvFwxy.setVisibility(View.VISIBLE);
            tvDyxy.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);

            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                linearLayout_wx.setVisibility(View.VISIBLE);
                if (InitPayConfig.ALI_INIT_FLAG) {
                    linearLayout_zfb.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_zfb.setVisibility(View.GONE);
                }
            } else {
                linearLayout_wx.setVisibility(View.GONE);
                if (InitPayConfig.ALI_INIT_FLAG) {
                    payType = 2;
                    linearLayout_zfb.setVisibility(View.VISIBLE);
                    updatePayChoose(2);
                } else {
                    linearLayout_zfb.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Changes only the selected state of the two check images; callers set payType themselves. Any
     * value other than 2 highlights wx, just as 1 does.
     */
    private void updatePayChoose(int payChooseType) {
        if (payChooseType == 1) {
            imageView_wx.setSelected(true);
            imageView_zfb.setSelected(false);
        } else if (payChooseType == 2) {
            imageView_wx.setSelected(false);
            imageView_zfb.setSelected(true);
        } else {
            imageView_wx.setSelected(true);
            imageView_zfb.setSelected(false);
        }
    }


    private void initView() {

        // Horizontal, not reversed, so products run left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(false);
        mVipRecycl.setLayoutManager(linearLayoutManager);

        // The request starts before the adapter exists. The adapter is built next over the
        // still-empty rechageList and receives the products later through updateData in the
        // response callback.
        getProductDataList();
        adapter = new NoVipDectineAdapter(this, rechageList);
        mVipRecycl.setAdapter(adapter);
        // The lambda parameter shadows the field. Positions outside the current list are ignored;
        // a valid one becomes the selection and re-runs the visibility rules through clickShowXy.
        adapter.setOnItemClickListener(currentPosition -> {
            try {
                if (currentPosition < 0 || currentPosition >= rechageList.size()) {
                    return;
                }
                this.currentPosition = currentPosition;
                clickShowXy();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ViewFlipper viewFlipper = findViewById(R.id.flipper);

        // The flipper starts hidden and is then passed to SuccOrderUtils along with the first page
        // of up to 20 orders.
        viewFlipper.setVisibility(View.GONE);

        ReqOrderBean reqOrderBean = new ReqOrderBean();
        reqOrderBean.setAppId("gobang3");
        reqOrderBean.setPageIndex("1");
        reqOrderBean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(reqOrderBean, this, viewFlipper);
    }

    /**
     * Asks for the products with useType "0". Only a successful response with code "0" and
     * non-null data changes anything. A network error or an exception is only logged, which leaves
     * the list empty and the pay rows as the layout defines them.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setUseType("0");
            reqRechageBean.setAppId("gobang3");
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespRechageBean rechageBean = new Gson().fromJson(response, RespRechageBean.class);
                        if (rechageBean == null) {
                            return;
                        }
                        if ("0".equals(rechageBean.getCode())) {
                            if (rechageBean.getData() == null) {
                                return;
                            }

                            // The field now points at the response's list. The adapter was built
                            // over the earlier list object, so it is updated separately through
                            // updateData.
                            rechageList = rechageBean.getData();
                            adapter.updateData(rechageBean.getData());
                            // Runs with currentPosition unchanged (0 on first load), so the first
                            // product's signType picks the initial pay rows and links.
                            showXy();
                            // Every signType 1 product overwrites tvNext, so the last one in list
                            // order wins. With two such products whose single amounts are 15 and
                            // 25, the text carries 25.
                            for (RechageBean rechageBean1 : rechageList) {
                                if (rechageBean1.getSignType() == 1) {
                                    tvNext.setText("体验结束后" + rechageBean1.getSingleAmount() + "元/月" + getResources().getString(R.string.price_next));
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_zf:
                payType = 1;
                updatePayChoose(1);
                break;
            case R.id.zfb_zf:
                payType = 2;
                updatePayChoose(2);
                break;
            case R.id.no_vip_goumai:
                // Tap throttle: only taps more than MIN_CLICK_DELAY_TIME after the last handled
                // one go on, and a handled tap resets the clock even when it then fails the checks
                // below.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeMillis;

                    // && binds tighter than ||, so this reads as (a WX flag set and payType 1) or
                    // (ALI_INIT_FLAG set and payType 2). Example: payType 2 with ALI_INIT_FLAG
                    // false fails both halves and shows the error prompt, even with the box
                    // ticked.
                    if ((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && payType == 1 || InitPayConfig.ALI_INIT_FLAG && payType == 2) {
                        // The agreement checkbox must be ticked before any order is placed;
                        // otherwise only a toast appears.
                        if (cb.isChecked()) {
                            toPay(payType);
                        } else {
                            Toast.makeText(NoVipActivity.this, "请先勾选相关协议", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        promptDialog.showError("请检查网络后重启应用");
                    }
                }
                break;
            case R.id.iv_back:
                // Same exit as onBackPressed.
                supportFinishAfterTransition();
                break;
        }
    }

    /**
     * 下单并调起支付，未登录时先去登录
     */
    private void toPay(int payType) {
        // A logged-out user is sent to authLogin instead of ordering; the user must tap buy again
        // after logging in.
        try {
            if (ResponseUtils.isLogin()) {
                // For an empty list the prompt shows and the bounds check below then returns, so
                // no order is sent.
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition < 0 || currentPosition >= rechageList.size()) {
                    return;
                }
                // Captured here and handed later to WXPayUtil or AlipayUtils together with the
                // order response.
                RechageBean rechageBean = rechageList.get(currentPosition);
                ReqOrderBean orderBean = new ReqOrderBean();
                orderBean.setPayType(payType);
                orderBean.setProductId(rechageBean.getProductId());
                orderBean.setAppId("gobang3");
                orderBean.setToken(ResponseUtils.getUserToken());
                // Channel comes from the app_channel_no preference, with a fallback default that
                // differs from the one authLogin uses.
                orderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));

                // A network failure on the order request shows nothing to the user.
                RequestGetOrderInfo.getData(orderBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        response = ResponseBaseUtils.getRealResponse(response);
                        if (EmptyUtils.isNotEmpty(response)) {
                            // Parsed first as RespCommon only to check the code; the same text is
                            // parsed again as RespOrderBean for the pay data.
                            RespCommon respCommon = new Gson().fromJson(response, RespCommon.class);

                            if (respCommon != null && "0".equals(respCommon.getCode())) {
                                RespOrderBean orderBean = new Gson().fromJson(response, RespOrderBean.class);
                                // payType here is the method parameter, so it is the choice at the
                                // moment of the tap, even if the user changes rows while the
                                // request is running.
                                if (payType == 1) {
                                    // A non-blank mwebUrl sends the user to PayWebBaseActivity
                                    // with request code 2184, whose result onActivityResult
                                    // handles. Without one, WXPayUtil.startPay takes the order and
                                    // product.
                                    if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                        Intent intent = new Intent(NoVipActivity.this, PayWebBaseActivity.class);
                                        intent.putExtra("appId", "gobang3");
                                        intent.putExtra("title", "正在支付...");
                                        intent.putExtra("url", orderBean.getData().getMwebUrl());
                                        intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                        intent.putExtra("domain", orderBean.getData().getPayDomain());
                                        intent.putExtra("requestCode", 2184);
                                        intent.putExtra("resultKey", "resultKey");
                                        startActivityForResult(intent, 2184);
                                    } else {
                                        WXPayUtil.startPay(orderBean, rechageBean);
                                    }

                                } else if (payType == 2) {
                                    // On success the prepayid is reported through
                                    // AlipayUtils.notifyOrder and ResponseUtils.updateLogin runs
                                    // before the popup. Both popups' listeners are empty, so the
                                    // popups only inform the user.
                                    new AlipayUtils(NoVipActivity.this, new NotifyListener() {
                                        @Override
                                        public void success(Object o) {
                                            AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                            ResponseUtils.updateLogin();
                                            new XPopup.Builder(NoVipActivity.this)
                                                    .asConfirm("提示", "支付成功", "", "确定", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false).show();
                                        }

                                        @Override
                                        public void error(Object o) {
                                            new XPopup.Builder(NoVipActivity.this)
                                                    .asConfirm("提示", "支付失败", "", "确定", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false).show();
                                        }
                                    }).startPay(orderBean, rechageBean);
                                }
                            } else {
                                // A parsed response whose code is not "0" shows the server's msg
                                // in a popup.
                                new XPopup.Builder(NoVipActivity.this)
                                        .asConfirm("提示", "" + respCommon.getMsg(), "", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                        }, false).show();
                            }
                        } else {
                            // An empty body after unwrapping gets a generic retry message.
                            new XPopup.Builder(NoVipActivity.this)
                                    .asConfirm("提示", "支付异常,请稍微重试", "", "确定", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    }, false).show();
                        }
                    }
                });
            } else {
                authLogin();
            }
        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request land here; the
            // callbacks run later, outside this try.
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        // The login screen is started with request code 2457 and told to return the token under
        // "resultKey". onActivityResult reads the token under that name and request code.
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "gobang3");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "1.1.7");
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    /**
     * 授权登陆获取数据发送登陆数据接口
     *
     * @param reqLoginBean 登录参数bean
     */
    private void sendLogin(ReqLoginBean reqLoginBean) {
        // Sets the app id on the caller's bean and posts it. Success stores the token from the
        // response, marks user data with "1", shows the nickname and avatar from the request bean,
        // and then calls getUserInfo for the member state. Failure shows the server's msg in a
        // popup, or a generic error when msg is empty.
        try {
            reqLoginBean.setAppId("gobang3");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse = " + response);
                    if (ResponseUtils.isSuccess(response)) {
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean loginBean = new Gson().fromJson(response, RespLoginBean.class);
                        ResponseUtils.setUserToken(loginBean.getData());
                        ResponseUtils.setUserDataUpdate("1");
                        userName.setText(reqLoginBean.getNickName());
                        if (StringUtils.isEmpty(reqLoginBean.getAvatar())) {
                            // An empty avatar falls back to the bundled default image.
                            Glide.with(getApplicationContext()).load(R.mipmap.me_img).fitCenter().into(img_uservip);
                        } else {
                            Glide.with(getApplicationContext()).load(reqLoginBean.getAvatar()).fitCenter().into(img_uservip);
                        }
                        getUserInfo();
                    } else {
                        RespCommon respCommon = new Gson().fromJson(response, RespCommon.class);
                        if (StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            // Closes the prompt dialog before showing the popup with the server
                            // message.
                            promptDialog.dismiss();
                            new XPopup.Builder(NoVipActivity.this)
                                    .asConfirm("提示", respCommon.getMsg(), "", "确定", () -> {
                                    }, () -> {
                                    }, false).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户数据，比如过期时间等
     */
    private void getUserInfo() {

        // Does nothing when logged out. A network error logs the user out through
        // ResponseUtils.loginOut; a non-success response changes nothing.
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser user = new ReqUser();
                user.setAppId("gobang3");
                user.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(user, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + response);
                        if (ResponseUtils.isSuccess(response)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            // Name and avatar come from the profile, with the bundled default
                            // image for an empty avatar.
                            userName.setText(userInfo.getUserName());

                            if (StringUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(getApplicationContext()).load(R.mipmap.me_img).fitCenter().into(img_uservip);
                            } else {
                                Glide.with(getApplicationContext()).load(userInfo.getAvatar()).fitCenter().into(img_uservip);
                            }

                            //0,普通用户，1VIP用户
                            ResponseUtils.setUserType(userInfo.getUserType());
                            // The end date is stored first and then read back through
                            // getExpiresDate in yyyy-MM-dd form for the label.
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // A member (userType "1") with an end date gets the expiry text and
                            // the VIP badge; a non-member with an end date gets the default text
                            // and badge. An empty end date leaves the labels as they were.
                            if ("1".equals(userInfo.getUserType())) {
                                if (com.lorromex.gobang.utils.EmptyUtils.isNotEmpty(userInfo.getEndDate())) {
                                    no_vip_tv.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                    vip_kaitong.setText("  VIP  ");
                                    vip_kaitong.setBackground(getResources().getDrawable(R.drawable.recommend_more_itme2));
                                }
                            } else {
                                if (com.lorromex.gobang.utils.EmptyUtils.isNotEmpty(userInfo.getEndDate())) {
                                    no_vip_tv.setText(userDescString);
                                    vip_kaitong.setText("未开通");
                                    vip_kaitong.setBackground(getResources().getDrawable(R.drawable.shape_white_line5));
                                }
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 2457 is the login started by authLogin. A non-empty token is stored, then the profile is
        // refreshed; an empty one changes nothing.
        if (requestCode == 2457 && data != null) {
            try {
                String result = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(result)) {
                    //登陆成功
                    ResponseUtils.setUserToken(result);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2184 && data != null) {
            //支付完成回调
            try {
                // 2184 is the web payment from toPay. Any non-null data triggers the refresh,
                // whatever the resultCode.
                ResponseUtils.updateLogin();
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the shared-element transition instead of the default back handling,
        // matching the back icon.
        supportFinishAfterTransition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first launch, so a logged-in user's profile is requested twice then: once
        // from onCreate and once here.
        getUserInfo();
    }
}
