/*
 * Shows a single-column, paged list of videos for the category named in the launching intent, and
 * opens DetailsActivity for a tapped row. onCreate styles the status bar and loads the layout,
 * initView reads the title and index_rules extras, and initList builds the list and requests page
 * 1 through setCourseVideoList. The scroll listener and the request callbacks share pageIndex,
 * totalPage and loadFlag: the listener advances pageIndex when the last row shows, and the
 * callbacks add the rows or step pageIndex back. onActivityResult saves a returned token and
 * forwards every result to the share API.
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
import com.lorromex.gobang.adapter.DetailsAdapter;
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

/**
 * 提高
 */
public class AdvancedActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imageView_back;
    /**
     * Rows behind the adapter; openDetails reads it by tap position, so it must hold the same rows
     * in the same order as the adapter. Page 1 replaces it with the response list, and later pages
     * are appended.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private RecyclerView kaidian_recycler;
    private DetailsAdapter adapter;
    private String TAG = "KaiDianActivity";
    /**
     * Page last requested, counting from 1. It is read when the request is built, so it must be
     * changed before setCourseVideoList is called, and a failed page above 1 steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    /**
     * Starts at 1 so that no second page is asked for before an answer arrives. Only the page-1
     * response recomputes it, so later answers keep that first count.
     */
    private int totalPage = 1;
    private boolean loadFlag = true;
    private PromptDialog promptDialog;
    /**
     * Lets the no-more-data notice show once per screen; nothing sets it back to true.
     */
    private boolean showMore = true;
    private TextView txt_show_set_back;
    private String index_rules;

    /**
     * 手机状态栏
     */
    private View my_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(false)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_kaidian);
        my_topbar = findViewById(R.id.my_topbar);
        //自定义的工具类
        StatusBarUtil.setMyBarHeight(my_topbar, this);//获取状态栏的高度并设置view的高度


        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        // Category id sent with every page request and passed on to the detail screen;
        // getStringExtra gives null when the extra is absent.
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

        // Page 1 is requested before adapter is created, while onResponse calls adapter, so the
        // answer must not be delivered before the lines below have run.
        setCourseVideoList(index_rules);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        kaidian_recycler.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter(this, videoInfoList);
        kaidian_recycler.setAdapter(adapter);
        kaidian_recycler.setHasFixedSize(true);
        kaidian_recycler.setNestedScrollingEnabled(false);
        //监听滑动事件
        kaidian_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only when the scroll state changes, not on every scrolled pixel;
                // findLastVisibleItemPosition gives -1 when no row is visible.
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();

                // Requiring a position above 0 also means a list with a single row never triggers
                // paging.
                if (lastVisibleItemPosition > 0) {
                    // True only when the last loaded row is visible: with 10 rows loaded, position
                    // 9 gives 9 + 1 == 10.
                    if ((lastVisibleItemPosition + 1) == videoInfoList.size()) {

                        // loadFlag blocks a second request while one is pending. It is set back to
                        // true when the page is answered; after an error or any other code the
                        // page is asked for again at the next scroll.
                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex = pageIndex + 1;
                            setCourseVideoList(index_rules);
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage && showMore) {
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }

                    }
                }

            }
        });

        adapter.setOnItemClickListener(position -> openDetails(position));


    }

    /**
     * Builds a request for one page of categoryId from the current pageIndex and pageSize, sends
     * it through RequestGetVideo.getData and handles the answer in the callback below; the other
     * request values are fixed constants.
     */
    public void setCourseVideoList(String categoryId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setVideoType("0");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("gobang3");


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
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean videoListBean = new Gson().fromJson(response, RespVideoBean.class);
                        if (videoListBean != null && "0".equals(videoListBean.getCode())) {
                            //处理分页数据
                            if (EmptyUtils.isNotEmpty(videoListBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(videoListBean.getTotal());
                                // Ceiling division: total 23 with pageSize 10 gives 2 + 1 = 3
                                // pages, total 20 gives 2 + 0 = 2, and total 0 gives 0.
                                totalPage = (total / pageSize) + (total % pageSize > 0 ? 1 : 0);//计算总页数
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);

                            }
                            // Set before the rows are checked, so even a page with null rows frees
                            // the next scroll.
                            loadFlag = true;
                            if (videoListBean.getRows() != null) {
                                // Page 1 replaces both the field and the adapter's data with this
                                // response's rows. Later pages append to both, so tap positions
                                // keep matching.
                                if (pageIndex == 1) {

                                    videoInfoList = videoListBean.getRows();
                                    adapter.updateData(videoListBean.getRows());
                                } else {
                                    videoInfoList.addAll(videoListBean.getRows());
                                    adapter.addData(videoListBean.getRows());
                                }
                            }

                        } else {
                            promptDialog.showInfo("没有更多数据...");

                        }
                    } else if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }


    /**
     * Passes the tapped row's link, cover, votes, title, duration and category to DetailsActivity,
     * plus index_rules and the position under the key xiabiao. The position must lie within
     * videoInfoList or get throws.
     */
    private void openDetails(int position) {
        Intent intent = new Intent(AdvancedActivity.this, DetailsActivity.class);
        VideoInfoBean sourceInfo = videoInfoList.get(position);
        intent.putExtra("sourceUrl", sourceInfo.getLink());//视频
        intent.putExtra("coverImage", sourceInfo.getCoverImage());//封面图
        intent.putExtra("sourceTitle", sourceInfo.getTitle());//标题
        intent.putExtra("sourceViews", sourceInfo.getUpVote());//热度
        intent.putExtra("sourceDuration", sourceInfo.getDuration());//时长
        intent.putExtra("sourceItemId", sourceInfo.getCategoryId());//分类id
        intent.putExtra("index_rules", index_rules);
        intent.putExtra("xiabiao", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 调用广告服务
     */
    private void getPlatformAdVideo(int position) {
        // Requests an ad placement for this app, then shows it through
        // AdCommonUtils.sendAdRequest. Only the success callback goes on to openDetails for
        // position; fail, error, close and timeout do nothing.
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();

            reqPlatAdBean.setAdType("video");
            reqPlatAdBean.setAppId("gobang3");
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            // The channel number comes from the SPUtils key app_channel_no, with a fixed default
            // when nothing is stored.
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqPlatAdBean.setAppCode("1.1.7");
            String deviceNo = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());//设备号
            String aoid = SPUtils.getInstance().getString("app_aoid", "");
            // A stored non-empty app_aoid is sent as the device number in place of the generated
            // device UUID.
            reqPlatAdBean.setDeviceNo(StringUtils.isEmpty(aoid) ? deviceNo : aoid);

            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespPlatAdBean platAdBeanResp = new Gson().fromJson(response, RespPlatAdBean.class);
                        // No ad and no message are shown when the body fails the success check,
                        // parses to null or has no data.
                        if (platAdBeanResp != null && platAdBeanResp.getData() != null) {
                            ReqAdParamBean reqAdParamBean = platAdBeanResp.getData();

                            AdCommonUtils.sendAdRequest(reqAdParamBean, AdvancedActivity.this, AdvancedActivity.this, null, new AdCallBackListener() {

                                @Override
                                public void success(String msg) {

                                    openDetails(position);
                                }

                                @Override
                                public void fail(String msg) {

                                }

                                @Override
                                public void error(String msg) {

                                }

                                @Override
                                public void close(String msg) {

                                }

                                @Override
                                public void onTimeout(String msg) {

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
        // Only request code 1638 with result data is read for a token. An empty or missing
        // resultKey leaves the saved token as it was, and a non-empty one is saved before
        // LoginUtils.getUserInfo runs.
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
        // Runs for every result, including code 1638, after the token handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
