/*
 * Receives a payment outcome; AlipayUtils passes its raw result map to either method.
 */
package com.galrera.framework.pay.alipay;

/**
 * 支付结果回调
 */
public interface NotifyListener {

    void success(Object o);

    void error(Object o);
}
