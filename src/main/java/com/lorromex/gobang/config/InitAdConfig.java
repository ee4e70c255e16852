package com.lorromex.gobang.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * Switches the server sent at start-up (stored in SPUtils by StarActivity and SetActivity).
 * "0" means on; any other value means off. A missing key means off, except for the pay switch:
 * until the server has answered, the VIP check stays in force.
 */
public class InitAdConfig {

    /** 广告开关 */
    public static boolean isOpenFlag() {
        return isOn("app.ad.switch");
    }

    /** 支付开关 */
    public static boolean isOpenPayFlag() {
        return !SPUtils.getInstance().contains("app.pay.switch") || isOn("app.pay.switch");
    }

    /** 对弈开关 */
    public static boolean isOpenGameFlag() {
        return isOn("app.game.switch");
    }

    /** 个性化推荐开关 */
    public static boolean isOpenRecommendFlag() {
        return isOn("app.recommend.switch");
    }

    private static boolean isOn(String key) {
        return "0".equals(SPUtils.getInstance().getString(key));
    }
}
