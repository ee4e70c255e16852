/*
 * Shows a two-column grid of videos for one category and loads it from the video service ten rows
 * at a time as the user scrolls to the end. The category id and title come from the launching
 * intent. The first page fixes the page count, and the fields pageIndex, loadFlag and showMore,
 * shared by the scroll listener and the request callbacks, keep one page request in flight at a
 * time. Tapping a row hands that row's fields to DetailsActivity. An ad-gated way to open the same
 * details screen also exists, and returned login tokens are stored here.
 */
package com.lorromex.gobang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.adapter.DetailsAdapter_rumeng;
import com.lorromex.gobang.utils.LoginUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.lorromex.gobang.widget.DeviceUuidFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.VideoInfoBean;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.req.ReqVideoBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.bean.resp.RespVideoBean;
import com.galrera.framework.request.RequestGetVideo;
import com.galrera.framework.request.RequestPlatAd;
import com.galrera.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class RumengActivity extends AppCompatActivity implements View.OnClickListener {
    private View my_topbar;//设置状态栏高度
    private ImageView imageView_back;//返回
    private RecyclerView kaidian_recycler;//列表
    private PromptDialog promptDialog;

    /**
     * Category id taken from the intent's "index_rules" extra. It is sent as the request's
     * category and passed on to DetailsActivity.
     */
    private String index_rules;
    /**
     * Rows loaded so far, in display order. openDetails indexes it with the adapter position, so
     * it must hold the same rows as the adapter.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();

    private DetailsAdapter_rumeng adapter;

    private String TAG = "KaiDianActivity";
    private TextView txt_show_set_back;//标题文字
    /**
     * 1-based number of the page last requested. The scroll listener moves it forward, and a
     * failed later page moves it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    /**
     * Set only from page 1's total. It starts at 1, so no second page is asked for before that
     * total is known.
     */
    private int totalPage = 1;
    /**
     * True while no page request is pending. It stops a second scroll to the end from asking for
     * the same page twice.
     */
    private boolean loadFlag = true;
    /**
     * Lets the "no more data" prompt appear only once on this screen.
     */
    private boolean showMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar with R.color.touming and keeps light status-bar icons (dark font
        // off).
        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(false)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_rumeng);

        my_topbar = findViewById(R.id.my_topbar);
        // my_topbar is handed to StatusBarUtil, which sizes it to this activity's status bar
        // height.
        StatusBarUtil.setMyBarHeight(my_topbar, this);

        initView();
    }

    private void initView() {
        // Both extras are null when the caller leaves them out. A null title just shows an empty
        // heading.
        String title = getIntent().getStringExtra("title");
        index_rules = getIntent().getStringExtra("index_rules");
        imageView_back = findViewById(R.id.iv_back);
        kaidian_recycler = findViewById(R.id.kaidian_recycler);

        txt_show_set_back = findViewById(R.id.txt_show_set_back);

        imageView_back.setOnClickListener(this);
        txt_show_set_back.setText(title);

        initList();
    }

    private void initList() {
        promptDialog = new PromptDialog(this);
        // The request is sent before the adapter below exists. onResponse uses adapter, so this
        // order relies on the callback running after initList() returns.
        setCourseVideoList(index_rules);

        // The scroll listener below reuses this same manager to find the last visible cell.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        kaidian_recycler.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter_rumeng(this, videoInfoList);
        kaidian_recycler.setAdapter(adapter);
        kaidian_recycler.setHasFixedSize(true);
        kaidian_recycler.setNestedScrollingEnabled(false);

        // 滑到底部时加载下一页
        kaidian_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                // Runs when the last visible cell is the final loaded row. For example, with 10
                // rows and cell 9 visible, 9 + 1 == 10. Because position 0 is excluded, a list of
                // exactly one row never triggers loading.
                if (lastVisiblePosition > 0 && (lastVisiblePosition + 1) == videoInfoList.size()) {
                    // With totalPage 3 and pageIndex 1, this asks for page 2. Once pageIndex
                    // reaches 3, the else branch takes over.
                    if (loadFlag && totalPage > pageIndex) {
                        pageIndex += 1;
                        setCourseVideoList(index_rules);
                        // Cleared after the call is issued; the reply, or a failure that steps
                        // back a page, sets it true again.
                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        promptDialog.showInfo("没有更多数据...");
                        showMore = false;
                    }
                }
            }
        });

        // A tap goes straight to the details screen. getPlatformAdVideo, by contrast, opens it
        // only after an ad succeeds.
        adapter.setOnItemClickListener(i -> {
            openDetails(i);
        });

    }

    /**
     * 请求视频列表
     */
    public void setCourseVideoList(String index) {

        // Builds a request for the current pageIndex with ten rows per page, a fixed app id and
        // sort order "1".
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(index);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setAppId("gobang3");
            reqVideoBean.setOrderBy("1");//排序
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                    // A page that failed is asked for again at the next scroll to the end.
                    if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The raw reply is first unwrapped by ResponseBaseUtils, and only a reply that
                    // ResponseUtils accepts is parsed.
                    String json = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(json)) {
                        Gson gson = new Gson();
                        RespVideoBean videoBean = gson.fromJson(json, RespVideoBean.class);
                        if (videoBean != null && ("0".equals(videoBean.getCode()))) {
                            // The page count is worked out only from page 1's "total". For
                            // example, total 23 with pageSize 10 gives 2 full pages plus 1 for the
                            // remainder 3, so totalPage is 3.
                            if (EmptyUtils.isNotEmpty(videoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(videoBean.getTotal());
                                totalPage = (total / pageSize) + (total % pageSize > 0 ? 1 : 0);
                            }
                            // Clears the pending state, so the next scroll to the end may ask for
                            // another page.
                            loadFlag = true;
                            if (videoBean.getRows() != null) {
                                // Page 1 replaces the list and the adapter data, and later pages
                                // append to both. Keeping the two in step is what lets openDetails
                                // look up the tapped row.
                                if (pageIndex == 1) {
                                    videoInfoList = videoBean.getRows();
                                    adapter.updateData(videoBean.getRows());
                                } else {
                                    videoInfoList.addAll(videoBean.getRows());
                                    adapter.addData(videoBean.getRows());
                                }
                            }
                        } else {
                            // Shown when the reply parses but its code is not "0".
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only logged, and the dialog is
            // dismissed.
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    /**
     * Copies the tapped row's link, cover, title, up-votes, duration and category into extras for
     * DetailsActivity, along with the category and the position as "xiabiao". The position must be
     * a valid index into videoInfoList.
     */
    private void openDetails(int position) {
        Intent intent = new Intent(RumengActivity.this, DetailsActivity.class);
        VideoInfoBean videoInfoBean = videoInfoList.get(position);
        intent.putExtra("sourceUrl", videoInfoBean.getLink()); //sourceUrl 视频地址
        intent.putExtra("coverImage", videoInfoBean.getCoverImage()); //coverImage 图片地址
        intent.putExtra("sourceTitle", videoInfoBean.getTitle()); //sourceTitle 片名
        intent.putExtra("sourceViews", videoInfoBean.getUpVote()); //sourceViews 点赞数
        intent.putExtra("sourceDuration", videoInfoBean.getDuration()); //sourceDuration 时长
        intent.putExtra("sourceItemId", videoInfoBean.getCategoryId());//sourceItemId 分类id
        intent.putExtra("index_rules", index_rules);//分类
        intent.putExtra("xiabiao", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it closes the screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    //获取广告平台ID
    private void getPlatformAdVideo(int position) {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("video");
            reqPlatAdBean.setAppId("gobang3");
            reqPlatAdBean.setAdsenseCode("1097903798065561600");
            // The channel comes from the "app_channel_no" preference, or the literal default when
            // that preference is unset.
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqPlatAdBean.setAppCode("1.1.7");
            // The device number is the factory UUID unless a non-empty "app_aoid" preference is
            // stored, which takes its place.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String device = SPUtils.getInstance().getString("app_aoid", "");
            if (!StringUtils.isEmpty(device)) {
                uuid = device;
            }
            reqPlatAdBean.setDeviceNo(uuid);
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String json = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + json);
                    if (ResponseUtils.isSuccess(json)) {
                        Gson gson = new Gson();
                        RespPlatAdBean respPlatAdBean = gson.fromJson(json, RespPlatAdBean.class);
                        if (null == respPlatAdBean) {
                            return;
                        }
                        if (null != respPlatAdBean.getData()) {
                            ReqAdParamBean params = respPlatAdBean.getData();
                            // Only success opens the details. Close, error, fail and timeout do
                            // nothing, so the user stays on the list.
                            AdCommonUtils.sendAdRequest(params, RumengActivity.this, RumengActivity.this, null, new AdCallBackListener() {
                                @Override
                                public void success(String s) {
                                    openDetails(position);
                                }

                                @Override
                                public void close(String s) {

                                }

                                @Override
                                public void error(String s) {

                                }

                                @Override
                                public void fail(String s) {

                                }

                                @Override
                                public void onTimeout(String s) {

                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1638, a non-empty "resultKey" extra is saved as the user token, and
        // user info is then fetched.
        if (requestCode == 1638 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(token)) {
                    ResponseUtils.setUserToken(token);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every result, whatever its code, is also passed to UMShareAPI so the share SDK receives
        // its own results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
