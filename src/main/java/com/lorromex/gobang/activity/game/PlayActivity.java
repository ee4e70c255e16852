/*
 * Runs the gobang game screen. The "playType" intent extra picks the mode: "1" gives two-player
 * play, and any other value gives play against the machine with a black-or-white chooser. Views
 * and game state sit in static fields, so the static restart() can reach them from other classes;
 * it works only after onCreate has run initView on the current instance. Background music follows
 * the stored "bgmusicType" preference (0 plays, 1 silent). The player is released in onPause and
 * onStop and created again in onResume.
 */
package com.lorromex.gobang.activity.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lorromex.gobang.R;
import com.lorromex.gobang.activity.MyActivity;
import com.lorromex.gobang.game.Chessboard;
import com.lorromex.gobang.game.GamePattern;
import com.gyf.immersionbar.ImmersionBar;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 游戏界面
 */
public class PlayActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so restart() and the chooser listeners can call firstPCJoin on the board of the
     * current screen.
     */
    private static Chessboard chess;
    private TextView top_title;
    private ImageView music_btn;
    public static LinearLayout dialog_rj,result_linear;
    /**
     * "1" means two-player, "0" means against the machine; restart() compares it without regard to
     * case and acts only on "0".
     */
    public static String playType="0";
    public static TextView locationInfo;
    private ImageView  go_home;
    public static ImageView btn_undo,btn_restart;
    private static LinearLayout xuanze_linear;
    public static ImageView  image_result,result_restart,result_study;
    private static Context context;
    /**
     * Set by the chooser: 0 when the player takes black, 1 when the player takes white.
     */
    public static int chessColor;
    public static PromptDialog promptDialog;
    public static ImageView black_image,white_image;
    private ImageView ivBack;
    /**
     *  背景音乐-0表示播放1表示不播放
     */
    private int bgmusicType = 0;
    /**
     * Null whenever released; playBgMusic and onResume create a new one before starting if it is
     * null.
     */
    private MediaPlayer mMediaPlayer;
    private static String TAG = "PlayActivity";
    public static  Activity activity;
    private FrameLayout mExpressContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_play);
        promptDialog = new PromptDialog(this);
        //设置自定义属性
        promptDialog.setViewAnimDuration(1000);
        // Assigned before initView so the static fields point at this instance's views and
        // context.
        context = this;
        activity = this;
        initView();
    }


    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Read before the music icon is chosen and before playBgMusic runs at the end of this
        // method, so both follow the saved setting.
        bgmusicType= SPUtils.getInstance().getInt("bgmusicType",0);
        top_title = findViewById(R.id.top_title);
        music_btn = findViewById(R.id.music_btn);
        music_btn.setOnClickListener(this);
        image_result = findViewById(R.id.image_result);
        result_restart = findViewById(R.id.result_restart);
        result_study = findViewById(R.id.result_study);

        result_linear = findViewById(R.id.result_linear);
        xuanze_linear = findViewById(R.id.xuanze_linear);
        xuanze_linear.setOnClickListener(this);
        if (bgmusicType==0){
            Glide.with(this).load((R.mipmap.music_on)).into(music_btn);
        }else {
            Glide.with(this).load((R.mipmap.music_pass)).into(music_btn);
        }
        chess=findViewById(R.id.chess);
        locationInfo =findViewById(R.id.location);
        btn_restart = findViewById(R.id.btn_restart);
        btn_undo = findViewById(R.id.btn_undo);

        dialog_rj = findViewById(R.id.dialog_rj);
        black_image = findViewById(R.id.black_image);
        white_image = findViewById(R.id.white_image);
        go_home = findViewById(R.id.go_home);
        go_home.setOnClickListener(this);

        /** 上个界面传来的数据 可以通过此判断如何显示本界面 */
        Intent intent = getIntent();
        intent.getStringExtra("title");

        // Example: "1" hides the chooser and sets MANANDMAN; null or "0" falls to the else branch
        // and sets MANANDMACHINE.
        String type=intent.getStringExtra("playType");
        if ("1".equals(type)){
            xuanze_linear.setVisibility(View.GONE);
            playType="1";
            Chessboard.setGamePattern(GamePattern.MANANDMAN);
            top_title.setText("双人对战");
        }else {
            playType="0";
            Chessboard.setGamePattern(GamePattern.MANANDMACHINE);

            dialog_rj.setVisibility(View.VISIBLE);
            // These two listeners duplicate the ones restart() attaches, so a restarted game
            // offers the same choice.
            findViewById(R.id.black_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taking black only hides the chooser; unlike the white choice, it does not
                    // call firstPCJoin.
                    chessColor=0;
                    xuanze_linear.setVisibility(View.GONE);
                }
            });
            findViewById(R.id.white_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xuanze_linear.setVisibility(View.GONE);
                    chessColor=1;
                    // Called after chessColor is set, so the board can already read the chosen
                    // color.
                    chess.firstPCJoin();
                }
            });
            locationInfo.setText("当前执棋子： 【黑棋】 ");

            top_title.setText("人机对战");
        }

        // If the setting is 1, playBgMusic stops and releases this new player at once and leaves
        // the field null.
        mMediaPlayer = MediaPlayer.create(this, R.raw.bgmusic);
        playBgMusic();
        mExpressContainer = findViewById(R.id.express_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.music_btn:
                // The decision uses the stored value, not the field, and flips it: 0 becomes 1
                // (mute), and anything else becomes 0 (play). playBgMusic then acts on the new
                // field value, and the icon changes to match.
                if(SPUtils.getInstance().getInt("bgmusicType",0)==0){
                    bgmusicType=1;
                    SPUtils.getInstance().put("bgmusicType",1);
                    playBgMusic();
                    Glide.with(this).load((R.mipmap.music_pass)).into(music_btn);
                }else {
                    bgmusicType=0;
                    SPUtils.getInstance().put("bgmusicType",0);
                    playBgMusic();
                    Glide.with(this).load((R.mipmap.music_on)).into(music_btn);
                }
                break;
            case R.id.go_home:
                // Opens MyActivity and finishes this screen, so back from there does not return to
                // the game.
                startActivity(new Intent(this,MyActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    public static void undo(){

    }

    /**
     * Resets only the machine-game setup: it sets MANANDMACHINE again, shows the chooser, attaches
     * fresh color listeners and resets the turn label to black. In two-player mode it changes
     * nothing. Any exception is caught and printed, so callers never see one.
     */
    public static void restart(){
        try {
            if (StringUtils.equalsIgnoreCase(playType,"0")){
                Chessboard.setGamePattern(GamePattern.MANANDMACHINE);

                xuanze_linear.setVisibility(View.VISIBLE);
                black_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chessColor=0;
                        xuanze_linear.setVisibility(View.GONE);
                    }
                });
                white_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xuanze_linear.setVisibility(View.GONE);
                        chessColor=1;
                        chess.firstPCJoin();
                    }
                });
                locationInfo.setText("当前执棋子： 【黑棋】 ");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //播放背景音乐
    private void playBgMusic() {
        try {
            Log.d(TAG, "播放音乐-type"+bgmusicType);
            if (bgmusicType == 0) {
                if (mMediaPlayer==null){
                    mMediaPlayer = MediaPlayer.create(this, R.raw.bgmusic);
                }
                mMediaPlayer.start();
                // After the first playback ends, this starts it again and turns looping on, so
                // later plays repeat with no further completion callback.
                mMediaPlayer.setOnCompletionListener(mp -> {

                    Log.d("tag", "播放完毕");
                    mMediaPlayer.start();
                    mMediaPlayer.setLooping(true);
                });
            } else {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The player is released only when music is on. When music is off, playBgMusic has already
        // released it and the field is null.
        if (bgmusicType == 0) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onStop() {

        Log.d(TAG,"--onStop-");

        // Repeats the release from onPause. The null check makes this a no-op when onPause has
        // already cleared the field.
        if (bgmusicType==0){
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        Log.d(TAG,"--onResume-");
        // Creates a new player when onPause released it. On first launch, the one started in
        // initView is still present, so start is called on it again.
        if (bgmusicType==0){
            if (mMediaPlayer==null){
                mMediaPlayer = MediaPlayer.create(this, R.raw.bgmusic);
            }
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(mp -> {

                Log.d("tag", "播放完毕");
                mMediaPlayer.start();
                mMediaPlayer.setLooping(true);
            });
        }
        super.onResume();
    }

}
