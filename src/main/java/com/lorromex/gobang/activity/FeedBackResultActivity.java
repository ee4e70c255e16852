/*
 * Shows the user's submitted feedback as a vertical list and pages through it from the server ten
 * rows at a time. onCreate sets up the bars and the prompt dialog, then initView wires the list
 * and asks for page 1. A scroll listener asks for the next page when the last row comes into view.
 * The asynchronous reply either sets or extends the rows. The fields pageIndex, totalPage and
 * loadFlag are shared between the scroll listener and the reply callbacks. Together they stop a
 * second request from starting while one is pending, and they roll the page number back when a
 * request fails.
 */
package com.lorromex.gobang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.adapter.FeedBackListAdapter;
import com.lorromex.gobang.utils.EmptyUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.lorromex.gobang.widget.DeviceUuidFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.FeedBackBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqFeedBackList;
import com.galrera.framework.bean.resp.RespFeedBackListBean;
import com.galrera.framework.request.RequsetFeedBack;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FeedBackResultActivity";

    private ImageView ivBack;
    private View my_topbar;
    /**
     * Holds the rows the adapter shows; the scroll check compares the last visible position
     * against its size, so it must grow in step with the adapter.
     */
    private List<FeedBackBean> dataList = new ArrayList<>();
    private RecyclerView feedback_list_rec_view;
    private FeedBackListAdapter fbAdapter;

    /**
     * pageIndex is 1-based. totalPage starts at 1, so no further page is requested until the first
     * reply has reported a total.
     */
    private int pageIndex = 1, pageSize = 10, total = 0, totalPage = 1;
    /**
     * Cleared when a page request starts and set again when a reply or error arrives, so repeated
     * scroll events at the bottom send only one request.
     */
    private boolean loadFlag = true;

    private PromptDialog promptDialog;
    /**
     * Lets the "no more data" prompt appear only once per screen.
     */
    private boolean showMore = true;

    private LinearLayout data_message, no_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.table_cocle)
                .autoDarkModeEnable(true)
                .init();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_feedback_list);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);

        // A grid with one span lays rows out like a vertical list while still offering
        // findLastVisibleItemPosition.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(gridLayoutManager);

        fbAdapter = new FeedBackListAdapter(this, dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);

        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);

        //配置滚动不停的监听
        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs on each scroll state change, not on every scrolled pixel.
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                //只有到最后的位置可见为止
                Log.d(TAG, "currentPos = " + lastVisibleItemPosition);
                Log.d(TAG, "videoInfoList = size " + dataList.size());
                // Position 0 is excluded, so a list holding a single row never triggers paging.
                if (lastVisibleItemPosition > 0) {
                    // With 10 rows loaded, this fires when position 9 is the last one visible.
                    if ((lastVisibleItemPosition + 1) == dataList.size()) { // 到底一条
                        if (loadFlag && totalPage > pageIndex) { //还有更多数据
                            // The page number is raised before the call because
                            // getFeedBackListData reads pageIndex when it builds the request.
                            pageIndex++;
                            getFeedBackListData();
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage && showMore) { // 数据到底显示提示
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }

                }
            }
        });

        getFeedBackListData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    public void getFeedBackListData() {
        try {
            ReqFeedBackList request = new ReqFeedBackList();
            // The device id is computed for every request but is sent only when no app_aoid is
            // stored in shared preferences.
            String uuId = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String app_aoid = SPUtils.getInstance().getString("app_aoid", "");
            request.setImei(StringUtils.isEmpty(app_aoid) ? uuId : app_aoid);
            request.setPageSize(String.valueOf(pageSize));
            request.setPageIndex(String.valueOf(pageIndex));
            request.setAppId("gobang3");
            request.setToken(ResponseUtils.getUserToken());
            // The callbacks run later; by then pageIndex already names the page that was
            // requested, and they use it to choose between replacing and appending rows.
            RequsetFeedBack.getData(request, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                    // A page that failed is asked for again at the next scroll to the end.
                    if (pageIndex > 1) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    String responseData = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + responseData);
                    // A reply that is not a success rolls back to the previous page, in the same
                    // way onError does.
                    if (ResponseUtils.isSuccess(responseData)) {
                        RespFeedBackListBean fbBean = new Gson().fromJson(responseData, RespFeedBackListBean.class);
                        if (fbBean != null && "0".equals(fbBean.getCode())) {
                            // The total is read only from the first page. For example, total 23
                            // gives 23/10 = 2 plus 1 for the remainder of 3, so totalPage is 3. A
                            // total of 20 gives exactly 2.
                            if (EmptyUtils.isNotEmpty(fbBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(fbBean.getTotal());
                                totalPage = total / pageSize;
                                totalPage = totalPage + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            // The flag is re-armed here whether or not the page held any rows.
                            loadFlag = true;
                            if (fbBean.getRows() != null && fbBean.getRows().size() > 0) {
                                // The list panel replaces the empty-state panel the first time any
                                // rows arrive.
                                if (dataList == null || dataList.size() == 0) {
                                    data_message.setVisibility(View.VISIBLE);
                                    no_message.setVisibility(View.GONE);
                                }

                                // Page 1 replaces the rows outright, and later pages append to
                                // both the field and the adapter, so their counts stay equal.
                                if (pageIndex == 1) {
                                    dataList = fbBean.getRows();
                                    fbAdapter.updateData(fbBean.getRows());
                                } else {
                                    dataList.addAll(fbBean.getRows());
                                    fbAdapter.addData(fbBean.getRows());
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

        }
    }
}
