/*
 * Shows a two-column grid of game-record entries fetched page by page from the video request
 * service, and opens the tapped entry in QiPuShowActivity. onCreate sets up the status bar and the
 * views. initList then sends the first request with the category id passed in as index_rules and
 * wires up the grid, its scroll listener and its item click. setCourseVideoList, its callbacks and
 * the scroll listener share pageIndex, totalPage and loadFlag: loadFlag is cleared while a later
 * page is pending and set back when that page arrives or fails, so only one extra page is
 * requested at a time. Returned rows go both to videoInfoList and to the adapter, and
 * videoInfoList is what the detail screen receives.
 */
package com.lorromex.gobang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.adapter.DetailsAdapter_qipu;
import com.lorromex.gobang.utils.LoginUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.AdBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.VideoInfoBean;
import com.galrera.framework.bean.req.ReqGetAdListBean;
import com.galrera.framework.bean.req.ReqVideoBean;
import com.galrera.framework.bean.resp.RespAdBean;
import com.galrera.framework.bean.resp.RespVideoBean;
import com.galrera.framework.request.RequestGetAdList;
import com.galrera.framework.request.RequestGetVideo;
import com.galrera.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class QiPuActivity extends AppCompatActivity implements View.OnClickListener {
    private View my_topbar;
    private RecyclerView kaidian_recycler;
    /**
     * Rows shown in the grid. openRecordViewer indexes into it by adapter position and serialises
     * all of it for the detail screen, so it must stay in step with the adapter's data.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    /**
     * 返回
     */
    private ImageView imageView_back;
    private String TAG = "KaiDianActivity";
    /**
     * Category id received from the launching screen; each page request here uses it, including
     * the later pages asked for by the scroll listener.
     */
    private String index_rules;
    private TextView txt_show_set_back;
    private DetailsAdapter_qipu adapter;

    /**
     * itemsId
     */
    private String categoryId = "";
    /**
     * 1-based number of the page being requested. The scroll listener raises it, and the callbacks
     * step it back when a later page fails.
     */
    private int pageIndex = 1;
    /*** 请求条数 */
    private int pageSize = 10;
    /*** 总条数 */
    private int total = 0;
    /*** 总页数 */
    private int totalPage = 1;
    /**
     * True when no later-page request is pending. The scroll listener only asks for another page
     * while it is true and clears it right after starting one.
     */
    private boolean loadFlag = true;
    /**
     * Lets the no-more-data notice appear only once for this screen instance.
     */
    private boolean showMore = true;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(false)
                .init();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_qipu);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        String title = getIntent().getStringExtra("title");//一级页面传来的title
        index_rules = getIntent().getStringExtra("index_rules");
        imageView_back = findViewById(R.id.iv_back);
        kaidian_recycler = findViewById(R.id.kaidian_recycler);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);

        imageView_back.setOnClickListener(this);
        txt_show_set_back.setText(title);



        initList();
    }

    private GridLayoutManager gridLayoutManager;

    private void initList() {

        promptDialog = new PromptDialog(QiPuActivity.this);

        setCourseVideoList(index_rules);


        // Two columns; the scroll check below reads this manager's last visible position.
        gridLayoutManager = new GridLayoutManager(this, 2);
        kaidian_recycler.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter_qipu(this, videoInfoList);
        kaidian_recycler.setAdapter(adapter);
        kaidian_recycler.setHasFixedSize(true);
        kaidian_recycler.setNestedScrollingEnabled(false);
        kaidian_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when the last loaded row is visible. For example, with 10 rows
                // loaded, position 9 gives 9 + 1 == 10. Position 0 is excluded, so a single-row
                // list never pages.
                int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition > 0 && (lastVisiblePosition + 1) == videoInfoList.size()) {
                    // With totalPage 3 and pageIndex 1, this asks for page 2, then blocks further
                    // requests until the reply resets loadFlag.
                    if (loadFlag && totalPage > pageIndex) {
                        pageIndex++;
                        setCourseVideoList(index_rules);

                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        //显示信息
                        promptDialog.showInfo("没有更多数据...");
                        showMore = false;
                    }
                }
            }
        });


        // A tap hands the adapter position to openRecordViewer, which uses it as an index into
        // videoInfoList.
        adapter.setOnItemClickListener((position) -> {
            try {
                openRecordViewer(position);
            } catch (Exception e) {
                openRecordViewer(position);
                e.printStackTrace();
            }
        });
    }


    /**
     * Looks up an ad entry by code. When the entry carries an items id, it stores that id in
     * categoryId and loads the video list for it; errors and failed replies are only logged.
     */
    public void setDataList(String code) {
        ReqGetAdListBean bean = new ReqGetAdListBean();
        bean.setCode(code);
        bean.setAppId("gobang3");
        try {
            RequestGetAdList.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Logger.d(TAG, "返回:" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespAdBean bean = new Gson().fromJson(response, RespAdBean.class);
                        if (bean != null && "0".equals(bean.getCode())) {
                            if (bean.getData() != null) {
                                AdBean data = bean.getData();
                                if (EmptyUtils.isNotEmpty(data.getItemsId())) {
                                    categoryId = data.getItemsId();
                                    setCourseVideoList(categoryId);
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
     * Builds a request for page pageIndex of pageSize rows in the given category, with fixed type,
     * ordering and app id, and merges the reply into the grid. The callbacks read pageIndex when
     * the reply comes, so it must not change while a request is pending.
     */
    public void setCourseVideoList(String categoryId) {
        try {
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(categoryId);
            bean.setPageSize(String.valueOf(pageSize));
            bean.setPageIndex(String.valueOf(pageIndex));
            bean.setVideoType("2");
            bean.setOrderBy("1");
            bean.setAppId("gobang3");

            RequestGetVideo.getData(bean, new StringCallback() {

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
                    // The prompt dialog is dismissed on every reply, whether or not rows came
                    // back.
                    promptDialog.dismiss();
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean bean = new Gson().fromJson(response, RespVideoBean.class);
                        if (bean != null && "0".equals(bean.getCode())) {
                            // Totals come only from the first page's reply; later pages keep the
                            // page count found then.
                            if (EmptyUtils.isNotEmpty(bean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(bean.getTotal());
                                // Rounds up. A total of 23 with pageSize 10 gives 23 / 10 = 2 and
                                // a remainder of 3, so totalPage becomes 3; a total of 20 gives
                                // exactly 2.
                                totalPage = (total / pageSize);
                                int remainder = total % pageSize;
                                if (remainder > 0) {
                                    totalPage++;
                                }
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            // Reopens paging for the scroll listener now that this page has
                            // arrived.
                            loadFlag = true;
                            if (bean.getRows() != null) {
                                // Page 1 replaces the shown rows. Later pages are appended to both
                                // the activity's list and the adapter, so positions keep matching
                                // between the two.
                                if (pageIndex == 1) {
                                    videoInfoList = bean.getRows();
                                    adapter.updateData(bean.getRows());
                                } else {
                                    videoInfoList.addAll(bean.getRows());//更多数据
                                    adapter.addData(bean.getRows());
                                }
                            }
                        } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else if (pageIndex > 1) {
                        // A reply that fails the success check is handled like a network error:
                        // the page number is stepped back and paging reopened.
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the dialog is closed and pageIndex and
            // loadFlag are left as they were.
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }


    /**
     * Starts the detail screen with the tapped row's cover image, the whole row list as JSON and
     * the tapped index. It then finishes this screen, so the loaded pages and scroll position are
     * not kept; exceptions are only printed.
     */
    private void openRecordViewer(int position) {
        try {
            Intent intent_tiao = new Intent(QiPuActivity.this, QiPuShowActivity.class);
            intent_tiao.putExtra("url_image", videoInfoList.get(position).getCoverImage());
            intent_tiao.putExtra("mlist", new Gson().toJson(videoInfoList));
            intent_tiao.putExtra("xiabiao", position);
            startActivity(intent_tiao);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; other clicks fall through to default.
        switch (v.getId()) {
            case R.id.iv_back://返回

                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1638) {
            if (data != null) {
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
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
