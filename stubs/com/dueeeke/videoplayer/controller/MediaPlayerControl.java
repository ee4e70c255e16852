// Stand-in for DKVideoPlayer 3.x (com.dueeeke), which is not served here: what a controller may ask of the player.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();
}
