/*
 * Plays videos of one category and shows them in a paged list below the player. onCreate reads the
 * category id and other extras, binds the views and asks for page 1 through setCourseVideoList.
 * That method's callback fills videoInfoList and the adapter, and for page 1 only it calls
 * initView to prepare the first URL, title and cover. A scroll listener asks for the next page
 * when the last row shows, and it works with the callback through pageIndex, totalPage and
 * loadFlag. Playback from a list row or from the cover and play button is allowed only for VIP
 * users or when the pay flag is off; otherwise the user goes to login or to NoVipActivity.
 */
package com.lorromex.gobang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.adapter.DetailsAdapter;
import com.lorromex.gobang.config.InitAdConfig;
import com.lorromex.gobang.utils.LoginUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.SharedPreferencesUtil;
import com.lorromex.gobang.view.BaseActivity1;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.VideoInfoBean;
import com.galrera.framework.bean.req.ReqVideoBean;
import com.galrera.framework.bean.resp.RespVideoBean;
import com.galrera.framework.request.RequestGetVideo;
import com.galrera.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * mVideoView, used throughout, is assigned in onCreate from R.id.player, and onActivityResult
 * hands every result on to UMShareAPI after reading a login key from it.
 */
public class DetailsActivity extends BaseActivity1<VideoView> implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lin_details)
    LinearLayout linDetails;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.execlTitles)
    TextView execlTitles;
    @BindView(R.id.up_vote)//点赞
            TextView up_vote;
    private DetailsAdapter adapter;//播放列表
    private String TAG = "DetailsActivity";
    private PromptDialog promptDialog;
    /**
     * Holds the rows loaded so far. Page 1 replaces it with the response list and later pages
     * append to it. Its size is compared with the last visible position to detect the end of the
     * list.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    /**
     * 1-based page number sent with every request; it is raised before a next page is asked for
     * and lowered again when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Rows per page; it is sent with the request and used to turn total into totalPage.
     */
    private int pageSize = 10;
    private int total = 0;
    /**
     * Starts at 1, so no next page is asked for until page 1's answer reports a total.
     */
    private int totalPage = 1;
    private StandardVideoController controller;
    /**
     * True when a next-page request may be started; it is cleared after one is started and set
     * again by its answer or failure.
     */
    private boolean loadFlag = true;
    private String categoryId = "";
    private int screenWidth, screenHeight;
    private ImageView currVideoImg;
    private ImageView icPlayBtn;
    private RelativeLayout videoContainer;
    private String index_rules;
    /**
     * Read from the saved "height" preference in onCreate, and set to 75 when none is saved.
     */
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.touming).
                statusBarDarkFont(false)//状态栏字体为白色
                .init();


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);

        xiabiao = getIntent().getIntExtra("xiabiao", 0);
        promptDialog = new PromptDialog(this);
        // The empty default sends the parse below into the 75 branch when no height has been
        // saved.
        String savedHeight = SharedPreferencesUtil.getString(getApplicationContext(), "height", "");

        // May be null when the extra is missing; it is sent unchanged as the category of every
        // page request.
        categoryId = getIntent().getStringExtra("sourceItemId");
        Log.d("aaaa","categoryId==== "+categoryId);
        mVideoView = findViewById(R.id.player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);//视频第一帧封面
        videoContainer = findViewById(R.id.video_detail_container);//点击的区域
        icPlayBtn = findViewById(R.id.ic_play_btn);
        // The cover area and the play button are both handled by onClick below.
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);
        // A non-numeric value throws, is caught, and leaves the field at 0.
        try {
            if (savedHeight.isEmpty()) {
                this.height = 75;
            } else {
                this.height = Integer.parseInt(savedHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = new DisplayMetrics();        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;             //窗口的宽度
        screenHeight = dm.heightPixels;           //窗口高度


        index_rules = getIntent().getStringExtra("index_rules");


        // Asks for page 1, since pageIndex still holds its initial 1; the response callback fills
        // the adapter created below and then calls initView.
        setCourseVideoList(categoryId);

        // A one-column grid behaves as a vertical list and offers findLastVisibleItemPosition for
        // the end check below.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter(this, videoInfoList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//添加监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();//获取最后一个可见的ItemPosition，此位置+1==总item数量时加载下一页
                // Example: with 10 rows loaded, the end is reached when position 9 is the last
                // visible one, since 9 + 1 == 10. The > 0 test keeps a one-row list, or no visible
                // row (-1), from ever triggering a load.
                if (lastVisibleItem > 0 && lastVisibleItem + 1 == videoInfoList.size()) {
                    // loadFlag is false while a page request is running and becomes true again when
                    // it is answered or fails, so scrolling cannot stack requests for the same page.
                    if (loadFlag && totalPage > pageIndex) {
                        // pageIndex is raised before the call because setCourseVideoList reads it
                        // to build the request.
                        pageIndex += 1;
                        setCourseVideoList(categoryId);
                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        promptDialog.showInfo("没有更多数据...");
                        showMore = false;
                    }

                }

            }
        });

        adapter.setOnItemClickListener(position -> {
            try {
                // Any exception while checking VIP, pay flag or login state falls through to the
                // catch, which plays the row anyway.
                if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()) {
                    setDataDetail(position);
                } else if (!ResponseUtils.isLogin()) {
                    new LoginUtils(DetailsActivity.this).authLogin();
                } else {
                    Intent i = new Intent(DetailsActivity.this, NoVipActivity.class);
                    startActivity(i);
                }
            } catch (Exception e) {
                setDataDetail(position);
                e.printStackTrace();
            }

        });
        initBackButton();
    }

    /**
     * Plays the row at position: the player is released and given the row's link and a new
     * controller titled with the row title, then the cover and play button are hidden and playback
     * starts. An out-of-range position or any other exception is caught and only printed.
     */
    public void setDataDetail(int position) {
        try {
            VideoInfoBean videoInfoBean = videoInfoList.get(position);//当前播放视频所在实体
            String sourceUrl = videoInfoBean.getLink();//当前播放视频的链接

            // Releasing first stops the previous video before the new URL is set.
            mVideoView.release();//释放
            mVideoView.setUrl(sourceUrl);
            //设置视频控制器
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(videoInfoBean.getTitle(), false);
            mVideoView.setVideoController(controller);
            execlTitles.setText(videoInfoBean.getTitle());
            currVideoImg.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            icPlayBtn.setVisibility(View.GONE);
            mVideoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /* *这里初始化播放链接列表数据*
     * @param categoryId 视频种类ID*/
    public void setCourseVideoList(String categoryId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setAppId("gobang3");
            reqVideoBean.setOrderBy("1");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG" + " 网络错误:" + e.getMessage());
                    // A page that failed is asked for again at the next scroll to the end.
                    if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int i) {
                    promptDialog.dismiss();
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(result, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            // total is taken only from page 1's answer and only when the server
                            // sent one; otherwise totalPage keeps its last value.
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Ceiling division: total 23 with pageSize 10 gives 2 + 1 = 3
                                // pages, and total 20 gives exactly 2.
                                totalPage = (total / pageSize) + ((total % pageSize) > 0 ? 1 : 0);
                            }
                            // Set again before the rows are checked, so a successful answer with
                            // no rows still allows the next request.
                            loadFlag = true;
                            if (respVideoBean.getRows() != null) {
                                // Page 1 replaces both the field and the adapter data and prepares
                                // the player; later pages append to both.
                                if (pageIndex == 1) {
                                    videoInfoList = respVideoBean.getRows();
                                    adapter.updateData(respVideoBean.getRows());
                                    initView();
                                } else {
                                    videoInfoList.addAll(respVideoBean.getRows());
                                    adapter.addData(respVideoBean.getRows());
                                }
                            }
                        } else {
                            // A reply whose code is not "0" leaves pageIndex and loadFlag as they
                            // were.
                            promptDialog.showInfo("没有更多数据...");
                        }

                    } else if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request are printed and the dialog is
            // dismissed.
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }


    /*初始化控件*/
    private void initView() {

        execlTitles.setText(getIntent().getStringExtra("sourceTitle"));

        Intent intent = getIntent();
        if (intent != null) {
            String sourceUrl = getIntent().getStringExtra("sourceUrl");

            // The first row is used instead only when no sourceUrl extra was passed and page 1
            // returned rows; its title then replaces the one set above.
            if (EmptyUtils.isEmpty(sourceUrl) && !videoInfoList.isEmpty()) {
                VideoInfoBean videoInfo = videoInfoList.get(0);
                mVideoView.setUrl(videoInfo.getLink());
                execlTitles.setText(videoInfo.getTitle());
            } else {
                mVideoView.setUrl(sourceUrl);
            }


            mVideoView.setEnableAudioFocus(false);
            //设置视频控制器
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(intent.getStringExtra("sourceTitle"), false);
            mVideoView.setVideoController(controller);

            String imgResource = getIntent().getStringExtra("coverImage");
            if (!StringUtils.isEmpty(imgResource)) {
                Glide.with(this).load(imgResource).into(currVideoImg);
            }
        }
    }

    private int xiabiao;

    private void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2457 and non-null data are read; a non-empty resultKey
        // extra is saved as the user token before user info is fetched.
        if (requestCode == 2457 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseUtils.setUserToken(resultKey);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every result, whatever its request code, is also passed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_play_btn:
            case R.id.video_detail_container:
                // Same access rule as a list row tap, but without a catch. On success the cover,
                // overlay and play button are hidden and the URL prepared by initView starts
                // playing.
                if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()) {
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    mVideoView.start();
                } else if (!ResponseUtils.isLogin()) {
                    new LoginUtils(DetailsActivity.this).authLogin();
                } else {
                    Intent i = new Intent(DetailsActivity.this, NoVipActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Declared here but read by the scroll listener in onCreate; it starts true and is only ever
     * cleared.
     */
    private boolean showMore = true;
}
