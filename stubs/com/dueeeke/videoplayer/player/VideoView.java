// Stand-in for DKVideoPlayer 3.x (com.dueeeke), which is not served here. There is no video renderer
// in this build: the view keeps the url and the play state the calls give it, and plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class VideoView extends FrameLayout implements MediaPlayerControl {
    private String url;
    private boolean playing, paused, fullScreen;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(IVideoController controller) {
    }

    public void setEnableAudioFocus(boolean enable) {
    }

    @Override
    public void start() {
        Log.i("VideoView", "no video renderer in this build, not playing: " + url);
        playing = true;
        paused = false;
    }

    @Override
    public void pause() {
        paused = playing;
        playing = false;
    }

    public void resume() {
        playing = paused;
        paused = false;
    }

    public void release() {
        playing = paused = fullScreen = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void startFullScreen() {
        fullScreen = true;
    }

    @Override
    public void stopFullScreen() {
        fullScreen = false;
    }

    /** True when the back press was used to leave full screen. */
    public boolean onBackPressed() {
        if (!fullScreen) {
            return false;
        }
        stopFullScreen();
        return true;
    }
}
