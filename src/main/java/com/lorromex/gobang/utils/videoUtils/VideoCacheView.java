package com.lorromex.gobang.utils.videoUtils;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * The free-video screen's player (R.id.dk in its layout); plays like a plain VideoView.
 */
public class VideoCacheView extends VideoView {

    public VideoCacheView(Context context) {
        super(context);
    }

    public VideoCacheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
