// Stand-in for DKVideoPlayer 3.x (com.dueeeke), which is not served here: the standard controller,
// without its on-screen controls (the stand-in VideoView plays nothing).
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.IVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class StandardVideoController implements IVideoController {
    public StandardVideoController(Context context) {
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
    }
}
