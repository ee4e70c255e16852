/*
 * Plays free videos from one category and lists them under a player header. onCreate builds the
 * views, requests page 1 and then attaches the listeners. The single list object is handed to
 * FreeAdapter and later filled in place, after which the adapter is notified. The first reply
 * stores the server's total and reveals the header for the row at currentPosition. Tapping the
 * header or a row resolves a playable URL and starts playback. When the end of the list is
 * reached, the next page is loaded until the list size reaches the total.
 */
package com.lorromex.gobang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.lorromex.gobang.R;
import com.lorromex.gobang.adapter.FreeAdapter;
import com.lorromex.gobang.api.AppService;
import com.lorromex.gobang.bena.VideoResponse;
import com.lorromex.gobang.utils.BiliUtil;
import com.lorromex.gobang.utils.videoUtils.VideoCacheView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
免费视频列表
 */
public class FreeActivity extends AppCompatActivity {
    private RecyclerView rv;
    private List<VideoResponse.Row> list;
    private FreeAdapter freeAdapter;
    private int total;
    /**
     * Category sent with every video request, both for the first page and for the pages loaded
     * later.
     */
    private int categoryId=3308;
    /**
     * 1-based page number; the load-more listener raises it before each further request.
     */
    private int currentPage=1;
    /**
     * Row shown in the header and played when the header is tapped; it stays 0 until a row is
     * tapped.
     */
    private int currentPosition;

    private ImageView ivBack,ivPlay;
    private VideoCacheView videoPlayer;
    private StandardVideoController controller;
    /**
     * Stays null until the first playVideo call; onBackPressed relies on that to know whether a
     * player exists.
     */
    private ControlWrapper wrapper;
    private RelativeLayout rlPlay;
    private ImageView ivVideoBg;
    private TextView tvVideoTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before initView, because the adapter is built around this same
        // instance.
        list = new ArrayList<>();
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_details_free);
        initView();
        initData();
        initListen();
    }

    private void initListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays whatever row currentPosition names, which is the first row unless
                // another one was tapped.
                setDataDetail(currentPosition);
            }
        });
        freeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                currentPosition=position;
                setDataDetail(currentPosition);
            }
        });
        freeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with total 25 and 20 rows loaded, page 3 is requested. Once 25 rows
                // are loaded, load-more is marked finished instead.
                if (list.size()<total){
                    currentPage += 1;
                    getDataMore(categoryId,currentPage);
                }else {
                    freeAdapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        });
    }

    private void initData() {
        getData(categoryId);
    }
    /**
     * Every call builds its own OkHttp client that logs full request and response bodies, then
     * creates a Retrofit service against the server_url string resource.
     */
    private void getDataMore(int id, int page) {
        HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient =new OkHttpClient.Builder().addInterceptor(loggingInterceptor);
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        AppService appService=retrofit.create(AppService.class);
        appService.getVideoInfo(id,page).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoResponse data=response.body();
                if (data != null) {
                    if (data.getCode() == 0) {
                        // Rows are appended to the list the adapter already holds, so
                        // notifyDataSetChanged is enough to show them.
                        list.addAll(data.getRows());
                        freeAdapter.notifyDataSetChanged();
                        freeAdapter.getLoadMoreModule().loadMoreComplete();
                        return;
                    }
                }
                // Any other reply ends load-more, as a failure does.
                freeAdapter.getLoadMoreModule().loadMoreEnd();
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // A network failure ends load-more rather than offering a retry.
                freeAdapter.getLoadMoreModule().loadMoreEnd();

            }
        });
    }

    public void setDataDetail(int position) {
        // This lookup sits outside the try block, so a position beyond the list throws to the
        // caller.
        VideoResponse.Row currentBean = list.get(position);
        try {
            // Rows from bilibili that have a source link need their stream address resolved first.
            // All other rows play their stored link directly.
            if (StringUtils.equals(currentBean.getAuthor(), "bilibili") && !StringUtils.isEmpty(currentBean.getSourceLink())) {
                // The first argument is the video id joined to itself with an underscore.
                BiliUtil.getUrl(currentBean.getVideoId() + "_" + currentBean.getVideoId(), currentBean.getSourceLink(), new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        // Playback touches views, so it is posted to the main thread in case the
                        // listener is called from another thread.
                        FreeActivity.this.runOnUiThread(() -> FreeActivity.this.playVideo(url, currentBean.getTitle()));
                    }

                    @Override
                    public void error(String error) {
                        Toast.makeText(FreeActivity.this, "播放地址出错啦", Toast.LENGTH_SHORT).show();
                    }
                });
            } else
                playVideo(currentBean.getLink(), currentBean.getTitle());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void playVideo(String url, String title) {
        try {
            tvVideoTitle.setText(title);
            // The previous stream is released before the new URL is set, so switching rows stops
            // the old video.
            videoPlayer.release();
            videoPlayer.setUrl(url);
            // A fresh controller is built for each video, and the wrapper is rebuilt around it so
            // that full-screen checks apply to the current player.
            controller = new StandardVideoController(this);
            wrapper = new ControlWrapper(videoPlayer, controller);
            controller.addDefaultControlComponent(title, false);
            videoPlayer.setVideoController(controller);
            // The cover image and the play overlay are hidden once playback starts, and they are
            // not shown again here.
            ivVideoBg.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
            videoPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshView(int position) {
        // Fills the header from the chosen row: its title, and its cover loaded by Glide.
        tvVideoTitle.setText(list.get(position).getTitle());
        Glide.with(this).load(list.get(position).getCoverImage()).into(ivVideoBg);

    }

    private void getData(int id ) {
        HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient =new OkHttpClient.Builder().addInterceptor(loggingInterceptor);
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        AppService appService=retrofit.create(AppService.class);
        // Uses currentPage, which is still 1 at this point because only initData calls this
        // method.
        appService.getVideoInfo(id,currentPage).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoResponse data=response.body();
                if (data != null) {
                    // The total from the first reply is what the load-more listener compares the
                    // list size against.
                    total =data.getTotal();
                    list.addAll(data.getRows());
                    Log.d("zzzzzz","total===="+total);
                    Log.d("zzzzzz","长度===="+list.size());
                    freeAdapter.notifyDataSetChanged();
                    // After the first page, the header shows the title and cover of the row at
                    // currentPosition; with no rows there is nothing to show or play.
                    if (!list.isEmpty()) {
                        rlPlay.setVisibility(View.VISIBLE);
                        refreshView(currentPosition);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {

            }
        });
    }

    private void initView() {
        ivBack=findViewById(R.id.iv_back);
        rlPlay=findViewById(R.id.rl_play);
        ivPlay=findViewById(R.id.iv_play_btn);
        ivVideoBg=findViewById(R.id.iv_video_bg);
        tvVideoTitle=findViewById(R.id.tv_video_title);
        videoPlayer = findViewById(R.id.dk);
        rv=findViewById(R.id.rv);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rv.setLayoutManager(layoutManager);
        freeAdapter=new FreeAdapter(R.layout.item_free,list);
        rv.setAdapter(freeAdapter);
    }

    @Override
    public void onBackPressed() {
        // When a video is in full screen, back only leaves full screen; otherwise the screen
        // closes.
        if (wrapper == null)
            finish();
        else if (wrapper.isFullScreen())
            wrapper.toggleFullScreen(this);
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the screen is destroyed.
        videoPlayer.release();
    }
}
