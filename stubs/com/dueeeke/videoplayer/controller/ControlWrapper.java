// Stand-in for DKVideoPlayer 3.x (com.dueeeke), which is not served here: the player and its
// controller together, for full-screen switching.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;

public class ControlWrapper {
    private final MediaPlayerControl player;

    public ControlWrapper(MediaPlayerControl player, IVideoController controller) {
        this.player = player;
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void toggleFullScreen(Activity activity) {
        if (isFullScreen()) {
            player.stopFullScreen();
        } else {
            player.startFullScreen();
        }
    }
}
