// Stand-in for DKVideoPlayer 3.x (com.dueeeke), which is not served here: a controller of a VideoView.
package com.dueeeke.videoplayer.controller;

public interface IVideoController {
}
