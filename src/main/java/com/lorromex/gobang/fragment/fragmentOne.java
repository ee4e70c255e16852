/*
 * Builds the home tab. Creating the view sizes a full-width image banner and sends a config
 * request that shows or hides the promotion entry. When ads are enabled and the user is not VIP,
 * it also sends a platform banner-ad request. Video rows are loaded separately: setDataList turns
 * an ad code into a category id, then setCourseVideoList fetches one page and sends the rows to
 * one of three list/adapter pairs chosen by listNumber. Every response is unwrapped by
 * ResponseBaseUtils, checked with ResponseUtils.isSuccess and parsed with Gson before any view or
 * field changes.
 */
package com.lorromex.gobang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.activity.DetailsActivity;
import com.lorromex.gobang.activity.NoVipActivity;
import com.lorromex.gobang.adapter.DetailsAdapter;
import com.lorromex.gobang.adapter.RecommendAdapter;
import com.lorromex.gobang.config.InitAdConfig;
import com.lorromex.gobang.utils.EmptyUtils;
import com.lorromex.gobang.utils.GlideImageLoader;
import com.lorromex.gobang.utils.ResponseUtils;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.AdBean;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.VideoInfoBean;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqGetAdListBean;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.req.ReqVideoBean;
import com.galrera.framework.bean.resp.RespAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.bean.resp.RespVideoBean;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestGetAdList;
import com.galrera.framework.request.RequestGetVideo;
import com.galrera.framework.request.RequestPlatAd;
import com.galrera.framework.ui.WelfareBaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * The fragment is the click listener for the promotion logo and its close button, so both are
 * handled in onClick below.
 */
public class fragmentOne extends Fragment implements View.OnClickListener {

    /**
     * Each list is handed to its adapter in initView; a first-page response replaces the field
     * with the new rows, and later pages append to it.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList2 = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList3 = new ArrayList<>();
    private DetailsAdapter adapter;
    private RecommendAdapter adapter2;
    private RecommendAdapter adapter3;
    private PromptDialog promptDialog;
    private String TAG = "fragmentOne";
    /**
     * Empty until setDataList receives a non-empty itemsId, which is then used as the video
     * category.
     */
    private String categoryId = "";
    /**
     * Paging is 1-based. total and totalPage are only worked out from the response for page 1. For
     * example, a total of 23 with pageSize 10 gives 23 / 10 = 2 plus 1 for the remainder 3, so 3
     * pages.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    /**
     * Set back to true after each video response whose code is "0".
     */
    private boolean loadFlag = true;
    private boolean showMore = true;

    private boolean biaoshi = true;


    /**
     * View into which AdCommonUtils renders the platform banner ad.
     */
    private FrameLayout express_container;

    private ImageView close_img,promotion_logo_img;
    private RelativeLayout promotion_item;

    private String panding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The adapters must exist before any setCourseVideoList response arrives, because its
        // callback calls updateData or addData on them.
        adapter = new DetailsAdapter(getContext(), videoInfoList);
        adapter2 = new RecommendAdapter(getContext(), videoInfoList2);
        adapter3 = new RecommendAdapter(getContext(), videoInfoList3);
        Banner banner = view.findViewById(R.id.banner);

        //广告容器
        express_container=view.findViewById(R.id.express_container);
        promotion_item=view.findViewById(R.id.promotion_item);
        close_img=view.findViewById(R.id.close_img);
        promotion_logo_img=view.findViewById(R.id.promotion_logo_img);
        // The banner gets the full screen width and an empty image list.
        setBannerData(banner);

        close_img.setOnClickListener(this);
        promotion_logo_img.setOnClickListener(this);
        // The banner ad is requested only when the ad switch is on and the user is not VIP;
        // otherwise express_container stays empty.
        if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()){
            //表示需要开启广告，且不是VIP用户
            //广告容器
            getPlatformAdBanner();
        }
        // The config request is sent on every view creation, and its answer decides whether
        // promotion_item is shown.
        getConfigData("app.activity.switch");
    }

    /**
     * 设置Banner数据
     *
     * @param banner
     */
    private void setBannerData(Banner banner) {
        // The image list starts empty, so the banner starts with no images.
        List<String> images = new ArrayList<>();

        // Only the width is overridden, to the screen width; the height keeps its layout value.
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams lp = banner.getLayoutParams(); //获取当前控件的布局对象
        lp.width = width; //设置宽度
        banner.setLayoutParams(lp);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promotion_logo_img:
                // Opens the welfare page with a fixed title and the current user token as extras.
                Intent welfareIntent = new Intent(getContext(), WelfareBaseActivity.class);
                welfareIntent.putExtra("sourceTitle", "活动");
                welfareIntent.putExtra("token", ResponseUtils.getUserToken());
                startActivity(welfareIntent);
                break;
            case R.id.close_img:
                // Hides the promotion entry, but a config response that arrives later with value
                // "0" makes it visible again.
                promotion_item.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Looks up the ad list for code. A non-empty itemsId becomes categoryId and starts the video
     * load for listNumber. Network errors are only logged.
     */
    public void setDataList(String code,String listNumber) throws Exception {
        // Requests the ad entry for code; only its itemsId is used, as the video category.
        ReqGetAdListBean getAdListBean = new ReqGetAdListBean();
        getAdListBean.setCode(code);
        getAdListBean.setAppId("gobang3");
        RequestGetAdList.getData(getAdListBean, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On error nothing is retried, and categoryId and the lists keep their values.
                Logger.e(TAG, "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                String realResult = ResponseBaseUtils.getRealResponse(response);
                Logger.d(TAG, "返回:" + realResult);
                if (ResponseUtils.isSuccess(realResult)) {
                    RespAdBean respAdBean = new Gson().fromJson(realResult, RespAdBean.class);
                    // The body must parse, carry code "0" and have data; failing any check ends
                    // the flow with no UI change.
                    if (respAdBean != null && "0".equals(respAdBean.getCode())) {
                        if (respAdBean.getData() != null) {
                            AdBean adBean = respAdBean.getData();
                            //列表
                            if (EmptyUtils.isNotEmpty(adBean.getItemsId())) {
                                // The category id is stored in the field and also passed on, so
                                // the video request uses the new value.
                                categoryId = adBean.getItemsId();
                                setCourseVideoList(categoryId,listNumber);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取视频列表
     */
    public void setCourseVideoList(String categoryId,String listNumber) {
        // The loading dialog is created once, needs an attached activity and is reused on later
        // calls.
        try {
            if (promptDialog == null) {
                promptDialog = new PromptDialog(getActivity());
            }
            // The loading dialog is dismissed in both callbacks and in the catch block, so it does
            // not stay on screen after a reply or a thrown exception.
            promptDialog.showLoading("加载中...");

            ReqVideoBean reqBean = new ReqVideoBean();
            reqBean.setCategoryId(categoryId);
            // Paging values are sent as strings built from the current pageIndex and the fixed
            // pageSize.
            reqBean.setPageSize(String.valueOf(pageSize));
            reqBean.setPageIndex(String.valueOf(pageIndex));
            reqBean.setAppId("gobang3");
            reqBean.setOrderBy("1");

            RequestGetVideo.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String realResult = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + realResult);
                    if (ResponseUtils.isSuccess(realResult)) {
                        RespVideoBean respBean = new Gson().fromJson(realResult, RespVideoBean.class);
                        if (respBean != null && "0".equals(respBean.getCode())) {
                            // total is read only for page 1, so totalPage is not recomputed for
                            // later pages even if the server total changes.
                            if (EmptyUtils.isNotEmpty(respBean.getTotal())) {
                                if (pageIndex == 1) {
                                    total = Integer.valueOf(respBean.getTotal());
                                    // Ceiling division: an extra page is added whenever rows are
                                    // left over, and a total of 0 gives 0 pages.
                                    totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                    Log.d(TAG, "返回 -total :" + total);
                                    Log.d(TAG, "返回 -totalPage :" + totalPage);
                                }
                            }
                            //重置为可加载状态
                            loadFlag = true;
                            // A null rows field leaves all lists and adapters unchanged, though
                            // loadFlag has already been reset.
                            if (respBean.getRows() != null) {
                                // listNumber selects the list and adapter. Any value other than
                                // "1", "2" or "3" discards the rows. The matching adapter must
                                // already be assigned.
                                if(listNumber.equals("1")){
                                    //为首页第一次加载
                                    if (pageIndex == 1) {
                                        // On page 1 the field takes the response rows themselves,
                                        // and the adapter is handed those same rows.
                                        videoInfoList = respBean.getRows();
                                        adapter.updateData(respBean.getRows());
                                    } else {
                                        // On later pages the rows are appended to the field and
                                        // separately added to the adapter.
                                        videoInfoList.addAll(respBean.getRows());
                                        adapter.addData(respBean.getRows());
                                    }
                                }else if (listNumber.equals("2")){
                                    if (pageIndex == 1) {
                                        videoInfoList2 = respBean.getRows();
                                        adapter2.updateData(respBean.getRows());
                                    } else {
                                        videoInfoList2.addAll(respBean.getRows());
                                        adapter2.addData(respBean.getRows());
                                    }
                                }else if (listNumber.equals("3")){
                                    if (pageIndex == 1) {
                                        videoInfoList3 = respBean.getRows();
                                        adapter3.updateData(respBean.getRows());
                                    } else {
                                        videoInfoList3.addAll(respBean.getRows());
                                        adapter3.addData(respBean.getRows());
                                    }
                                }

                            }
                        } else {
                            // Shown when the parsed body is null or its code is not "0"; a
                            // response that fails isSuccess shows nothing and only dismisses the
                            // loading dialog.
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is built and sent; the dialog is
            // dismissed only if it was created.
            e.printStackTrace();
            if (promptDialog != null) {
                promptDialog.dismiss();
            }
        }
    }

    /**
     * position indexes videoInfoList, the list filled for listNumber "1", and must be within its
     * current size.
     */
    private void openFirstListDetails(int position) {
        // Passes the chosen row's link, cover, title, up-votes, duration and category to
        // DetailsActivity as extras, with a fixed index_rules value.
        Intent details = new Intent(getActivity(), DetailsActivity.class);
        VideoInfoBean infoBean = videoInfoList.get(position);
        details.putExtra("sourceUrl", infoBean.getLink());
        details.putExtra("coverImage", infoBean.getCoverImage());
        details.putExtra("sourceTitle", infoBean.getTitle());
        details.putExtra("sourceViews", infoBean.getUpVote());
        details.putExtra("sourceDuration", infoBean.getDuration());
        details.putExtra("sourceItemId", infoBean.getCategoryId());
        details.putExtra("index_rules", "amazon_tuijian");
        startActivity(details);
    }

    /**
     * scene
     * app.activity.switch
     */
    private void getConfigData(String keyword) {
        try {
            ReqConfig reqBean = new ReqConfig();
            reqBean.setAppId("gobang3");
            // The channel number comes from the stored "app_channel_no" preference, falling back
            // to the default given here.
            reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqBean.setAppCode("1.1.7");
            reqBean.setKeyword(keyword);

            RequestConfig.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String realResult = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResult)) {
                        ConfigBean respBean = new Gson().fromJson(realResult, ConfigBean.class);
                        if (respBean != null && respBean.getData() != null) {
                            // Only the first config entry is checked: "0" shows the entry, any
                            // other value, including null, hides it, and an empty list changes
                            // nothing.
                            if (respBean.getData().size() > 0) {
                                if ("0".equals(respBean.getData().get(0).getConfigValue())) {
                                    //0 显示活动入口
                                    promotion_item.setVisibility(View.VISIBLE);
                                } else {
                                    //其他值 隐藏活动入口
                                    promotion_item.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开通VIP
     */
    private void kaitongVIP() {

        // The positive button, labelled 否 (no), just closes the dialog; the negative button,
        // labelled 是 (yes), opens NoVipActivity.
        new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage("是否开通VIP")
                .setPositiveButton("否", null)
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), NoVipActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * 获取广告
     */
    private void getPlatformAdBanner() {
        try {
            ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAdType("banner");
            bean.setAppId("gobang3");
            bean.setAdsenseCode("YOUR_ADSENSE_CODE");
            // The default channel here differs from the default used in getConfigData when no
            // channel is stored.
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.1.7");

            RequestPlatAd.getData(bean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResult = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realResult);
                    if (ResponseUtils.isSuccess(realResult)) {
                        RespPlatAdBean respBean = new Gson().fromJson(realResult, RespPlatAdBean.class);
                        if (respBean != null && respBean.getData() != null) {
                            ReqAdParamBean reqBean = respBean.getData();
                            //适配穿山甲 banner 的尺寸
                            if ("csjad".equals(reqBean.getAdPlatform())) {
                                reqBean.setWidth(600);
                                reqBean.setHeight(90);
                            }
                            // The ad parameters go to AdCommonUtils together with
                            // express_container as the view to render into; the last argument is
                            // null.
                            AdCommonUtils.sendAdRequest(reqBean, getContext(), getActivity(), express_container, null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }
}
