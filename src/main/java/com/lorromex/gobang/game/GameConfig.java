/*
 * Shared constants: response codes for click, win and loss, and an array of sound resource ids.
 */
package com.lorromex.gobang.game;

import com.lorromex.gobang.R;

public class GameConfig {
    /**
     * 应答常量
     */
    public static final int RESP_CLICK = 0;
    public static final int RESP_WIN = 1;
    public static final int RESP_LOSS = 2;

    /**
     * 音效资源数组
     */
    public static final int[] SOUND_RES_ARRAY = {
            R.raw.click, R.raw.win, R.raw.loss
    };
}
