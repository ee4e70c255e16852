package com.lorromex.gobang.view;

import androidx.appcompat.app.AppCompatActivity;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Base of a screen with one video player: the subclass assigns mVideoView, and this class passes
 * the screen's pause, resume, destroy and Back on to it.
 */
public class BaseActivity1<T extends VideoView> extends AppCompatActivity {

    protected T mVideoView;

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player takes Back first, e.g. to leave full screen.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
