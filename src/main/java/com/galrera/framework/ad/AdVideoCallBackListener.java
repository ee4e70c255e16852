/*
 * Adds playback, skip and reward events to the basic callbacks; AdCommonUtils only ever calls
 * playComplete.
 */
package com.galrera.framework.ad;

import android.os.Bundle;

/**
 * 视频广告结果回调
 */
public interface AdVideoCallBackListener extends AdCallBackListener {

    void playComplete();

    void skipped();

    void rewardVerify(boolean verify, int rewardNum, String errorMsg);

    void onRewardArrived(boolean verify, int rewardType, Bundle extraInfo);
}
