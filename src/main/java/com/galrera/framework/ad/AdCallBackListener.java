/*
 * Callback contract for one ad request; each method receives a short status message.
 */
package com.galrera.framework.ad;

/**
 * 广告结果回调
 */
public interface AdCallBackListener {

    void success(String msg);

    void fail(String msg);

    void error(String msg);

    void close(String msg);

    void onTimeout(String msg);
}
