/*
 * Lists every video of one category in a single column and plays a video inline in the row the
 * user taps. One request asks for up to 100 rows, so the list is not paged. Each row's params1 is
 * set to "0" when loaded; a tap sets "1" on the tapped row only and redraws the list. The
 * VideoView in that row is then pointed at the row's link and started. The field mvideoView keeps
 * the last player used so onPause and onDestroy can release it, and returned login tokens are
 * stored here.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.adapter.VideoInfoListAdapter;
import com.lorromex.gobang.utils.LoginUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.VideoInfoBean;
import com.galrera.framework.bean.req.ReqVideoBean;
import com.galrera.framework.bean.resp.RespVideoBean;
import com.galrera.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SeniorActivity extends AppCompatActivity implements View.OnClickListener {
    private View my_topbar;//设置状态栏高度
    private ImageView imageView_back;//返回
    private RecyclerView kaidian_recycler;//列表
    private PromptDialog promptDialog;

    /**
     * Category id from the intent's "index_rules" extra, sent as the request's category.
     */
    private String index_rules;
    /**
     * Backing list handed to the adapter, so appending to it and then notifying the adapter
     * updates the screen.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();

    private VideoInfoListAdapter mAdapter;

    private String TAG = "KaiDianActivity";
    private TextView txt_show_set_back;//标题文字

    /**
     * Never changed in this class, so each request asks for page 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    private boolean showMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(false)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_senior);

        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        // Views are found with findViewById in initView before ButterKnife.bind runs.
        initView();
        ButterKnife.bind(this);

    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        // Both extras are null when the caller leaves them out.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        kaidian_recycler.setLayoutManager(layoutManager);
        mAdapter = new VideoInfoListAdapter(R.layout.item_senior, videoInfoList);
        // RecyclerView accepts setHasStableIds only while the adapter has no observers, so it must
        // come before setAdapter.
        mAdapter.setHasStableIds(true);
        kaidian_recycler.setAdapter(mAdapter);
        // Registers the start image as a child view whose clicks go to the child-click listener
        // below.
        mAdapter.addChildClickViewIds(R.id.image_start);
        // Unlike the paged grid screen, the request goes out after the adapter is attached.
        setCourseVideoList(index_rules);

        //设置播放监听从而播放视频
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The player comes from the clicked row's view, looked up by adapter position.
                currentPosition = position;

                //初始化 mvideoView 对象
                mvideoView = null;
                mvideoView = (VideoView) adapter.getViewByPosition(position, R.id.player);
                //修改数据
                for (int i = 0; i < videoInfoList.size(); i++) {
                    if (i == position) {
                        videoInfoList.get(i).setParams1("1");
                    } else {
                        videoInfoList.get(i).setParams1("0");
                    }
                }
                mAdapter.notifyDataSetChanged();

                //开始播放
                String playUrl = videoInfoList.get(position).getLink();
                // The child-click path sets up and starts playback only when this row's player is
                // not already playing. A second tap on a playing video leaves it playing.
                if (!mvideoView.isPlaying()) {
                    mvideoView.release();

                    mvideoView.setUrl(playUrl); //设置视频地址

                    StandardVideoController controller = new StandardVideoController(SeniorActivity.this);
                    controller.addDefaultControlComponent(videoInfoList.get(position).getTitle(), false);
                    //设置控制器
                    mvideoView.setVideoController(controller);
                    mvideoView.start();
                }
            }
        });

        //点击条目播放
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                currentPosition = position;
                //初始化播放器
                mvideoView = null;
                // The player is found inside the tapped row's own view rather than through the
                // adapter.
                mvideoView = view.findViewById(R.id.player);

                //修改数据
                for (int i = 0; i < videoInfoList.size(); i++) {
                    if (i == position) {
                        videoInfoList.get(i).setParams1("1");
                    } else {
                        videoInfoList.get(i).setParams1("0");
                    }
                }
                mAdapter.notifyDataSetChanged();

                //开始播放
                String playUrl = videoInfoList.get(position).getLink();

                // The item-click path always releases the player and starts again, even if it was
                // playing. It also links the new controller to the player before attaching it.
                mvideoView.release();//重置播放器
                //设置视频地址
                mvideoView.setUrl(playUrl);
                //创建控制器,UI界面
                StandardVideoController controller = new StandardVideoController(SeniorActivity.this);
                controller.addDefaultControlComponent(videoInfoList.get(position).getTitle(), false);
                controller.setMediaPlayer(mvideoView);
                //设置控制器
                mvideoView.setVideoController(controller);
                mvideoView.start();
            }
        });
    }

    /**
     * 请求视频列表
     */
    public void setCourseVideoList(String index) {

        // Asks for up to 100 rows of page 1 with a fixed app id and sort order "1".
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(index);
            reqVideoBean.setPageSize("100");//不做分页显示
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setOrderBy("1");     //排序
            reqVideoBean.setAppId("gobang3");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String json = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(json)) {
                        Gson gson = new Gson();
                        RespVideoBean videoBean = gson.fromJson(json, RespVideoBean.class);
                        Log.d("视频数据", "gson==================: " + new Gson().toJson(videoBean));
                        if (videoBean != null && ("0".equals(videoBean.getCode()))) {
                            if (videoBean.getRows() != null) {
                                // Rows are appended, then every row, old or new, is reset to
                                // params1 "0", so no row is marked as playing after a load.
                                videoInfoList.addAll(videoBean.getRows());
                                for (VideoInfoBean videoInfoBean : videoInfoList) {
                                    videoInfoBean.setParams1("0");
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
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
     * Copies the row's link, cover, title, up-votes, duration and category into extras for
     * DetailsActivity, with the position as "xiabiao". The position must index videoInfoList.
     */
    private void openDetails(int position) {
        Intent intent = new Intent(SeniorActivity.this, DetailsActivity.class);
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

    //播放器
    private VideoView mvideoView = null;
    /**
     * Set to the tapped position on each tap.
     */
    private int currentPosition = 0;  //当前点击的位置
    private int lastPosition = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mvideoView) {
            mvideoView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released, not paused, when the screen leaves the foreground, so a return to
        // the screen needs a new tap to play.
        if (null != mvideoView) {
            mvideoView.release();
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
        // Every result, whatever its code, is also passed to UMShareAPI for the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
